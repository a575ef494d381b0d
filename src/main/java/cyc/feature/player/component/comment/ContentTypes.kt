package cyc.feature.player.component.comment

import unnamed.Comment

/** Lazy-list content types (and single-row keys) of the comment list. */
enum class CommentListContentType {
    Normal, Pinned, SafeArea;

    companion object {
        /** Pinned comments get their own type (their card differs); others have none. */
        fun contentTypeOf(comment: Comment): CommentListContentType? = if (comment.isPinned) Pinned else null
    }
}

/** Lazy-list content types (and single-row keys) of a thread's details page. */
enum class ThreadListContentType { Item, RepliesSectionHeader, SafeArea }
