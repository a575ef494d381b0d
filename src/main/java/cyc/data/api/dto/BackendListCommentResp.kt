/*
 * Maps a backend comment list response to one video's CommentPage, skipping null entries.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable
import unnamed.CommentPage

@Serializable
internal data class BackendListCommentResp(
    val list: List<BackendCommentDto?> = emptyList(),
    val pager: BackendPagerDto? = null,
) {
    fun toCommentPage(videoId: Int): CommentPage {
        val comments = list.mapNotNull { it?.toDomain(videoId) }
        val count = pager?.total?.toLong() ?: list.size.toLong()
        // For example, page 2 with size 20 gives 40 < total 45, so more remain; with no pager this
        // is false.
        val hasMore = pager?.let { it.page * it.pageSize < it.total } ?: false
        return CommentPage(comments = comments, totalCount = count, hasMore = hasMore)
    }
}
