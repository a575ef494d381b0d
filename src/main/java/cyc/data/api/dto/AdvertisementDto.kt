/*
 * Holds one advertisement decoded from API JSON, mapping the server's snake_case keys onto
 * descriptive property names.
 */
package cyc.data.api.dto

import cyc.data.domain.AdvertActionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys "req_type" and "req_content" fill actionType and actionTarget, and keys "time" and
 * "skip_time" fill displayDurationHours and skipAfterSeconds.
 */
@Serializable
data class AdvertisementDto(
    val id: Int,
    val name: String,
    @SerialName("start_time") val startTimeMillis: Long,
    @SerialName("end_time") val endTimeMillis: Long,
    val content: String,

    @SerialName("req_type") val actionType: AdvertActionType,
    @SerialName("req_content") val actionTarget: String,
    @SerialName("time") val displayDurationHours: Int,
    @SerialName("skip_time") val skipAfterSeconds: Int
)
