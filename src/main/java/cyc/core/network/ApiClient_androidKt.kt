/*
 * Keeps network setup in top-level state: initializeNetwork stores the CycNetwork and
 * AuthProvider, which getApiClient and getApiBaseUrl then read, and calling either before
 * initializeNetwork throws IllegalStateException.
 */
package cyc.core.network

import top.calmetra.network.net.CycNetwork

private lateinit var cycNetwork: CycNetwork

private lateinit var auth: AuthProvider

/**
 * The client is built once, on the first getApiClient call, so a later initializeNetwork call does
 * not replace it.
 */
@get:JvmName("lazyApiClient")
private val apiClient by lazy { createApiClient() }

private fun createApiClient(): ApiClient {
    if (!::cycNetwork.isInitialized) {
        throw IllegalStateException("Network not initialized. Call initializeNetwork() first.")
    }
    return ApiClient(
        httpClient = cycNetwork.httpClient,
        auth = auth,
    )
}

suspend fun getApiBaseUrl(): String {
    if (!::cycNetwork.isInitialized) {
        throw IllegalStateException("Network not initialized. Call initializeNetwork() first.")
    }
    cycNetwork.init()
    return cycNetwork.baseUrlState.value.let {
        // Appends "/" only when the URL lacks one, so "v1" becomes "v1/" while "v1/" stays
        // unchanged.
        return if (it.last() == '/') {
            it
        } else {
            "$it/"
        }
    }
}

fun getApiClient(): ApiClient = apiClient

fun initializeNetwork(network: CycNetwork, authProvider: AuthProvider) {
    cycNetwork = network
    auth = authProvider
}
