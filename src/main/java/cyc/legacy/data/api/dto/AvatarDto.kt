/*
 * Decodes a JSON object's img_url field and wraps that string in the domain Avatar.
 */
package cyc.legacy.data.api.dto

import cyc.legacy.domain.model.Avatar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarDto(
    @SerialName("img_url") val imgUrl: String
) {
    fun toDomain() = Avatar(imgUrl)
}
