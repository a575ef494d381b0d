/*
 * Decodes an avatar JSON object, reading its img_url key into imgUrl.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarDto(
    @SerialName("img_url") val imgUrl: String
)
