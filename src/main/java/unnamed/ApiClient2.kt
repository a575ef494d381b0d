/*
 * Builds one shared Ktor HTTP client on the OkHttp engine. Its requests default to a configured
 * base URL, carry a fixed X-User-Agent header, decode JSON bodies and time out after sixty
 * seconds.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import top.calmetra.network.util.CycNet

object ApiClient2 {
    /**
     * Read once when the object first initializes; the !! throws if the setting is absent, which
     * fails that initialization.
     */
    val baseUrl = CycNet.setting("dandanplay.base_url")!!

    val client = HttpClient(OkHttp) {
        defaultRequest {
            url(baseUrl)
            header(
                "X-User-Agent",
                "YOUR_APP_ID/YOUR_APP_SECRET",
            )
        }

        install(ContentNegotiation) {
            json()
        }

        install(HttpTimeout) {
            val timeout: Long = 60000
            connectTimeoutMillis = timeout
            socketTimeoutMillis = timeout
            requestTimeoutMillis = timeout
        }
    }
}
