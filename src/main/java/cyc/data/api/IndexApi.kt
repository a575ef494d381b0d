package cyc.data.api

import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.data.api.dto.BackendListNoticeResp
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendVideoZoneDto
import kotlinx.coroutines.withContext
import unnamed.Announcement
import unnamed.CategoryTab

/** The app's index data: notices, and the zones of the discover page. */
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
}
