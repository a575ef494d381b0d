package cyc.data.api

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import cyc.core.network.DataResponse
import cyc.core.network.MessageResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.core.network.valueProviderAuth
import cyc.data.api.dto.BackendDanmakuDto
import cyc.data.api.dto.BackendListDanmakuResp
import cyc.data.domain.AggregatedDanmaku
import cyc.data.domain.DanDanPlayEpisode
import cyc.data.domain.DanDanPlayMatchStatus
import cyc.data.domain.Danmaku
import cyc.data.domain.DanmakuMode
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.withContext
import unnamed.DanDanPlayAnime
import welrizo.api.dandanplay.DanDanPlayClient
import welrizo.api.dandanplay.v2.fetchComment
import welrizo.api.dandanplay.v2.searchEpisodes

/**
 * Danmaku: the backend's for an episode (with a matched DanDanPlay episode's), sending, reporting
 * and deleting them, and matching a video to DanDanPlay's works.
 */
object DanmakuApi {
    /**
     * The danmaku of episode [section] of the video, merged with those of the DanDanPlay [episode]
     * when one is given (its failure leaves the backend's alone, with status Failed).
     */
    suspend fun loadDanmaku(videoId: Int, section: Int, episode: DanDanPlayEpisode? = null): Result<AggregatedDanmaku> =
        withContext(networkDispatcher()) {
            val userId = valueProviderAuth().session().userId ?: -1
            apiClient().getData<BackendListDanmakuResp>("/videos/$videoId/danmaku", mapOf("section" to section)).map { list ->
                val items = list.items.filterNotNull().map { it.toDanmaku(userId) }
                val third = episode?.let { runCatching { DanDanPlayClient.V2.fetchComment(it.episodeId.toLong()).comments.orEmpty() } }
                AggregatedDanmaku(
                    serverItems = items,
                    dandanPlayItems = third?.getOrNull().orEmpty().mapNotNull { comment ->
                        // p is "seconds,mode,rgb,user": mode 4 is bottom, 5 top, the rest scroll. Negative
                        // ids keep them apart from the backend's.
                        val p = comment.params?.split(',') ?: return@mapNotNull null
                        val time = p[0].toDouble().seconds
                        val mode = when (p.getOrNull(1)) { "4" -> DanmakuMode.Bottom; "5" -> DanmakuMode.Top; else -> DanmakuMode.Rolling }
                        Danmaku(-comment.cid, 0, comment.message.orEmpty(), Color(0xFF000000 or (p.getOrNull(2)?.toLongOrNull() ?: 0xFFFFFF)), mode, time, time)
                    },
                    dandanPlayEpisode = episode,
                    serverTotalCount = list.count,
                    serverPage = 1,
                    serverPageSize = items.size,
                    serverHasMore = items.size < list.count,
                    dandanPlayStatus = when {
                        third == null -> DanDanPlayMatchStatus.NotMatched
                        third.isSuccess -> DanDanPlayMatchStatus.Matched
                        else -> DanDanPlayMatchStatus.Failed
                    },
                )
            }
        }

    /** Posts [content] at [time] of episode [section]; the danmaku comes back as the user's own. */
    suspend fun send(videoId: Int, section: Int, content: String, time: Duration, color: Color): Result<Danmaku> =
        withContext(networkDispatcher()) {
            val params = mapOf(
                "video_id" to videoId, "section" to section, "content" to content,
                "time_point" to time.toDouble(DurationUnit.SECONDS), "color" to (color.toArgb() and 0xFFFFFF),
            )
            apiClient().post<DataResponse<BackendDanmakuDto>>("/danmaku", params).mapCatching { response ->
                val sent = response.requireData()
                Danmaku.create(sent.id.toLong(), sent.userId, sent.content, color, time)
            }
        }

    /** DanDanPlay's works whose title matches [title], with their episodes. */
    suspend fun searchAnime(title: String): Result<List<DanDanPlayAnime>> = withContext(networkDispatcher()) {
        runCatching {
            DanDanPlayClient.V2.searchEpisodes(title).animes.map { a ->
                val episodes = a.episodes.map { DanDanPlayEpisode(a.animeId, a.animeTitle, it.episodeId, it.episodeTitle, a.type.name, a.typeDescription) }
                DanDanPlayAnime(a.animeId, a.animeTitle, a.typeDescription, episodes)
            }
        }
    }

    suspend fun report(danmakuId: Long): Result<MessageResponse> = withContext(networkDispatcher()) {
        apiClient().post<MessageResponse>("/danmaku/$danmakuId/report")
    }

    /** Deletes one of the user's own danmaku. */
    suspend fun delete(danmakuId: Long): Result<MessageResponse> = withContext(networkDispatcher()) {
        apiClient().post<MessageResponse>("/danmaku/$danmakuId/delete")
    }
}
