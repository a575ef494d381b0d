/*
 * Runs a request and wraps a 2xx JSON-object reply in a MessageResponse built from its code and
 * msg fields. A missing code falls back to the HTTP status, so a 201 with no code field succeeds
 * with code 201, and a missing msg becomes empty. All other fields go to extras. Non-2xx statuses
 * and body codes other than 0 or 2xx become failures.
 */
package cyc.core.network.internal

import cyc.core.network.MessageResponse
import cyc.core.network.NetworkError
import cyc.core.network.networkJson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class MessageResponseHandler : ResponseHandler<Any?> {
    override suspend fun handle(client: HttpClient, builder: HttpRequestBuilder): Result<Any?> {
        return runCatching {
            val call = HttpStatement(builder, client).execute()
            val status = call.status

            if (status.value in 200..299) {
                val body = call.bodyAsText()
                // A body that is not a JSON object throws here and so yields a failure.
                val json = networkJson.parseToJsonElement(body).jsonObject
                val code = json["code"]?.jsonPrimitive?.int ?: status.value
                val msg = json["msg"]?.jsonPrimitive?.content ?: ""

                MessageResponse(code, msg).apply {
                    // Everything besides "code" and "msg" is kept as extra data
                    val extras = json.filterKeys { it != "code" && it != "msg" }
                    if (extras.isNotEmpty()) this.extras = JsonObject(extras)

                    if (this.code != 0 && this.code !in 200..299) {
                        throw NetworkError.ApiError(this.code, this.message)
                    }
                }
            } else {
                throw NetworkError.from(call)
            }
        }
    }
}
