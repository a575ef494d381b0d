package unnamed

import welrizo.api.dandanplay.v2.model.SearchEpisodesResponse

/** A DanDanPlay work found by DanmakuApi.searchAnime. */
typealias DanDanPlayAnime = SearchEpisodesResponse.Anime
