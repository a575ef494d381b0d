/*
 * Builds the long-press menu for a comment and wires its entries to the clipboard and to comment
 * API calls. Modifier.commentContextMenu hands the composable to contextMenu, which supplies the
 * anchor offset and the dismiss callback. Copy is always shown. Reply and report appear only for
 * comments with a positive id. Pin, delete and delete-all also need the admin check. Each network
 * item blocks repeat taps with its own flag, launches on the composition's scope, and toasts the
 * outcome; its parent callback fires only after the server accepts, and the finally block always
 * closes the menu and clears the flag.
 */
package cyc.feature.player.component.comment

import android.content.ClipData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalClipboard
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showSuccessToast
import cyc.core.foundation.event.showToast
import cyc.core.foundation.event.showWarningToast
import cyc.core.ui.modifier.contextMenu
import cyc.data.api.CommentApi
import unnamed.AuthRepository
import unnamed.BooleanHolder
import unnamed.BrandUtils
import unnamed.Comment
import unnamed.CopyIcon
import unnamed.Icons
import unnamed.MenuComponents
import unnamed.ReplyIcon
import unnamed.ReportIcon
import unnamed.HazeState

/**
 * 评论上下文菜单
 *
 * 支持操作：
 * - 回复
 * - 复制文本：复制评论内容到剪切板
 * - 举报评论
 * - 置顶/取消置顶：仅管理员可见
 * - 删除评论：仅管理员可见
 * - 删除用户全部评论：仅管理员可见
 *
 * @param comment 目标评论
 * @param hazeState 菜单容器的磨砂（haze）状态
 * @param onReply 回复回调
 * @param onCommentDeleted 评论被删除后的回调
 * @param onUserCommentsDeleted 用户全部评论被删除后的回调（传入评论 ID 与被删除用户的 userId）
 * @param onPinStateChanged 置顶状态变化回调
 * @param offset 菜单锚点偏移量
 * @param dismiss 关闭菜单回调
 */
@Composable
fun CommentContextMenuContent(
    comment: Comment,
    hazeState: HazeState,
    onReply: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit,
    offset: Offset,
    dismiss: () -> Unit
) {
    // nativeClipboard exposes the Android ClipboardManager that the copy item writes a plain-text
    // clip to.
    val clipboard = LocalClipboard.current
    // Coroutines launched here are cancelled when the menu leaves composition; their finally
    // blocks still run then, so the flags are reset.
    val scope = rememberCoroutineScope()

    // 状态持有器
    val isReporting = remember { BooleanHolder(false) }
    // Each action has its own flag, so a pending delete does not block a pin or report request;
    // remember keeps the same holder across recompositions.
    val isDeleting = remember { BooleanHolder(false) }
    val isDeletingAll = remember { BooleanHolder(false) }
    val isPinning = remember { BooleanHolder(false) }

    // While the session is null every userId comparison is false, so isAdmin is false and the
    // admin items stay hidden.
    val authSession by AuthRepository.session.collectAsStateWithLifecycle()
    // 权限检查：管理员可见置顶/删除选项
    // 特定品牌仅 userId=3947 可见，其他品牌仅 userId=1 或 447995 可见
    val isAdmin = if (BrandUtils.isXifanBrand()) {
        // The alternate brand admits exactly one userId.
        authSession?.userId == 3947
    } else {
        // Other brands admit either of two userIds.
        authSession?.userId == 1 || authSession?.userId == 447995
    }
    // 仅 commentId > 0 的评论支持回复、举报与管理操作
    val isRealComment = comment.id > 0

    // Which items and dividers appear inside the container depends only on isRealComment and
    // isAdmin.
    MenuComponents.MenuContainer(hazeState = hazeState) {
        // 回复
        if (isRealComment) {
            // The menu is dismissed before the comment is passed to the caller, so the reply UI
            // opens with the menu already closed.
            MenuComponents.MenuItem(
                text = "回复",
                onClick = {
                    dismiss()
                    onReply(comment)
                },
                icon = ReplyIcon.getReplyIcon(Icons.iconography.actions)
            )
            // This divider belongs to the reply item, so a comment with id 0 or less shows the
            // copy item alone.
            MenuComponents.MenuDivider()
        }

        // 复制文本
        MenuComponents.MenuItem(
            text = "复制文本",
            onClick = {
                dismiss()
                EventCenter.showToast("已复制")
                clipboard.nativeClipboard.setPrimaryClip(
                    ClipData.newPlainText("评论", comment.content)
                )
            },
            icon = CopyIcon.getCopyIcon(Icons.iconography.actions)
        )

        // A comment with id -1, for example, skips this whole block: no report and no admin items,
        // even for an admin.
        if (isRealComment) {
            // 举报评论
            MenuComponents.MenuGroupDivider()
            // The early return on a set flag means a double tap sends only one report request.
            MenuComponents.MenuItem(
                text = "举报评论",
                onClick = {
                    if (isReporting.value) return@MenuItem
                    isReporting.value = true
                    scope.launch {
                        try {
                            // The report call yields a Result holding a Boolean: true is an
                            // accepted report, and false is a server refusal shown as a warning
                            // rather than an error.
                            CommentApi.report(comment.id)
                                .onSuccess { data ->
                                    if (data) {
                                        EventCenter.showSuccessToast("举报成功，感谢你的反馈")
                                    } else {
                                        EventCenter.showWarningToast("举报提交失败，请稍后重试")
                                    }
                                }
                                .onFailure { e ->
                                    EventCenter.showWarningToast(e.message ?: "举报失败")
                                }
                        } finally {
                            // The finally block runs after success, failure or cancellation, so
                            // the menu always closes and the item is usable again next time.
                            dismiss()
                            isReporting.value = false
                        }
                    }
                },
                enabled = !isReporting.value,
                icon = ReportIcon.getReportIcon(Icons.iconography.actions)
            )

            // 管理员操作区
            if (isAdmin) {
                MenuComponents.MenuGroupDivider()

                // 置顶 / 取消置顶
                val targetPinState = !comment.isPinned
                // targetPinState is fixed when the menu is composed: for a pinned comment it is
                // false, so the label reads 取消置顶 and the request unpins.
                MenuComponents.MenuItem(
                    text = if (comment.isPinned) "取消置顶" else "置顶评论",
                    onClick = {
                        if (isPinning.value) return@MenuItem
                        isPinning.value = true
                        scope.launch {
                            try {
                                // The body counts as success only when code is 0 or in 200..299. A
                                // body with code 403, for example, shows its message, or 置顶操作失败 if
                                // the message is blank.
                                CommentApi.pin(comment.id, targetPinState)
                                    .onSuccess { body ->
                                        if (body.code == 0
                                            || body.code in 200..299
                                        ) {
                                            EventCenter.showSuccessToast(if (targetPinState) "置顶成功" else "已取消置顶"
                                            )
                                            // The caller gets the new pin state only after the
                                            // server accepts it, so a local pin flag is never
                                            // changed on a failed request.
                                            onPinStateChanged(comment.id, targetPinState)
                                        } else {
                                            EventCenter.showWarningToast(body.message.ifBlank { "置顶操作失败" }
                                            )
                                        }
                                    }
                                    .onFailure { e ->
                                        EventCenter.showWarningToast(e.message ?: "置顶失败"
                                        )
                                    }
                            } finally {
                                // The menu closes whether the pin succeeds or fails, and the flag
                                // is cleared after it.
                                dismiss()
                                isPinning.value = false
                            }
                        }
                    },
                    enabled = !isPinning.value
                )

                // Dividers separate the three admin items inside the admin group.
                MenuComponents.MenuDivider()

                // 删除评论
                MenuComponents.MenuItem(
                    text = "删除评论",
                    onClick = {
                        if (isDeleting.value) return@MenuItem
                        isDeleting.value = true
                        scope.launch {
                            try {
                                // Deletion uses the same success rule as pinning: code 0 or any
                                // 2xx code.
                                CommentApi.deleteComment(comment.id)
                                    .onSuccess { body ->
                                        if (body.code == 0
                                            || body.code in 200..299
                                        ) {
                                            EventCenter.showSuccessToast("评论已删除")
                                            // onCommentDeleted receives only the comment id, and
                                            // only when the server reported success.
                                            onCommentDeleted(comment.id)
                                        } else {
                                            EventCenter.showWarningToast(body.message.ifBlank { "评论删除失败" }
                                            )
                                        }
                                    }
                                    .onFailure { e ->
                                        EventCenter.showWarningToast(e.message ?: "评论删除失败"
                                        )
                                    }
                            } finally {
                                // The menu is dismissed on every outcome, including cancellation,
                                // before the flag is cleared.
                                dismiss()
                                isDeleting.value = false
                            }
                        }
                    },
                    enabled = !isDeleting.value,
                )

                MenuComponents.MenuDivider()

                // 删除用户全部评论
                MenuComponents.MenuItem(
                    text = "删除用户全部评论",
                    onClick = {
                        if (isDeletingAll.value) return@MenuItem
                        isDeletingAll.value = true
                        scope.launch {
                            try {
                                // The request sends the comment id together with the flag true;
                                // the response body is checked with the same 0-or-2xx rule as the
                                // other admin actions.
                                CommentApi.deleteAllUserComments(comment.id, true)
                                    .onSuccess { body ->
                                        if (body.code == 0
                                            || body.code in 200..299
                                        ) {
                                            EventCenter.showSuccessToast("已删除该用户全部评论")
                                            // The callback receives both the comment id and its
                                            // author's userId, taken from the comment the menu was
                                            // opened on.
                                            onUserCommentsDeleted(comment.id, comment.userId)
                                        } else {
                                            // A blank server message falls back to the generic
                                            // 删除失败 text.
                                            EventCenter.showWarningToast(body.message.ifBlank { "删除失败" }
                                            )
                                        }
                                    }
                                    .onFailure { e ->
                                        EventCenter.showWarningToast(e.message ?: "删除失败"
                                        )
                                    }
                            } finally {
                                // As with the other items, the menu closes and the flag resets
                                // whether the call succeeded, failed or was cancelled.
                                dismiss()
                                isDeletingAll.value = false
                            }
                        }
                    },
                    enabled = !isDeletingAll.value,
                )
            }
        }
    }
}

/**
 * 为 [modifier] 附加评论上下文菜单。
 *
 * 通过 [cyc.core.ui.modifier.contextMenu] 复用框架级上下文菜单分发。
 */
fun Modifier.commentContextMenu(
    comment: Comment,
    hazeState: HazeState,
    onReply: (Comment) -> Unit,
    onCommentDeleted: (Int) -> Unit,
    onUserCommentsDeleted: (Int, Int) -> Unit,
    onPinStateChanged: (Int, Boolean) -> Unit
): Modifier = this.contextMenu { offset, dismiss ->
    CommentContextMenuContent(
        comment = comment,
        hazeState = hazeState,
        onReply = onReply,
        onCommentDeleted = onCommentDeleted,
        onUserCommentsDeleted = onUserCommentsDeleted,
        onPinStateChanged = onPinStateChanged,
        offset = offset,
        dismiss = dismiss
    )
}
