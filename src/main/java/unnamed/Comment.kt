/*
 * Immutable value for one comment on a video: its author, like and reply counts, pin flag,
 * creation time as a Duration, and nested replies.
 */
package unnamed

import cyc.data.domain.VideoId
import kotlin.time.Duration

data class Comment(
    val id: Int,
    val videoId: VideoId,
    val parentId: Int?,
    val userId: Int,
    val userNickname: String,
    val userAvatar: String?,
    val content: String,
    val likeCount: Int,
    val actualReplyCount: Long,
    val isPinned: Boolean,
    val createdAt: Duration,
    val replies: List<Comment>,
)
