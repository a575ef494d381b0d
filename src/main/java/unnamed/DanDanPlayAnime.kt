package unnamed

import cyc.data.domain.DanDanPlayEpisode

/** A DanDanPlay work found by DanmakuApi.searchAnime, with its episodes as a match keeps them. */
data class DanDanPlayAnime(val animeId: Int, val animeTitle: String, val typeDescription: String, val episodes: List<DanDanPlayEpisode>)

/** [DanDanPlayAnime] under the name the match steps (applyEpisodeMatch, matchEpisodeToAnime) use. */
typealias AnimeEntry = DanDanPlayAnime
