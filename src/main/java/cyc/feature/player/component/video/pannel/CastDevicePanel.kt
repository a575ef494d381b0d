/*
 * Lists the cast devices reported by the controls store's cast controller inside a floating panel
 * whose visibility comes from that store. Tapping a device hands the current media URI, episode
 * title and playback position to the controller. Local playback is then paused and the panel
 * hidden.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cyc.feature.player.component.video.PlayerControlsStore
import unnamed.CastDevice
import unnamed.CastMedia
import unnamed.Text
import unnamed.Typography

/**
 * The TVs that casting found. Choosing one casts the episode from where it plays now and pauses it
 * here; the cast overlay then shows while the TV plays.
 */
@Composable
fun CastDevicePanel(store: PlayerControlsStore) {
    PlayerFloatingPanel(
        isVisible = store::isCastDeviceSelectionVisible,
        onDismiss = store::hideCastDeviceSelection,
        modifier = Modifier.fillMaxHeight(0.78f).width(260.dp),
    ) {
        // Collected inside the panel's content, so the rows update as discovery reports devices
        // and as searching starts or stops.
        val devices by store.castController.devices.collectAsState()
        val searching by store.castController.searching.collectAsState()
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("投屏", color = Color(0xEBFFFFFF), style = Typography.titleMedium)
            // The placeholder appears only with no devices; its text depends on whether a search
            // is still running.
            if (devices.isEmpty()) {
                Text(if (searching) "正在搜索设备…" else "未找到设备", color = Color(0x99FFFFFF), style = Typography.bodySmall)
            }
            devices.forEach { device ->
                Text(
                    device.name,
                    Modifier.fillMaxWidth().clickable { castTo(store, device) }.padding(vertical = 12.dp),
                    color = Color(0xCCFFFFFF),
                    style = Typography.bodyLarge,
                )
            }
        }
    }
}

private fun castTo(store: PlayerControlsStore, device: CastDevice) {
    val playerStore = store.playerStore
    // With no media URI the tap does nothing at all: no device is selected and the panel stays
    // open.
    val uri = playerStore.mediaUri ?: return
    // An out-of-range episode index gives an empty title rather than failing.
    val title = playerStore.episodes.getOrNull(playerStore.currentEpisodeIndex)?.name.orEmpty()
    // The device is selected before casting starts.
    store.castController.selectDevice(device)
    // The local position is passed along, so the TV starts from where the phone is now.
    store.castController.startCasting(CastMedia(uri.toString(), title, playerStore.player.currentPosition.value))
    // Paused only after the hand-off, so the position sent above is the one where local playback
    // stops.
    playerStore.player.pause()
    store.hideCastDeviceSelection()
}
