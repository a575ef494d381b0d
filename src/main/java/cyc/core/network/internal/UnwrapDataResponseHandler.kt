package cyc.core.network.internal

import cyc.core.network.DataResponse
import cyc.core.network.NetworkError
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.util.reflect.TypeInfo

/**
 * Handler for successful responses containing `DataResponse<T>`.
 *
 * Unwraps the DataResponse wrapper and returns only the `data` field.
 *
 * @param T The expected data type (not the DataResponse wrapper)
 * @property typeInfo The [TypeInfo] for deserialization of DataResponse<T>
 */
internal class UnwrapDataResponseHandler<T>(
    private val typeInfo: TypeInfo,
) : ResponseHandler<T> {
    override suspend fun handle(
        client: HttpClient,
        requestBuilder: HttpRequestBuilder,
    ): Result<T> =
        try {
            val response = HttpStatement(requestBuilder, client).execute()

            if (response.status.value in 200..299) {
                val responseText = response.bodyAsText()
                // A 2xx body can still hold a structured API error, so the raw text is checked
                // before decoding.
                ResponseBodyParser.findApiError(responseText)?.let { throw it }

                @Suppress("UNCHECKED_CAST")
                val dataResponse = ResponseBodyParser.parse(responseText, typeInfo) as DataResponse<T>

                // Check for business logic errors
                if (dataResponse.code != 0 && dataResponse.code !in 200..299) {
                    // A wrapper code of 0 or any 2xx counts as success.
                    throw NetworkError.ApiError(dataResponse.code, dataResponse.message)
                }

                Result.success(dataResponse.data as T)
            } else {
                throw NetworkError.from(response)
            }
        } catch (e: Throwable) {
            // Transport, decoding and API errors all come back as a failure Result rather than
            // being thrown.
            Result.failure(e)
        }
}
