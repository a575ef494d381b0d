/*
 * Shows a paged list of comments inside a box that handles pull-to-refresh. CommentListPage passes
 * the paging items to LoadableContainer and renders CommentListContent as its content.
 * CommentListContent stacks a LazyColumn and a refresh indicator in that box. addCommentItems adds
 * one row per paged index, then a trailing spacer row. Each loaded comment becomes a
 * CommentThreadItem whose context menu gets the reply, delete, delete-by-user and pin callbacks;
 * slots that have not loaded render nothing.
 */
package cyc.feature.player.component.comment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems

import cyc.core.ui.component.pullrefresh.PullRefreshState
import cyc.core.ui.component.pullrefresh.pullRefresh


import unnamed.Comment
import unnamed.LoadableContainer
import unnamed.PullRefreshIndicator
import unnamed.HazeState

@Composable
fun CommentListContent(
    pullRefreshState: PullRefreshState,
    listState: LazyListState,
    items: LazyPagingItems<Comment>,
    hazeState: HazeState,
    onReply: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    onOpenThread: (Comment) -> Unit,
    pullOffset: Dp,
    isRefreshing: Boolean,
) {
    // The pullRefresh modifier sits on the box that holds the list, so drags over the list reach
    // pullRefreshState.
    Box(
        modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart,
    ) {
        // Rows are spaced 12dp apart, and the 20dp bottom padding comes on top of the height of
        // the trailing spacer row.
        LazyColumn(
            modifier = Modifier.Companion.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            addCommentItems(
                items = items,
                hazeState = hazeState,
                onReply = onReply,
                onCommentDeleted = onCommentDeleted,
                onUserCommentsDeleted = onUserCommentsDeleted,
                onPinStateChanged = onPinStateChanged,
                onOpenThread = onOpenThread,
                pullOffset = pullOffset,
            )
        }

        // Declared after the LazyColumn, so it is drawn over the list, centred 12dp below the top
        // edge; isRefreshing affects only this indicator.
        PullRefreshIndicator(
            isRefreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.Companion
                .align(Alignment.Companion.TopCenter)
                .padding(top = 12.dp),
        )
    }
}

/**
 * Only the delete, delete-by-user and pin callbacks have defaults; reply and open-thread must
 * always be supplied. The caller's modifier goes to LoadableContainer, extended with fillMaxSize.
 */
@Composable
fun CommentListPage(
    items: LazyPagingItems<Comment>,
    state: LazyListState,
    hazeState: HazeState,
    pullOffset: Dp,
    pullRefreshState: PullRefreshState,
    isRefreshing: Boolean,
    onOpenThread: (Comment) -> Unit,
    onReply: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit = ::noopCommentDeleted,
    onUserCommentsDeleted: (Int, Int) -> Unit = ::noopUserCommentsDeleted,
    onPinStateChanged: (Int, Boolean) -> Unit = ::noopPinStateChanged,
    modifier: Modifier = Modifier,
) {
    // The same items instance feeds both the container and the list inside it.
    LoadableContainer(
        items = items,
        modifier = modifier.fillMaxSize(),
    ) {
        CommentListContent(
            pullRefreshState = pullRefreshState,
            listState = state,
            items = items,
            hazeState = hazeState,
            onReply = onReply,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
            onOpenThread = onOpenThread,
            pullOffset = pullOffset,
            isRefreshing = isRefreshing,
        )
    }
}

/**
 * These no-ops let callers leave the delete, delete-all-by-user and pin callbacks out.
 */
private fun noopCommentDeleted(commentId: Int) {}

private fun noopUserCommentsDeleted(commentId: Int, userId: Int) {}

private fun noopPinStateChanged(commentId: Int, isPinned: Boolean) {}

/**
 * Adds items.itemCount comment rows, then one spacer row. The spacer is keyed by
 * CommentListContentType.SafeArea, so that key must differ from every comment row key (a Long) and
 * every index fallback (an Int).
 */
private fun LazyListScope.addCommentItems(
    items: LazyPagingItems<Comment>,
    hazeState: HazeState,
    onReply: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    onOpenThread: (Comment) -> Unit,
    pullOffset: Dp,
) {
    // The row count is itemCount, so unloaded indices still get rows. Their key and content type
    // fall back to the index and Normal until the comment loads.
    items(
        count = items.itemCount,
        key = { index -> index.commentKey(items) },
        contentType = { index -> index.commentContentType(items) },
    ) { index ->
        commentItem(
            items = items,
            hazeState = hazeState,
            onReply = onReply,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
            onOpenThread = onOpenThread,
            index = index,
        )
    }
    // Added after the comment rows, so the spacer is always the last item in the list.
    item(
        key = CommentListContentType.SafeArea,
        contentType = CommentListContentType.SafeArea,
    ) {
        BottomSpacer(pullOffset = pullOffset)
    }
}

// Packs two comment fields into one long key; items not loaded yet are keyed by their index.
private fun Int.commentKey(items: LazyPagingItems<Comment>): Any {
    // Low 32 bits hold the replies hash, masked so a negative hash does not sign-extend into the
    // high half; high 32 bits hold the comment id. Example: hash -1 and the comment id 3 give 0x3_FFFF_FFFF.
    // A change to either field yields a new key, so the row is treated as a new item.
    return items[this]?.let { comment ->
        (comment.replies.hashCode().toLong() and 0xFFFF_FFFFL) or (comment.id.toLong() shl 32)
    } ?: this
}

/**
 * The content type is Normal for an unloaded slot, and also when contentTypeOf returns null. This
 * lambda therefore never returns null.
 */
private fun Int.commentContentType(items: LazyPagingItems<Comment>): Any {
    val comment = items[this] ?: return CommentListContentType.Normal
    return CommentListContentType.contentTypeOf(comment = comment)
        ?: CommentListContentType.Normal
}

/**
 * A tap on the row calls onReply and the more action calls onOpenThread. The context menu gets
 * every handler except onOpenThread.
 */
@Composable
private fun LazyItemScope.commentItem(
    items: LazyPagingItems<Comment>,
    hazeState: HazeState,
    onReply: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    onOpenThread: (Comment) -> Unit,
    index: Int,
) {
    // Null means the slot has not loaded yet, so the row draws nothing until the comment arrives.
    val comment = items[index] ?: return
    CommentThreadItem(
        comment = comment,
        modifier = Modifier.commentContextMenu(
            comment = comment,
            hazeState = hazeState,
            onReply = onReply,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
        ),
        onClick = onReply,
        onMoreClick = onOpenThread,
    )
}

// Keeps the last comment clear of the navigation bar.
@Composable
fun LazyItemScope.BottomSpacer(pullOffset: Dp) {
    // The spacer's height is the navigation bar inset, and pullOffset + 16dp of padding is added
    // below it. For example, a pullOffset of 24dp gives 40dp of padding beneath the inset height.
    Spacer(
        modifier = Modifier.Companion
            .padding(bottom = pullOffset + 16.dp)
            .windowInsetsBottomHeight(WindowInsets.Companion.navigationBars),
    )
}
