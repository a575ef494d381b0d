/*
 * Shows one comment thread as a page: the parent comment, a header with its reply count, a paged
 * list of replies loaded for that comment and video, and a bottom spacer. CommentThreadDetailsPage
 * builds and caches the paging flow, then hands the items to buildThreadList, which lays out rows
 * in a fixed order: index 0 is the parent, 1 the header, replies start at 2, and the spacer comes
 * last. The delete and pin callbacks refresh the paging items before passing the event on. An
 * optional pending-scroll flag is used up once a refresh settles, and the page then scrolls to the
 * first reply or to the header.
 */
package cyc.feature.player.component.comment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import cyc.core.ui.ColorScheme
import cyc.data.domain.VideoId
import cyc.data.paging.CommentPaging


import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.Comment
import unnamed.Divider
import unnamed.MutableBoolean as PendingScroll
import unnamed.SecondaryPageHeaderContent
import unnamed.HazeState
import unnamed.Separator
import unnamed.edgePadding
import unnamed.hairlineBorder
import unnamed.loadableContainer
import unnamed.localColorScheme
import unnamed.rememberHazeState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * Adds rows to the given LazyListScope in a fixed order, so the row index equals the list index.
 * With 5 loaded replies the parent is at 0, the header at 1, the replies at 2 to 6 and the spacer
 * at 7.
 */
fun buildThreadList(
    lazyPagingItems: LazyPagingItems<Comment>,
    comment: Comment,
    hazeState: HazeState,
    onMoreClick: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    scheme: ColorScheme,
    bottomInset: Float,
    scope: LazyListScope
) {
    val contentType = ThreadListContentType.Item
    // The enum value serves as both key and content type; the three fixed rows use different enum
    // values, so their keys stay unique.
    scope.item(contentType, contentType) {
        threadItemContent(
            comment = comment,
            hazeState = hazeState,
            onMoreClick = onMoreClick,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
            scheme = scheme
        )
    }

    val repliesContentType = ThreadListContentType.RepliesSectionHeader
    scope.item(repliesContentType, repliesContentType) {
        repliesHeaderItem(
            comment = comment,
            scheme = scheme
        )
    }

    // itemCount counts rows that are not loaded yet, so the keys, content types and row bodies
    // below must all handle a null item.
    scope.items(
        count = lazyPagingItems.itemCount,
        key = { index ->
            threadKey(
                lazyPagingItems = lazyPagingItems,
                index = index
            )
        },
        contentType = { index ->
            threadContentType(index = index)
        }
    ) { index ->
        commentItem(
            lazyPagingItems = lazyPagingItems,
            hazeState = hazeState,
            onMoreClick = onMoreClick,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
            scheme = scheme,
            index = index
        )
    }

    // Comes after every reply, so the last reply can scroll clear of the bottom inset and the
    // navigation bar.
    val safeAreaContentType = ThreadListContentType.SafeArea
    scope.item(safeAreaContentType, safeAreaContentType) {
        safeAreaSpacer(
            bottomInset = bottomInset
        )
    }
}

/**
 * Only the parent row passes highlightPinned = true; reply rows pass false. Neither row type may
 * reply inline, and the context menu's reply action goes to onMoreClick.
 */
@Composable
private fun LazyItemScope.threadItemContent(
    comment: Comment,
    hazeState: HazeState,
    onMoreClick: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    scheme: ColorScheme
) {
    CommentItemContent(
        comment = comment,
        isReply = false,
        canReply = false,
        highlightPinned = true,
        compact = false,
        modifier = Modifier.padding(vertical = 16.dp).commentContextMenu(
            comment = comment,
            hazeState = hazeState,
            onReply = onMoreClick,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
        ),
        scheme = scheme
    )
}

/**
 * The count comes from the parent comment's actualReplyCount, not from the number of loaded paging
 * items, so it can differ from the rows on screen.
 */
@Composable
private fun LazyItemScope.repliesHeaderItem(
    comment: Comment,
    scheme: ColorScheme
) {
    RepliesSectionHeader(
        replyCount = comment.actualReplyCount.toLong(),
        scheme = scheme
    )
}

/**
 * When the replies hash changes, the key changes too, so the list treats that comment as a new row
 * rather than reusing the old one.
 */
private fun threadKey(
    lazyPagingItems: LazyPagingItems<Comment>,
    index: Int
): Any {
    // Packs two values into one Long key: the replies hash masked to 32 bits forms the low half
    // and the comment id forms the high half. The mask stops a negative hash from sign-extending over
    // the high half. For example, id 3 with a hash of -1 gives 0x3_FFFFFFFF. A row whose
    // item is not loaded yet falls back to its Int index as the key.
    return lazyPagingItems[index]?.let { comment ->
        (comment.replies.hashCode().toLong() and 0xFFFFFFFFL) or
                (comment.id.toLong() shl 32)
    } ?: index
}

/**
 * Returns Item for every index, the same content type as the parent row, so the list can reuse
 * compositions between the parent and reply rows.
 */
private fun threadContentType(index: Int): Any {
    return ThreadListContentType.Item
}

/**
 * Reads the item through the paging get, which also tells the pager which index is being shown.
 */
@Composable
private fun LazyItemScope.commentItem(
    lazyPagingItems: LazyPagingItems<Comment>,
    hazeState: HazeState,
    onMoreClick: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    scheme: ColorScheme,
    index: Int
) {
    // A placeholder that is not loaded yet draws nothing until its item arrives.
    val comment = lazyPagingItems[index] ?: return
    CommentItemContent(
        comment = comment,
        isReply = false,
        canReply = false,
        highlightPinned = false,
        compact = false,
        modifier = Modifier.padding(vertical = 16.dp).commentContextMenu(
            comment = comment,
            hazeState = hazeState,
            onReply = onMoreClick,
            onCommentDeleted = onCommentDeleted,
            onUserCommentsDeleted = onUserCommentsDeleted,
            onPinStateChanged = onPinStateChanged,
        ),
        scheme = scheme
    )
}

@Composable
private fun LazyItemScope.safeAreaSpacer(bottomInset: Float) {
    // The bottom padding is 20dp plus bottomInset read as dp, and the height follows the
    // navigation bar inset. For example, bottomInset 56f gives 76dp of padding above a bar-high
    // spacer.
    Spacer(
        modifier = Modifier
            .padding(bottom = 20.dp + bottomInset.dp)
            .windowInsetsBottomHeight(WindowInsets.navigationBars)
    )
}

@Composable
private fun RepliesSectionHeader(
    replyCount: Long,
    scheme: ColorScheme
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // A 12dp band with a 0.4dp hairline border separates the parent comment from the replies.
        Divider(
            modifier = Modifier.hairlineBorder(scheme.outline, 0.4.dp),
            thickness = 12.dp,
            color = scheme.divider,
        )

        // Puts a fixed label, a small separator and the count in one row, centred vertically and
        // spaced 6dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .edgePadding(
                    start = 20.dp,
                    top = 18.dp,
                    bottom = 2.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppText(
                text = "相关回复",
                color = scheme.textSecondary,
                style = AppTextStyles.typography.label
            )

            Separator(
                thickness = 2.dp,
                color = scheme.separator
            )

            AppText(
                text = replyCount.toString(),
                color = scheme.textSecondary,
                style = AppTextStyles.typography.label
            )
        }
    }
}

@Composable
fun CommentThreadDetailsPage(
    comment: Comment,
    videoId: VideoId,
    bottomInset: Float,
    onBack: () -> Unit,
    onMoreClick: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit = { },
    onUserCommentsDeleted: (Int, Int) -> Unit = { _, _ -> },
    onPinStateChanged: (Int, Boolean) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    pendingScroll: PendingScroll? = null,
    refreshTrigger: Int = 0
) {
    // Everything below stacks vertically: the header first, then the loadable list filling the
    // rest.
    Column(modifier = modifier.fillMaxSize()) {
        val scheme = localColorScheme.current
        val hazeState = rememberHazeState()

        val saverScope = rememberCoroutineScope()
        // The flow is rebuilt only when the comment or video changes. cachedIn ties its cache to a
        // scope that is cancelled when this page leaves composition, so recompositions reuse the
        // loaded pages.
        val lazyPagingItems = remember(comment, videoId) {
            createCommentPagingFlow(videoId, comment, saverScope)
        }.collectAsLazyPagingItems()

        // Reloads the replies whenever a positive refresh trigger arrives
        LaunchedEffect(refreshTrigger) {
            // A trigger of 0, the default, never refreshes. A positive value refreshes each time
            // it changes, and also on the first composition if it starts positive.
            if (refreshTrigger > 0) {
                lazyPagingItems.refresh()
            }
        }

        // When pendingScroll is null the effect is not composed at all; it restarts whenever the
        // paging items object changes.
        pendingScroll?.let { scrollRequest ->
            LaunchedEffect(lazyPagingItems) {
                // Watches only the refresh state, so appends of later pages do not start a scroll.
                snapshotFlow { lazyPagingItems.loadState.refresh }
                    .collect { refreshState ->
                        if (scrollRequest.value) {
                            when {
                                // A Loading state leaves the flag set, so the request waits for
                                // the refresh to finish.
                                refreshState is LoadState.NotLoading -> {
                                    // Index 2 is the first reply after the thread item and the header;
                                    // without replies the header itself is the target
                                    val scrollIndex = if (lazyPagingItems.itemCount > 0) 2 else 1
                                    // The flag is cleared before the suspending scroll, so later
                                    // refresh emissions, or a cancelled animation, never repeat
                                    // the scroll.
                                    scrollRequest.value = false
                                    state.animateScrollToItem(scrollIndex)
                                }
                                // A failed load drops the request without scrolling, so a later
                                // successful refresh does not jump the list.
                                refreshState is LoadState.Error -> {
                                    scrollRequest.value = false
                                }
                            }
                        }
                    }
            }
        }

        // System back takes the same path as the header's back button while this page is composed.
        BackHandler(onBack = onBack)
        
        val headerBackground = scheme.headerBackground
        
        SecondaryPageHeaderContent(
            title = "评论详情",
            onBack = onBack,
            headerBackground = headerBackground
        )

        // Gets the paging items together with the list, so the container can read their load state
        // around the content.
        loadableContainer(
            pagingItems = lazyPagingItems,
            modifier = Modifier.fillMaxSize(),
            content = {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = state
                ) {
                    buildThreadList(
                        lazyPagingItems = lazyPagingItems,
                        comment = comment,
                        hazeState = hazeState,
                        onMoreClick = onMoreClick,
                        onCommentDeleted = { commentId ->
                            lazyPagingItems.refresh()
                            onCommentDeleted(commentId)
                        },
                        onUserCommentsDeleted = { commentId, userId ->
                            lazyPagingItems.refresh()
                            onUserCommentsDeleted(commentId, userId)
                        },
                        onPinStateChanged = { commentId, isPinned ->
                            lazyPagingItems.refresh()
                            onPinStateChanged(commentId, isPinned)
                        },
                        scheme = scheme,
                        bottomInset = bottomInset,
                        scope = this
                    )
                }
            }
        )
    }
}

/**
 * The paging source is filtered using the parent comment's id together with the video id.
 */
private fun createCommentPagingFlow(
    videoId: VideoId,
    comment: Comment,
    saverScope: CoroutineScope
) = CommentPaging.createFilteredFlow(videoId.value, comment.id)
    .cachedIn(saverScope)
