/*
 * Models network-call failures as one closed family of exceptions and turns a Ktor HTTP response
 * into one of them. The companion's from reads the body, tries to decode it as MessageResponse,
 * and takes the message and code from it, falling back to the HTTP status. A 400 becomes
 * BadRequestError, a 401 becomes AuthenticationError, and any other status becomes HttpError.
 */
package cyc.core.network

import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

sealed class NetworkError : Exception() {
    data class HttpError(
        val statusCode: Int,
        val statusDescription: String,
        override val message: String
    ) : NetworkError()

    data class ApiError(
        val code: Int,
        override val message: String
    ) : NetworkError()

    data class BadRequestError(
        val code: Int,
        override val message: String
    ) : NetworkError()

    data class AuthenticationError(
        override val message: String
    ) : NetworkError()

    data class ConnectionError(
        override val message: String,
        override val cause: Throwable? = null
    ) : NetworkError()

    data class ParseError(
        override val message: String,
        override val cause: Throwable? = null
    ) : NetworkError()

    data class UnknownError(
        override val message: String,
        override val cause: Throwable? = null
    ) : NetworkError()

    companion object {
        suspend fun from(response: io.ktor.client.statement.HttpResponse): NetworkError {
            // A body that cannot be read or decoded gives null here instead of throwing, so the
            // status is used instead.
            val errorBody = runCatching {
                networkJson.decodeFromString<MessageResponse>(response.bodyAsText())
            }.getOrNull()

            // A missing or blank body message falls back to the status text, e.g. a 404 whose body
            // has message "" gets "Not Found".
            val message = errorBody?.message?.takeIf { it.isNotBlank() } ?: response.status.description
            val code = errorBody?.code ?: response.status.value

            // The body's code is used only by BadRequestError; HttpError always carries the real
            // status value.
            return when (response.status) {
                HttpStatusCode.BadRequest -> BadRequestError(
                    code = code,
                    message = message
                )
                HttpStatusCode.Unauthorized -> AuthenticationError(
                    message = message
                )
                else -> HttpError(
                    statusCode = response.status.value,
                    statusDescription = response.status.description,
                    message = message
                )
            }
        }
    }
}
