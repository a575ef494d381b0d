/*
 * Holds the UI state for a comment tab: Compose-backed flags for the sheet, the reply panel, the
 * input panel, refreshing and sending, plus a reload counter and reply drafts. showSheetFor picks
 * a comment, and openReply then uses it as the default reply target while the sheet is open.
 * sendComment reads the reply target, posts through CommentApi in the store's scope, and on
 * success clears that target's draft, closes the reply and empties the text field. refreshItems
 * blocks further refreshes until stopRefreshing is called.
 */
package cyc.feature.player.component.comment

import androidx.collection.SparseArrayCompat
import androidx.collection.set
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.paging.compose.LazyPagingItems
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showLoginDialog
import cyc.core.foundation.event.showSuccessToast
import cyc.core.foundation.event.showWarningToast
import cyc.core.network.NetworkError
import cyc.data.api.CommentApi
import kotlinx.coroutines.launch
import unnamed.BaseStore
import unnamed.Comment
import unnamed.StateCellsKt.createBooleanIntState as booleanIntState
import unnamed.booleanValue

class CommentTabPageStore : BaseStore() {
    /**
     * A plain var rather than Compose state, so changing it does not by itself trigger
     * recomposition.
     */
    var draftText: String = ""

    /**
     * Reply drafts keyed by the target's id; the top-level draft lives in draftText
     * instead.
     */
    val drafts = SparseArrayCompat<String>()

    private val selectedComment = mutableStateOf<Comment?>(null)
    private val sheetVisible = booleanIntState(false)
    private val replyVisible = booleanIntState(false)
    private val inputPanelVisible = booleanIntState(false)
    private val replyTarget = mutableStateOf<Comment?>(null)
    private val reloadCount = mutableIntStateOf(0)
    private val refreshing = booleanIntState(false)
    private val sending = booleanIntState(false)

    var selectedCommentValue: Comment?
        get() = selectedComment.value
        set(value) {
            selectedComment.value = value
        }

    var replyTargetValue: Comment?
        get() = replyTarget.value
        set(value) {
            replyTarget.value = value
        }

    var reloadCountValue: Int
        get() = reloadCount.intValue
        set(value) {
            reloadCount.intValue = value
        }

    var isReplyVisibleValue: Boolean
        get() = replyVisible.booleanValue
        set(value) {
            replyVisible.booleanValue = value
        }

    var isInputPanelVisibleValue: Boolean
        get() = inputPanelVisible.booleanValue
        set(value) {
            inputPanelVisible.booleanValue = value
        }

    var isSheetVisibleValue: Boolean
        get() = sheetVisible.booleanValue
        set(value) {
            sheetVisible.booleanValue = value
        }

    var isRefreshingValue: Boolean
        get() = refreshing.booleanValue
        /**
         * The private setter means only refreshItems and stopRefreshing can change this flag.
         */
        private set(value) {
            refreshing.booleanValue = value
        }

    var isSendingValue: Boolean
        get() = sending.booleanValue
        /**
         * Only sendComment sets this flag, and it clears it in its finally block.
         */
        private set(value) {
            sending.booleanValue = value
        }

    fun toggleInputPanel() {
        isInputPanelVisibleValue = !isInputPanelVisibleValue
    }

    // Defaults to the comment shown in the sheet while the sheet is open
    fun openReply(targetComment: Comment? = if (isSheetVisibleValue) selectedCommentValue else null) {
        replyTargetValue = targetComment
        isReplyVisibleValue = true
    }

    fun closeReply() {
        isReplyVisibleValue = false
    }

    fun showSheetFor(comment: Comment) {
        selectedCommentValue = comment
        isSheetVisibleValue = true
    }

    fun hideSheet() {
        isSheetVisibleValue = false
    }

    fun refreshItems(items: LazyPagingItems<*>) {
        // While a refresh is in flight, further calls are ignored. If stopRefreshing is never
        // called, every later refresh stays blocked.
        if (isRefreshingValue) return
        isRefreshingValue = true
        items.refresh()
    }

    fun stopRefreshing() {
        isRefreshingValue = false
    }

    fun incrementReloadCount() {
        reloadCountValue += 1
    }

    fun setDraft(draft: String, targetComment: Comment?) {
        if (targetComment == null) {
            draftText = draft
        } else if (draft.isNotBlank()) {
            drafts[targetComment.id] = draft
        } else {
            drafts.remove(targetComment.id)
        }
    }

    fun getDraft(targetComment: Comment?): String {
        return if (targetComment == null) draftText else drafts[targetComment.id] ?: ""
    }

    fun clearDraft(targetComment: Comment?) {
        if (targetComment == null) {
            draftText = ""
        } else {
            drafts.remove(targetComment.id)
        }
    }

    fun setSelectedCommentState(isPinned: Boolean) {
        // This only replaces the held snapshot with an updated copy. When nothing is selected, the
        // value stays null.
        selectedCommentValue = selectedCommentValue?.copy(isPinned = isPinned)
    }

    fun sendComment(
        videoId: Int,
        state: TextFieldState,
        onSuccess: (Boolean) -> Unit,
    ) {
        val content = state.text.toString().trim()
        // Nothing is posted when the text is empty after trimming, or while an earlier send is
        // still running.
        if (content.isBlank() || isSendingValue) return

        isSendingValue = true
        // The target is captured before launching, so a change made during the request cannot
        // alter the parent id or which draft gets cleared.
        val currentReplyTarget = replyTargetValue
        // For example, with the sheet hidden and a reply target set, this is false. With the sheet
        // open, it is true even when a target is set.
        val isTopLevel = isSheetVisibleValue || replyTargetValue == null

        scope().launch {
            try {
                // The parent id is null for a top-level comment.
                CommentApi.postComment(videoId, content, currentReplyTarget?.id)
                    .onSuccess {
                        clearDraft(currentReplyTarget)
                        closeReply()
                        // closeReply only hides the panel, so the target has to be cleared
                        // separately.
                        replyTargetValue = null
                        state.setTextAndPlaceCursorAtEnd("")
                        EventCenter.showSuccessToast("发送成功")
                        onSuccess(isTopLevel)
                    }
                    .onFailure {
                        EventCenter.showWarningToast(it.message ?: "评论发送失败")
                        // An authentication failure also opens the login prompt, after the warning
                        // toast.
                        if (it is NetworkError.AuthenticationError) EventCenter.showLoginDialog()
                    }
            } finally {
                // Runs on failure, on an exception or on cancellation, so a later send is never
                // locked out.
                isSendingValue = false
            }
        }
    }
}
