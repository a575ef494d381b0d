package cyc.legacy.data.api.dto

import unnamed.Comment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
data class CommentDto(
    @SerialName("id") val id: Int,
    @SerialName("vid") val videoId: Int,
    @SerialName("pid") val parentId: Int,
    @SerialName("user_id") val userId: Int,
    @SerialName("user_portrait") val userPortrait: String,
    @SerialName("name") val nickname: String,
    @SerialName("time") val time: Long,
    @SerialName("content") val content: String,
    @SerialName("up") val up: Int,
    @SerialName("reply") val reply: Long,
    @SerialName("child") val child: List<CommentDto>,
    @SerialName("top") val top: Boolean,
) {
    /**
     * A parent id of 0 becomes a null pid and a blank portrait becomes null, and time counts
     * seconds, so 90 gives a 90-second Duration; every child is converted recursively under the
     * same avid.
     */
    fun toDomain(avid: Int): Comment = Comment(
        id = id,
        avid = avid,
        pid = parentId.takeIf { it != 0 },
        userId = userId,
        nickname = nickname,
        userPortrait = userPortrait.takeUnless { it.isBlank() },
        content = content.trim(),
        up = up,
        reply = reply,
        top = top,
        time = time.toDuration(DurationUnit.SECONDS),
        childComments = child.map { it.toDomain(avid) },
    )
}
