package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendVideoCardDto
import cyc.data.api.dto.BackendVideoDetailDto
import cyc.data.api.dto.EpisodeDto
import cyc.data.domain.Episode
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import kotlinx.coroutines.withContext

/** Videos: a video's details, its episodes on a play source, recommendations, and play tickets. */
object VideoApi {
    val instance: VideoApi get() = this

    /** The details of [videoId]; with a session they carry its watch progress and collection status. */
    suspend fun getVideoDetail(videoId: VideoId): Result<VideoDetail> = withContext(networkDispatcher()) {
        apiClient().getData<BackendVideoDetailDto>("/videos/${videoId.value}").map { it.toVideoDetail() }
    }

    /** The episodes of [videoId] on the play source [sourceCode]; one that needs parsing resolves through its ticket. */
    suspend fun getEpisodes(videoId: VideoId, sourceCode: String): Result<List<Episode>> = withContext(networkDispatcher()) {
        apiClient().getData<List<EpisodeDto>>("/videos/${videoId.value}/episodes", mapOf("code" to sourceCode), requiresAuth = false)
            .map { list ->
                list.map {
                    Episode(it.name, if (it.needParse) Episode.UrlReference.Resolvable(it.url) else Episode.UrlReference.Direct(it.url))
                }
            }
    }

    /** Videos like [videoId]. */
    suspend fun getRecommendedVideos(videoId: VideoId): Result<List<VideoDetail>> = withContext(networkDispatcher()) {
        apiClient().getData<BackendListResp<BackendVideoCardDto>>("/videos/${videoId.value}/recommend", requiresAuth = false)
            .map { resp -> resp.list.mapNotNull { it?.toVideoDetail() } }
    }

    /** The playable URL the ticket at [ticketUrl] stands for. */
    suspend fun resolveTicket(ticketUrl: String): Result<String> = withContext(networkDispatcher()) {
        apiClient().get<DataResponse<String>>(ticketUrl, requiresAuth = false).mapCatching { it.requireData() }
    }
}
