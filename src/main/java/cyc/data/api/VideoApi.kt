package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import kotlinx.coroutines.withContext

/** Videos: resolving an episode's play ticket to the address that plays. */
object VideoApi {
    val instance: VideoApi get() = this

    /** The playable URL the ticket at [ticketUrl] stands for. */
    suspend fun resolveTicket(ticketUrl: String): Result<String> = withContext(networkDispatcher()) {
        apiClient().get<DataResponse<String>>(ticketUrl, requiresAuth = false).mapCatching { it.requireData() }
    }
}
