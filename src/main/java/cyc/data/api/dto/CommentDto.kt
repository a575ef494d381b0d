/*
 * Serializable model of one comment decoded from JSON; replies nest recursively through the child
 * list.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the short JSON keys vid, pid, user_id, user_portrait and name onto these
 * property names.
 */
@Serializable
data class CommentDto(
    val id: Int,
    @SerialName("vid") val videoId: Int,
    @SerialName("pid") val parentId: Int,
    @SerialName("user_id") val userId: Int,
    @SerialName("user_portrait") val userPortrait: String,
    @SerialName("name") val nickname: String,
    val time: Long,
    val content: String,
    val up: Int,
    val reply: Long,
    val child: List<CommentDto>,
    val top: Boolean
)
