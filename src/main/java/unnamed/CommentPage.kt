/*
 * Bundles a list of comments with a total count and a more-available flag.
 */
package unnamed

internal data class CommentPage(
    val comments: List<Comment>,
    val totalCount: Long,
    val hasMore: Boolean,
)
