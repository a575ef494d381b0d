/*
 * Runs a prepared request and turns a 2xx reply into a value of typeInfo's type, or into a failed
 * Result. The body is checked with ResponseBodyParser.findApiError before parsing, and a parsed
 * ApiResponse whose code is neither 0 nor 2xx also fails. Any other HTTP status fails through
 * NetworkError.from.
 */
package cyc.core.network.internal

import cyc.core.network.NetworkError
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.util.reflect.TypeInfo
import cyc.core.network.ApiResponse

class DirectResponseHandler(
    private val typeInfo: TypeInfo
) : ResponseHandler<Any?> {
    override suspend fun handle(client: HttpClient, builder: HttpRequestBuilder): Result<Any?> {
        // Every throw below ends up in the returned failure instead of reaching the caller.
        return runCatching {
            val call = HttpStatement(builder, client).execute()
            val status = call.status.value

            if (status in 200..299) {
                val body = call.bodyAsText()

                ResponseBodyParser.findApiError(body)?.let { throw it }

                val parsed = ResponseBodyParser.parse(body, typeInfo)

                // A code of 0 or in the 2xx range counts as success
                if (parsed is ApiResponse && parsed.code != 0 && parsed.code !in 200..299) {
                    throw NetworkError.ApiError(parsed.code, parsed.message)
                }

                parsed
            } else {
                throw NetworkError.from(call)
            }
        }
    }
}
