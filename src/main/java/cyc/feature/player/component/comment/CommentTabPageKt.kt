/*
 * Shows a comment tab: a paged list of root comments, a thread page for one selected root comment,
 * a frosted input bar floating at the bottom, and a bottom sheet for writing and sending. All
 * screen state lives in one CommentTabPageStore: the open thread, sheet and reply visibility, the
 * reply target, drafts, the refreshing and sending flags, and a reload counter. Deleting, pinning
 * and sending all refresh the paged list. They then either close the open thread or bump the
 * reload counter so the thread page reloads. After a root comment is sent, the next finished
 * refresh scrolls the main list to its first unpinned item.
 */
package cyc.feature.player.component.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalContentColor
import cyc.core.ui.component.BottomSheetPopup
import cyc.core.ui.component.TextInput
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import unnamed.AppButton
import unnamed.AppButtonColors
import unnamed.AppDivider
import unnamed.AppIcon
import unnamed.AppIconButton
import unnamed.AppIcons
import unnamed.AppShapes
import unnamed.AppText
import unnamed.AppTypography
import unnamed.CollapseInput
import unnamed.ExpandInput
import unnamed.CommentContentFrame
import unnamed.CommentItem
import unnamed.FrostedGlassColumn
import unnamed.LocalColorScheme
import unnamed.MutableBoolean
import unnamed.inputBarPadding
import unnamed.HazeState
import unnamed.hazeSource
import unnamed.rememberHazeState
import cyc.data.domain.VideoId
import unnamed.rememberPullRefreshState
import unnamed.rememberStore

/**
 * 评论标签页主组件，处理评论列表和楼中楼切换
 *
 * @param commentId 评论区 ID
 * @param modifier 组件修饰符
 */
@Composable
fun CommentTabPage(
    commentId: Int,
    comments: LazyPagingItems<CommentItem>,
    onPagerChange: (Boolean) -> Unit,
    onCommentInputSend: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The Box stacks its children, so the input bar and the bottom sheet are drawn over the
    // content frame.
    Box(modifier = modifier.fillMaxSize()) {
        val hazeState = rememberHazeState()
        // The store is built once per owner and kept across recompositions, so every callback
        // below reads and changes the same state.
        val store: CommentTabPageStore = rememberStore { owner ->
            CommentTabPageStore().apply { attach(owner.owner) }
        }
        val primaryListState = rememberLazyListState()

        val currentThread = store.selectedCommentValue
        // Keyed on the thread id, so opening a different thread starts its reply list at the top,
        // while recompositions of the same thread keep the scroll position.
        val replyListState = remember(currentThread?.id) { LazyListState() }
        // 46 + 16 + 12 gives 74 dp; it is passed to both pages along with the floating bar. It
        // does not include the navigation bar inset that the bar adds on top.
        val inputBarHeight = inputBoxHeight + horizontalPadding + bottomPadding

        // The indicator follows store.isRefreshingValue; a pull starts refreshItems, and the
        // refresh-state collector below is what turns the flag off again.
        val pullRefreshState = rememberPullRefreshState(
            store.isRefreshingValue,
            { store.refreshItems(comments) },
        )

        // These one-shot flags are set by the send callback and cleared when they are consumed, so
        // a scroll happens once per send and not on every later refresh.
        val pendingPrimaryScrollAfterRefresh = remember { MutableBoolean(false) }
        val pendingThreadScrollAfterRefresh = remember { MutableBoolean(false) }

        // 评论删除后的处理：调用 onCommentInputSend、刷新评论列表、刷新回复
        val onCommentDeleted: (Int) -> Unit = { rootId ->
            onCommentInputSend()
            // 刷新父评论数据列表
            comments.refresh()
            if (store.selectedCommentValue?.id == rootId) {
                // The deleted root is the thread being shown, so the thread closes and the pager
                // is told paging is allowed again.
                onPagerChange(false)
                store.hideSheet()
            } else if (store.isSheetVisibleValue) {
                // Another thread is open; raising the counter changes refreshTrigger for
                // CommentThreadDetailsPage so its replies reload.
                store.incrementReloadCount()
            }
        }

        // 删除用户全部评论的回调（评论 ID 与用户 ID），只按评论 ID 处理
        val onUserCommentsDeleted: (Int, Int) -> Unit = { rootId, _ ->
            onCommentDeleted(rootId)
        }

        // 置顶状态变化的处理：刷新父评论列表，并在对应楼层中刷新
        val onPinStateChanged: (Int, Boolean) -> Unit = { rootId, isPinned ->
            comments.refresh()
            if (store.selectedCommentValue?.id == rootId) {
                // The open thread matches rootId, so it reloads with the new pin state. Any other
                // visible thread gets a plain refresh.
                store.setSelectedCommentState(isPinned)
                // The open thread is reloaded even though its id is unchanged, because
                // key(rootComment.id) would not reset it on its own.
                store.incrementReloadCount()
            } else if (store.isSheetVisibleValue) {
                store.incrementReloadCount()
            }
        }

        // Closing the thread drops any pending thread scroll, so it cannot fire inside the next
        // thread that is opened.
        LaunchedEffect(store.isSheetVisibleValue) {
            if (!store.isSheetVisibleValue) {
                pendingThreadScrollAfterRefresh.value = false
            }
        }

        // Restarts only if a different LazyPagingItems instance is passed in; otherwise it watches
        // the refresh state for the life of the page.
        LaunchedEffect(comments) {
            snapshotFlow { comments.loadState.refresh }
                .collect { loadState ->
                    if (loadState is LoadState.NotLoading ||
                        loadState is LoadState.Error
                    ) {
                        // Both a finished load and an error end the spinner; only the Loading
                        // state leaves it running.
                        store.stopRefreshing()
                    }
                    // Only a refresh that follows sending a root comment goes on to scroll.
                    if (!pendingPrimaryScrollAfterRefresh.value) return@collect
                    when (loadState) {
                        is LoadState.NotLoading -> {
                            pendingPrimaryScrollAfterRefresh.value = false
                            if (comments.itemCount > 0) {
                                // Pinned items come first, so the target is the first unpinned
                                // item. For pinned, pinned, normal the index is 2. If every item
                                // is pinned, indexOfFirst gives -1 and the list scrolls to 0.
                                val snapshotIndex = comments.itemSnapshotList.items
                                    .indexOfFirst { !it.isPinned }
                                    .takeIf { it >= 0 } ?: 0
                                // This suspends inside the effect's coroutine; a new refresh state
                                // arriving meanwhile waits until the animation ends, since collect
                                // is not collectLatest.
                                primaryListState.animateScrollToItem(snapshotIndex)
                            }
                        }

                        is LoadState.Error -> {
                            // A failed refresh also drops the request, so a later refresh that is
                            // unrelated to the send will not scroll the list.
                            pendingPrimaryScrollAfterRefresh.value = false
                        }

                        else -> Unit
                    }
                }
        }

        // isThreadOpen chooses which of the two contents is shown; the frame is the haze source
        // that the input bar blurs.
        CommentContentFrame(
            isThreadOpen = store.isSheetVisibleValue,
            modifier = Modifier.fillMaxSize().hazeSource(hazeState),
            commentListContent = {
                // 评论列表
                CommentListPage(
                    comments,
                    primaryListState,
                    hazeState,
                    inputBarHeight,
                    pullRefreshState,
                    store.isRefreshingValue,
                    { comment ->
                        onPagerChange(true)
                        // The pager is told before the thread opens; every path that closes the
                        // thread sends false.
                        store.showSheetFor(comment)
                    },
                    { comment -> store.openReply(comment) },
                    onCommentDeleted,
                    onUserCommentsDeleted,
                    onPinStateChanged,
                )
            },
            threadDetailsContent = {
                // 楼中楼回复
                val rootComment = store.selectedCommentValue
                if (rootComment != null) {
                    // Keying on the root id discards the thread page's remembered state whenever a
                    // different root comment is selected.
                    key(rootComment.id) {
                        // Read here so that each incrementReloadCount recomposes this block and
                        // hands a new refreshTrigger to the thread page.
                        val reloadCount = store.reloadCountValue
                        CommentThreadDetailsPage(
                            rootComment,
                            VideoId(commentId),
                            inputBarHeight.value,
                            {
                                // Closing from the thread page mirrors the delete path: re-enable
                                // the pager, then hide the thread.
                                onPagerChange(false)
                                store.hideSheet()
                            },
                            { _ -> store.openReply(rootComment) },
                            onCommentDeleted,
                            onUserCommentsDeleted,
                            onPinStateChanged,
                            state = replyListState,
                            pendingScroll = pendingThreadScrollAfterRefresh,
                            refreshTrigger = reloadCount,
                        )
                    }
                }
            }
        )

        // 底部悬浮的发送内容输入卡片
        CommentInputBox(
            hazeState,
            { store.openReply() },
            Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
        )

        // Dismissing only closes the reply sheet. A sent comment always refreshes the root list,
        // so counts and new comments show up.
        CommentBottomSheet(
            commentId,
            store,
            { store.closeReply() },
            { isRootComment ->
                onCommentInputSend()
                if (isRootComment) {
                    // A new root comment may land below pinned items, so the list scrolls to it
                    // once the refresh completes.
                    pendingPrimaryScrollAfterRefresh.value = true
                } else if (store.isSheetVisibleValue) {
                    // A reply while a thread is open asks the thread page to scroll and reload;
                    // with no thread open only the root list refreshes.
                    pendingThreadScrollAfterRefresh.value = true
                    store.incrementReloadCount()
                }
                comments.refresh()
            },
        )
    }
}

// 评论区 磨砂玻璃
@Composable
private fun CommentInputBox(
    hazeState: HazeState,
    onPreviewClick: () -> Unit,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = LocalColorScheme.current,
) {
    // The glass blurs whatever the shared hazeState source draws behind it, which is the comment
    // content frame.
    FrostedGlassColumn(modifier = modifier, hazeState = hazeState) {
        AppDivider(thickness = 0.7.dp, color = scheme.divider)
        // The fixed height plus the top and bottom paddings adds up to inputBarHeight. Any change
        // here must keep those three values in step.
        Box(
            modifier = Modifier.navigationBarsPadding()
                .inputBarPadding(horizontal = 20.dp, top = horizontalPadding, bottom = bottomPadding)
                .fillMaxWidth()
                .height(inputBoxHeight)
                .clip(AppShapes.large)
                .background(scheme.surfaceContainer)
                .clickable(onClick = onPreviewClick)
                .padding(horizontal = 18.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Only a placeholder; tapping the box calls openReply with no target, which opens the
            // sheet for a root comment.
            AppText(
                "发一条友善的评论",
                Modifier.fillMaxWidth(),
                scheme.onSurfaceVariant,
                AppTypography.labelMedium,
            )
        }
    }
}

//===========================评论框底部气泡开始=====================================

/**
 * 评论输入底部抽屉（Bottom Sheet），打开时直接进入文本输入与发送逻辑。
 *
 * @param commentId 评论区对象 ID，用于上下文标识
 * @param store 评论标签页状态（含输入状态等）
 * @param onDismiss 关闭 Sheet 回调
 * @param onSendClick 发送按钮点击后的回调
 */
@Composable
private fun CommentBottomSheet(
    commentId: Int,
    store: CommentTabPageStore,
    onDismiss: () -> Unit,
    onSendClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalColorScheme.current
    val textFieldState = rememberTextFieldState()

    // 回复对象变化时重置输入内容，之后把输入变化同步回 store
    LaunchedEffect(Unit) {
        // collectLatest cancels the previous target's draft saving when the reply target changes,
        // then loads the stored draft for the new target into the field.
        snapshotFlow { store.replyTargetValue }
            .collectLatest { replyTo: CommentItem? ->
                textFieldState.setTextAndPlaceCursorAtEnd(store.getDraft(replyTo))

                // Text is saved to the current target's draft only after typing pauses for 500 ms;
                // the draft loaded just above is also emitted once and written back.
                snapshotFlow { textFieldState.text }
                    .debounce(500L)
                    .collect { currentText ->
                        store.setDraft(currentText.toString(), replyTo)
                    }
            }
    }

    BottomSheetPopup(
        store.isReplyVisibleValue,
        onDismiss,
        modifier,
        true,
        true,
        16.dp,
    ) { _, focusRequester ->
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(start = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // With a reply target the placeholder names that user; without one it asks for a root
            // comment.
            TextInput(
                state = textFieldState,
                placeholder = store.replyTargetValue?.let {
                    "回复 @" + it.userNickname + ":"
                } ?: "说点什么吧...",
                modifier = Modifier.padding(
                    top = horizontalPadding,
                    bottom = 20.dp,
                ).let { if (focusRequester != null) it.focusRequester(focusRequester) else it }.weight(1f),
                style = AppTypography.bodyMedium.copy(color = scheme.onSurface),
                overrideStyle = AppTypography.bodyMedium.copy(color = scheme.onSurfaceVariant),
                lineLimits = if (store.isInputPanelVisibleValue) {
                    expandedLineLimits
                } else {
                    collapsedLineLimits
                },
            )

            AppIconButton(
                40.dp,
                store::toggleInputPanel,
                Modifier.padding(top = 3.dp).alpha(0f),
                false,
            ) {
                // The icon follows the panel state: collapse when open, expand when closed.
                val icon = when (store.isInputPanelVisibleValue) {
                    true -> AppIcons.rounded.CollapseInput
                    false -> AppIcons.rounded.ExpandInput
                }
                AppIcon(icon, Modifier.size(14.dp), tint = scheme.iconColor)
            }
        }

        // Blank text or a send already in progress disables the button, which blocks empty and
        // duplicate sends.
        val isSendEnabled =
            textFieldState.text.isNotBlank() && !store.isSendingValue

        val containerColor = scheme.primary
        val contentColor = scheme.onPrimary
        val disabledContainerColor = scheme.primary.copy(alpha = 0.3f)
        val disabledContentColor = scheme.onPrimary
        // 未指定内容色时按容器色取对应的前景色
        val resolvedContentColor = if (contentColor != Color.Unspecified) {
            contentColor
        } else {
            val localScheme = LocalColorScheme.current
            when (containerColor) {
                localScheme.primary -> localScheme.onPrimary
                localScheme.surface -> localScheme.onSurface
                localScheme.surfaceVariant -> localScheme.onSurface
                localScheme.surfaceContainer -> localScheme.onSurface
                localScheme.background -> localScheme.onSurface
                else -> LocalContentColor.current
            }
        }
        // Rebuilt only when one of the four inputs changes; resolvedContentColor is derived from
        // those inputs and the current scheme.
        val sendButtonColors = remember(containerColor, contentColor, disabledContainerColor, disabledContentColor) {
            AppButtonColors(containerColor, resolvedContentColor, disabledContainerColor, disabledContentColor)
        }

        // The store gets the field state and onSendClick, and it reports whether the sent comment
        // is a root comment through that callback.
        AppButton(
            { store.sendComment(commentId, textFieldState, onSendClick) },
            Modifier.align(Alignment.End)
                .imePadding()
                .navigationBarsPadding()
                .padding(end = 14.dp, bottom = 14.dp),
            isSendEnabled,
            AppShapes.large,
            sendButtonColors,
            contentPadding = PaddingValues(horizontal = 17.dp, vertical = 8.dp),
        ) {
            // The label follows isSendingValue, which also disables the button while a send is
            // running.
            val label = if (store.isSendingValue) "发送中…" else "发送"
            AppText(label, style = AppTypography.labelMedium)
        }
    }
}

/**
 * Also used as vertical spacing: the top padding of the input bar and of the text field, and part
 * of inputBarHeight.
 */
@Stable
private val horizontalPadding = 16.dp

/**
 * Bottom padding of the input bar; it is part of inputBarHeight.
 */
@Stable
private val bottomPadding = 12.dp


/**
 * With at most 10 visible lines the field stops growing, and further text scrolls inside it.
 */
@Stable
private val collapsedLineLimits = TextFieldLineLimits.MultiLine(
    maxHeightInLines = 10,
)

/**
 * With no height limit, the field grows with its text while the input panel is open.
 */
@Stable
private val expandedLineLimits = TextFieldLineLimits.MultiLine()

/**
 * Changing this also changes inputBarHeight.
 */
@Stable
private val inputBoxHeight = 46.dp
