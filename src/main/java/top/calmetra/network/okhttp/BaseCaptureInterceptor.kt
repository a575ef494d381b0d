package top.calmetra.network.okhttp

import cyc.core.network.apiClient
import top.calmetra.network.model.ParseUrlResult

/** Asks the backend's parse service (GET parse?url=) what an episode page URL plays. */
class BaseCaptureInterceptor {
    /** The playable URL of the page [url]; throws when the service can't parse it. */
    suspend fun parseUrl(url: String): ParseUrlResult =
        apiClient().get<ParseUrlResult>("parse", mapOf("url" to url), requiresAuth = false).getOrThrow()

    /** The service's code for the page [url] (200: a playable URL was found). */
    suspend fun parseUrlType(url: String): Int = parseUrl(url).code
}
