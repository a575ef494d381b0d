/*
 * Decodes a backend comment record, with its nested replies, from JSON and converts it into a
 * Comment, filling absent fields with defaults and giving every level the caller's video id.
 */
package cyc.data.api.dto

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import cyc.data.domain.VideoId
import unnamed.Comment

/**
 * Every field except id has a default, so payloads that omit them still decode, and replies may
 * hold null entries.
 */
@Serializable
internal data class BackendCommentDto(
    val id: Int,
    @SerialName("user_id") val userId: Int = 0,
    @SerialName("user_nickname") val userNickname: String? = null,
    @SerialName("user_avatar_url") val userAvatarUrl: String? = null,
    @SerialName("video_id") val rawVideoId: Int = 0,
    val content: String = "",
    @SerialName("parent_id") val parentId: Int? = null,
    @SerialName("reply_count") val replyCount: Long = 0,
    val pinned: Boolean = false,
    @SerialName("create_time") val createTime: String? = null,
    val replies: List<BackendCommentDto?> = emptyList(),
) {
    /**
     * Uses currentVideoId rather than rawVideoId, recursing with it so every reply shares one
     * video; it drops null replies, turns blank avatars into null, sets likeCount to 0 and keeps
     * createTime as whole epoch seconds.
     */
    fun toDomain(currentVideoId: Int): Comment = Comment(
        id = id,
        videoId = VideoId(currentVideoId),
        parentId = parentId,
        userId = userId,
        userNickname = userNickname ?: "",
        userAvatar = userAvatarUrl?.takeIf { it.isNotBlank() },
        content = content.trim(),
        likeCount = 0,
        actualReplyCount = replyCount,
        isPinned = pinned,
        createdAt = parseInstant(createTime).epochSeconds.toDuration(DurationUnit.SECONDS),
        replies = replies.mapNotNull { it?.toDomain(currentVideoId) },
    )
}
