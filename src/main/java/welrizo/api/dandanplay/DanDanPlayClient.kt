package welrizo.api.dandanplay

import io.ktor.client.HttpClient
import unnamed.ApiClient2

/** The DanDanPlay API; the v2 calls (searchEpisodes, fetchComment) go through [V2.client]. */
object DanDanPlayClient {
    object V2 {
        val client: HttpClient get() = ApiClient2.client
    }
}
