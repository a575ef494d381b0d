/*
 * Fetches topics and a topic's paged videos from the backend without authentication, running each
 * request on the IO dispatcher and mapping backend DTOs to app models. Only successful responses
 * go through the mapping; failures stay in the returned Result.
 */
package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.apiClient
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendTopicDto
import cyc.data.api.dto.BackendVideoCardDto
import cyc.data.backend.api.BackendEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Topic
import unnamed.TopicVideosPage

internal object TopicApi {

    /**
     * A missing data or list gives an empty collection, and entries that map to null are dropped.
     */
    suspend fun getTopics(): Result<Collection<Topic>> =
        withContext(Dispatchers.IO) {
            apiClient()
                .get<DataResponse<BackendListResp<BackendTopicDto>>>(
                    path = "/topics",
                    requiresAuth = false
                )
                .map { resp ->
                    resp.data?.list?.mapNotNull { it?.toTopic() } ?: emptyList()
                }
        }

    /**
     * page and pageSize are sent as page and page_size query parameters; the defaults request page
     * 1 with 20 items.
     */
    suspend fun getTopicVideos(
        topicId: Int,
        page: Int = 1,
        pageSize: Int = 20
    ): Result<TopicVideosPage> =
        withContext(Dispatchers.IO) {
            apiClient()
                .get<DataResponse<BackendListResp<BackendVideoCardDto>>>(
                    path = BackendEndpoints.Topics.videosPath(topicId),
                    requiresAuth = false,
                    params = mapOf("page" to page, "page_size" to pageSize)
                )
                .map { resp ->
                    val data = resp.data
                    // Null entries are skipped, so videos.size can be smaller than pageSize even
                    // for a full page.
                    val videos = data?.list
                        ?.mapNotNull { it?.toVideoDetail() }
                        ?: emptyList()
                    // Without pager info, the total falls back to the number of videos received
                    TopicVideosPage(
                        videos = videos,
                        total = data?.pager?.total ?: videos.size.toLong()
                    )
                }
        }
}
