package cyc.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import top.calmetra.common.util.getJson

/** What every backend envelope carries: a code (0 or 2xx is success) and a message. */
interface ApiResponse {
    val code: Int
    val message: String
}

/** The backend envelope with a payload: {"code", "msg", "data"}. */
@Serializable
data class DataResponse<T>(
    override val code: Int,
    @SerialName("msg") override val message: String = "",
    val data: T? = null,
) : ApiResponse

/** An envelope without a payload; keys besides "code" and "msg" are kept in [extras]. */
@Serializable
data class MessageResponse(
    override val code: Int,
    @SerialName("msg") override val message: String = "",
) : ApiResponse {
    @Transient
    var extras: JsonObject? = null
}

/** The Json the network layer decodes with (the app's shared configuration). */
val networkJson: Json get() = getJson()
