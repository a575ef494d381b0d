package cyc.core.network.internal

import cyc.core.network.NetworkError
import cyc.core.network.networkJson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.reflect.TypeInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

/** Sends one request and turns its reply into a Result; every failure stays inside the Result. */
interface ResponseHandler<T> {
    suspend fun handle(client: HttpClient, builder: HttpRequestBuilder): Result<T>
}

/** Reads reply bodies: finds an error envelope in a 2xx body, and decodes a body into a type. */
object ResponseBodyParser {
    /** The error a body holds when it is an envelope whose code is neither 0 nor 2xx, else null. */
    fun findApiError(body: String): NetworkError? {
        val json = runCatching { networkJson.parseToJsonElement(body) as? JsonObject }.getOrNull() ?: return null
        val code = json["code"]?.jsonPrimitive?.intOrNull ?: return null
        if (code == 0 || code in 200..299) return null
        val message = json["msg"]?.jsonPrimitive?.content.orEmpty()
        return if (code == 401) NetworkError.AuthenticationError(message) else NetworkError.ApiError(code, message)
    }

    fun parse(body: String, typeInfo: TypeInfo): Any? =
        networkJson.decodeFromString(serializer(typeInfo.kotlinType!!), body)
}
