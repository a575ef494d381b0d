/*
 * Each reified entry point captures the reply's TypeInfo and chooses a ResponseHandler, then
 * everything goes through send. send builds the request inside executeWithRetry and turns any
 * failure into a NetworkError. The base URL and token are fetched once per call, before any
 * attempt, so retries reuse them.
 */
package cyc.core.network

import cyc.core.network.internal.DirectResponseHandler
import cyc.core.network.internal.MessageResponseHandler
import cyc.core.network.internal.RawResponseHandler
import cyc.core.network.internal.ResponseHandler
import cyc.core.network.internal.UnwrapDataResponseHandler
import cyc.core.network.internal.executeWithRetry
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import kotlinx.serialization.SerializationException
import top.calmetra.network.util.CycNet
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * The backend client. A path is resolved against the discovered base URL (a full URL is kept); GET sends params as the
 * query, other methods as a form body. requiresAuth attaches the session's token, includeSign marks
 * the request for CycNet.putExtra. The reply goes through the handler its type asks for
 * (MessageResponse, HttpResponse, or any decodable type), and every failure comes back as a
 * [NetworkError] inside the Result.
 */
class ApiClient(
    private val httpClient: HttpClient,
    private val auth: AuthProvider,
) {
    /**
     * Only get exposes retries; every other entry point passes 0.
     */
    suspend inline fun <reified T> get(
        path: String,
        params: Map<String, Any?> = emptyMap(),
        requiresAuth: Boolean = true,
        includeSign: Boolean = true,
        maxRetries: Int = 0,
    ): Result<T> = send(HttpMethod.Get, path, params, requiresAuth, includeSign, maxRetries, handlerFor(typeInfo<T>()))

    suspend inline fun <reified T> post(
        path: String,
        params: Map<String, Any?> = emptyMap(),
        requiresAuth: Boolean = true,
        includeSign: Boolean = true,
    ): Result<T> = send(HttpMethod.Post, path, params, requiresAuth, includeSign, 0, handlerFor(typeInfo<T>()))

    /** Like [get] for a DataResponse<T> reply, giving its data alone. */
    suspend inline fun <reified T> getData(
        path: String,
        params: Map<String, Any?> = emptyMap(),
        requiresAuth: Boolean = true,
    ): Result<T> = send(HttpMethod.Get, path, params, requiresAuth, true, 0, unwrapHandler<T>(typeInfo<DataResponse<T>>()))

    /** Sends with [method] and maps the decoded reply R with [transform]. */
    suspend inline fun <reified R, T> request(
        path: String,
        method: HttpMethod = HttpMethod.Get,
        params: Map<String, Any?> = emptyMap(),
        requiresAuth: Boolean = true,
        includeSign: Boolean = true,
        transform: (R) -> T,
    ): Result<T> = send<R>(method, path, params, requiresAuth, includeSign, 0, handlerFor(typeInfo<R>())).mapCatching(transform)

    @PublishedApi
    internal fun handlerFor(type: TypeInfo): ResponseHandler<*> = when (type.type) {
        MessageResponse::class -> MessageResponseHandler()
        HttpResponse::class -> RawResponseHandler()
        else -> DirectResponseHandler(type)
    }

    /**
     * Given the TypeInfo of DataResponse<T>, the handler yields T.
     */
    @PublishedApi
    internal fun <T> unwrapHandler(type: TypeInfo): ResponseHandler<T> = UnwrapDataResponseHandler(type)

    /**
     * The returned type is cast unchecked, so it is right only when the handler was chosen for the
     * same T, as the inline callers do.
     */
    @PublishedApi
    @Suppress("UNCHECKED_CAST")
    internal suspend fun <T> send(
        method: HttpMethod,
        path: String,
        params: Map<String, Any?>,
        requiresAuth: Boolean,
        includeSign: Boolean,
        maxRetries: Int,
        handler: ResponseHandler<*>,
    ): Result<T> {
        val result = runCatching {
            val baseUrl = getApiBaseUrl()
            // A failure from the base URL lookup or the session happens inside runCatching and is
            // mapped like a network error.
            val token = if (requiresAuth) auth.session().token else null
            // executeWithRetry returns a Result; getOrThrow rethrows its last failure into
            // runCatching.
            executeWithRetry(maxRetries) {
                val builder = HttpRequestBuilder().apply {
                    this.method = method
                    url(if (path.startsWith("http")) path else baseUrl + path.removePrefix("/"))
                    // Null values are dropped: mapOf("page" to 1, "q" to null) sends only page=1.
                    val values = params.filterValues { it != null }
                    if (method == HttpMethod.Get) {
                        values.forEach { (key, value) -> parameter(key, value) }
                    } else {
                        setBody(FormDataContent(Parameters.build { values.forEach { (key, value) -> append(key, value.toString()) } }))
                    }
                    // No Authorization header is sent when auth isn't required or the token is
                    // empty.
                    if (!token.isNullOrEmpty()) bearerAuth(token)
                    // Only a marker attribute, which CycNet reads; nothing is signed here.
                    if (includeSign) attributes.put(CycNet.SIGN, Unit)
                }
                handler.handle(httpClient, builder) as Result<T>
            }.getOrThrow()
        }
        val error = result.exceptionOrNull() ?: return result
        // runCatching also catches cancellation, so it is rethrown to let the coroutine stop.
        if (error is CancellationException) throw error
        // An existing NetworkError passes through unchanged; I/O and serialization errors become
        // connection and parse errors, and anything else becomes unknown, with a fallback message
        // when there is none.
        return Result.failure(
            when (error) {
                is NetworkError -> error
                is IOException -> NetworkError.ConnectionError(error.message ?: "Connection failed", error)
                is SerializationException -> NetworkError.ParseError(error.message ?: "Unreadable response", error)
                else -> NetworkError.UnknownError(error.message ?: error.toString(), error)
            },
        )
    }
}
