/*
 * Renders a black full-screen cast overlay that shows the target device name and two buttons. The
 * back key and the stop button both go through stopCasting to endCastSession. That path stops and
 * disconnects the cast through the controller, resumes the store's local player and hides device
 * selection. The second button only forwards to the caller's callback. The overlay keeps no state
 * of its own and works only through the store and controller passed in.
 */
package cyc.feature.player.component.video.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import unnamed.CastController
import cyc.feature.player.component.video.PlayerControlsStore

import unnamed.AppShapes
import unnamed.Button
import unnamed.ButtonDefaults
import unnamed.Spacer
import unnamed.Text
import unnamed.TextStyles

@Composable
/**
 * Cast 会话激活时的全屏覆盖层
 *
 * 显示投屏设备名称，并提供两个操作按钮：
 * - 停止投屏并恢复本地播放（返回键同样触发）
 * - 调用 [onEndCast]
 */
fun CastActiveOverlay(
    store: PlayerControlsStore,
    castController: CastController,
    deviceName: String?,
    modifier: Modifier = Modifier,
    onEndCast: () -> Unit,
) {
    // spacedBy with CenterVertically puts 18dp between children and centres the whole group
    // vertically, so the content stays in the middle of the black screen.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(Color.Black),
        verticalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Registered only while the overlay is composed, so the back key runs the same teardown as
        // the stop button instead of leaving the screen while the cast continues.
        BackHandler {
            stopCasting(castController, store)
        }

        Text(
            text = "正在投屏至",
            color = Color.White.copy(alpha = 0.86f),
            style = TextStyles.bodyMedium,
        )

        // A null device name shows the fallback label; horizontal padding keeps long names clear
        // of the screen edges.
        Text(
            text = deviceName ?: "未知设备",
            modifier = Modifier.padding(horizontal = 32.dp),
            color = Color.White,
            style = TextStyles.headlineSmall,
        )

        Spacer(12.dp)

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.wrapContentWidth(),
        ) {
            // Both buttons use a fixed 140×44dp size so the row stays symmetric; this one has a
            // slightly more opaque background (0.18 vs 0.12).
            Button(
                onClick = { stopCasting(castController, store) },
                modifier = Modifier.size(width = 140.dp, height = 44.dp),
                shape = AppShapes.shape(),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = Color.White.copy(alpha = 0.18f),
                        contentColor = Color.White,
                    ),
            ) {
                Text("停止投屏")
            }
            // Nothing here touches the controller or player; any teardown for this action belongs
            // to the caller's onEndCast.
            Button(
                onClick = onEndCast,
                modifier = Modifier.size(width = 140.dp, height = 44.dp),
                shape = AppShapes.shape(),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = Color.White.copy(alpha = 0.12f),
                        contentColor = Color.White,
                    ),
            ) {
                Text("结束投屏")
            }
        }
    }
}

private fun endCastSession(
    castController: CastController,
    store: PlayerControlsStore,
) {
    // The cast is stopped and disconnected first, and only then does the local player start again,
    // so both outputs never play at once.
    castController.stopCasting()
    castController.disconnect()
    store.playerStore.player.play()
    // Runs last, so device selection is hidden only after playback has moved back to the local
    // player.
    store.hideCastDeviceSelection()
}

/**
 * Only delegates, so the back key and the stop button share a single teardown sequence.
 */
private fun stopCasting(
    castController: CastController,
    store: PlayerControlsStore,
) {
    // 断开投屏会话后恢复本地播放
    endCastSession(castController, store)
}
