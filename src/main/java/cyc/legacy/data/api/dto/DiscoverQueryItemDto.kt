/*
 * Holds one decoded discover-query item and maps the vod_id, type_id, time_add and vod_hits keys
 * to camel-case properties; a missing key fails decoding, since no field has a default.
 */
package cyc.legacy.data.api.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class DiscoverQueryItemDto(
    @SerialName("vod_id")
    val videoId: Int,
    val name: String,
    val pic: String,
    val score: Float,
    @SerialName("type_id")
    val typeId: Int,
    @SerialName("time_add")
    val timeAdd: Long,
    val remarks: String,
    @SerialName("vod_hits")
    val hits: Long,
)
