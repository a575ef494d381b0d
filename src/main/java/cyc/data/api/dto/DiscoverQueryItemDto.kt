/*
 * Describes one item of a discover query result, decoded from JSON whose snake_case keys are
 * mapped to the Kotlin property names.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscoverQueryItemDto(
    @SerialName(value = "vod_id")
    val videoId: Int,
    val name: String,
    val pic: String,
    val score: Float,
    @SerialName(value = "type_id")
    val typeId: Int,
    @SerialName(value = "time_add")
    val timeAdd: Long,
    val remarks: String,
    @SerialName(value = "vod_hits")
    val hits: Long,
)
