package cyc.data.api

import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.data.api.dto.BackendIndexRecommendDto
import cyc.data.api.dto.BackendListNoticeResp
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendVideoZoneDto
import cyc.data.domain.HomepageVideoGroup
import kotlinx.coroutines.withContext
import unnamed.Announcement
import unnamed.CategoryTab

/** The app's index data: notices, the home page's sections, and the zones of the discover page. */
object IndexApi {
    /** The backend's notices; throws when the request fails. */
    suspend fun fetchAnnouncements(): List<Announcement> = withContext(networkDispatcher()) {
        apiClient().getData<BackendListNoticeResp>("/notices", requiresAuth = false)
            .getOrThrow().list.mapNotNull { it?.toDomain() }
    }

    /** The zones with the filters each offers. */
    suspend fun load(): Result<List<CategoryTab>> = withContext(networkDispatcher()) {
        apiClient().getData<BackendListResp<BackendVideoZoneDto>>("/zones", requiresAuth = false)
            .map { resp -> resp.list.mapNotNull { it?.toVideoZone() } }
    }

    /** The home page's recommended sections, each with its videos. */
    suspend fun fetchHomeSections(): Result<List<HomepageVideoGroup>> = withContext(networkDispatcher()) {
        apiClient().getData<BackendListResp<BackendIndexRecommendDto>>("/index/recommend", requiresAuth = false)
            .map { resp -> resp.list.mapNotNull { it?.toHomepageVideoGroup() } }
    }
}
