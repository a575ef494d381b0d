package cyc.data.api

import cyc.core.network.MessageResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import kotlinx.coroutines.withContext
import welrizo.api.dandanplay.DanDanPlayClient
import welrizo.api.dandanplay.v2.model.SearchEpisodesResponse
import welrizo.api.dandanplay.v2.searchEpisodes

/** Danmaku: reporting and deleting the backend's, and matching a video to DanDanPlay's works. */
object DanmakuApi {
    /** DanDanPlay's works whose title matches [title], with their episodes. */
    suspend fun searchAnime(title: String): Result<List<SearchEpisodesResponse.Anime>> = withContext(networkDispatcher()) {
        runCatching { DanDanPlayClient.V2.searchEpisodes(title).animes }
    }

    suspend fun report(danmakuId: Long): Result<MessageResponse> = withContext(networkDispatcher()) {
        apiClient().post<MessageResponse>("/danmaku/$danmakuId/report")
    }

    /** Deletes one of the user's own danmaku. */
    suspend fun delete(danmakuId: Long): Result<MessageResponse> = withContext(networkDispatcher()) {
        apiClient().post<MessageResponse>("/danmaku/$danmakuId/delete")
    }
}
