/*
 * Shows a floating action bar for one danmaku, anchored just below the bottom centre of its
 * on-screen rectangle. DanmakuPopup gathers the density, the clipboard and the session state, then
 * passes them through DanmakuActionBar to DanmakuActions, which draws copy and report buttons and,
 * for certain user ids, a delete button. Each button starts its work and then calls onAction right
 * away. Report and delete send their request on the app scope and show a toast once the result
 * comes back.
 */
package cyc.core.danmaku

import android.content.ClipData
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showInfoToast
import cyc.core.foundation.event.showToast
import cyc.core.network.AuthSession
import cyc.core.ui.component.PopupLayer
import cyc.data.api.DanmakuApi
import cyc.data.domain.Danmaku
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.AnchorPositionProvider
import unnamed.AppShapes
import unnamed.ApplicationScope
import unnamed.BrandUtils
import unnamed.IconButton
import unnamed.IconButtonDefaults
import unnamed.RowContainer
import unnamed.SessionRepository

@Composable
fun DanmakuPopup(
    danmaku: Danmaku,
    rect: Rect,
    onDismiss: () -> Unit,
    onAction: () -> Unit
) {
    val density = LocalDensity.current

    val clipboard = LocalClipboard.current

    // The app's scope: the popup closes as a report or delete starts, which would cancel their requests and toasts.
    val coroutineScope = ApplicationScope.scope

    // Starts as null until the session flow emits, so the delete button is hidden at first and can
    // appear on a later recomposition. Collection follows the lifecycle.
    val state = SessionRepository.getInstance().sessionFlow().collectAsStateWithLifecycle(initialValue = null)

    // Horizontal centre and bottom edge of the rect: a rect from (100, 40) to (300, 80) gives
    // Offset(200, 80). It is only rebuilt when the rect changes.
    val anchor = remember(rect) { Offset(rect.center.x, rect.bottom) }

    // Keyed on density and anchor, so the popup is repositioned when either one changes.
    val positionProvider = remember(density, anchor) {
        AnchorPositionProvider(density, anchor)
    }

    // Dismiss requests from the layer go to onDismiss, while button taps report through onAction.
    PopupLayer(
        positionProvider = positionProvider,
        onDismissRequest = onDismiss,
        containerColor = Color.Transparent
    ) {
        DanmakuActionBar(clipboard, danmaku, onAction, coroutineScope, state)
    }
}

@Composable
private fun DanmakuActionBar(
    clipboard: Clipboard,
    danmaku: Danmaku,
    onAction: () -> Unit,
    coroutineScope: CoroutineScope,
    state: State<AuthSession?>
) {
    RowContainer(
        shape = AppShapes.shape(),
        containerColor = Color(0xFF3C3D44),
        border = BorderStroke(
            width = 1.dp,
            color = Color(0x4DFFFFFF)
        ),
        horizontal = Arrangement.spacedBy(5.dp),
        padding = PaddingValues(horizontal = 13.dp, vertical = 5.dp)
    ) {

        DanmakuActions(clipboard, danmaku, onAction, coroutineScope, state)

    }
}

@Composable
private fun RowScope.DanmakuActions(
    clipboard: Clipboard,
    danmaku: Danmaku,
    onAction: () -> Unit,
    coroutineScope: CoroutineScope,
    state: State<AuthSession?>
) {
    IconButton(
        onClick = { copyDanmaku(clipboard, danmaku, onAction) },
        size = 32.dp,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.White
        ),
    ) {
        copyIcon()
    }

    IconButton(
        onClick = { reportDanmaku(coroutineScope, onAction, danmaku) },
        size = 32.dp,
        colors = IconButtonDefaults.iconButtonColors(
            containerColor = Color.Transparent,
            contentColor = Color.White
        ),
    ) {
        reportIcon()
    }

    // Reading the state value during composition subscribes this scope, so a session change
    // recomposes the button row.
    val currentSession = currentSession(state)

    // The delete action is only offered to specific users, by their id.
    val showDeleteButton =
        if (currentSession == null) {
            // With no session there is no user to check, so delete is hidden.
            false
        } else if (BrandUtils.isXifanBrand()) {
            currentSession.userId == 3947
        } else {
            currentSession.userId == 1 || currentSession.userId == 447995
        }
    if (showDeleteButton) {
        IconButton(
            onClick = { deleteDanmaku(coroutineScope, onAction, danmaku) },
            size = 32.dp,
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White
            ),
        ) {
            deleteIcon()
        }
    }
}

/**
 * Returns whatever the state holds at the moment of the call, which may be null.
 */
fun currentSession(state: State<AuthSession?>) = state.value

private fun copyDanmaku(
    clipboard: Clipboard,
    danmaku: Danmaku,
    onAction: () -> Unit
) {
    // The toast is posted before the clip is written, and onAction runs only after both.
    EventCenter.showToast("已复制")
    // Writes through the platform clipboard as a plain-text clip that carries the danmaku content.
    clipboard.nativeClipboard.setPrimaryClip(
        ClipData.newPlainText("弹幕", danmaku.content)
    )
    onAction()
}

private fun reportDanmaku(
    coroutineScope: CoroutineScope,
    onAction: () -> Unit,
    danmaku: Danmaku
) {
    // launch returns at once, so onAction below runs before the request finishes. The request
    // returns a Result, and a failure shows its message in the error toast.
    coroutineScope.launch {
        DanmakuApi.report(danmaku.id)
            .onSuccess {
                EventCenter.showInfoToast("举报成功，感谢你的反馈")
            }.onFailure {
                EventCenter.showErrorToast("举报失败：${it.message}")
            }
    }
    onAction()
}

private fun deleteDanmaku(
    coroutineScope: CoroutineScope,
    onAction: () -> Unit,
    danmaku: Danmaku
) {
    coroutineScope.launch {
        // Same flow as report: the request runs on the app scope and its Result picks the success
        // or error toast.
        DanmakuApi.delete(danmaku.id)
            .onSuccess {
                EventCenter.showInfoToast("弹幕已删除")
            }.onFailure {
                EventCenter.showErrorToast("弹幕删除失败：${it.message}")
            }
    }
    onAction()
}
