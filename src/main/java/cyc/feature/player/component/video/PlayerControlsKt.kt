package cyc.feature.player.component.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import cyc.core.ui.util.OnKeysChanged
import cyc.core.ui.util.rememberBrightnessController
import cyc.feature.player.util.PlayerGestureState
import cyc.feature.player.util.playerGestures
import cyc.feature.player.util.rememberPlayerGestureState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration
import unnamed.PlayerLayout
import unnamed.rememberVolumeController

@Composable
fun PlayerControls(
    store: PlayerControlsStore,
    layout: PlayerLayout,
    isDanmakuEnabled: Boolean,
    isLocked: Boolean,
    modifier: Modifier = Modifier,
) {
    Box {
        val hapticFeedback = LocalHapticFeedback.current
        val playerStore = store.playerStore

        // Hide the controls again 2.5 s after they were shown.
        LaunchedEffect(store) {
            // The pin flag is part of the pair, so pinning or unpinning emits again even when the
            // first value stays the same.
            snapshotFlow {
                (store.isControlsVisible() && !store.isInteracting()) to store.isControlsPinned()
            }.onEach { (isPlaying, _) ->
                if (isPlaying) {
                    delay(2500)
                    // State may have changed during the delay, so the controls are hidden only if
                    // they are still shown, idle and unpinned now.
                    if (store.isControlsVisible() && !store.isInteracting() && !store.isControlsPinned()) store.hideControls()
                }
            }.launchIn(this)
            snapshotFlow { store.isOverlayVisible() }.onEach { isVisible ->
                if (isVisible) {
                    delay(2500)
                    if (store.isOverlayVisible()) store.hideControls()
                }
            }.launchIn(this)
        }

        val brightnessController = rememberBrightnessController()
        val volumeController = rememberVolumeController()

        val player = playerStore.player
        val onTap: (PlayerGestureState, Offset) -> Unit = remember(isDanmakuEnabled, store, playerStore) {
            { state: PlayerGestureState, pos: Offset ->
                if (isDanmakuEnabled) {
                    store.toggleControls()
                } else {
                    val danmaku = playerStore.danmakuController.findDanmakuAt(pos)
                    // A tap that ends a long press never selects a danmaku. One without bounds
                    // falls back to doing nothing.
                    if (danmaku != null && !state.isLongPressing()) {
                        danmaku.getBounds()?.let {
                            // The controls are hidden before the danmaku is selected.
                            store.hideControls()
                            playerStore.danmakuController.selectDanmaku(danmaku, it)
                        }
                    } else {
                        store.toggleControls()
                    }
                }
            }
        }

        val onDoubleTap = remember(playerStore) {
            { state: PlayerGestureState, _: Offset ->
                if (!state.isLongPressing()) playerStore.player.togglePlayPause()
            }
        }

        val onSeekStart = remember(store) {
            { pos: Duration ->
                store.setSeeking(true)
                // Position and start position begin equal, so the seek offset starts at zero.
                store.setSeekPosition(pos)
                store.setSeekStartPosition(pos)
            }
        }
        val onSeekChange = remember(store) {
            { pos: Duration, _: Duration ->
                store.setSeekPosition(pos)
            }
        }
        val onSeekEnd = remember(store) {
            { pos: Duration ->
                store.setSeeking(false)
                store.setSeekPosition(pos)
            }
        }
        val onBrightnessChange = remember(brightnessController) { { f: Float -> brightnessController.setBrightness(f) } }
        val onVolumeChange = remember(volumeController) { { f: Float -> volumeController.setVolume(f) } }
        val onLongPress = remember(playerStore, hapticFeedback) {
            {
                // A long press resumes playback when paused, and gives haptic feedback every time.
                if (playerStore.player.isPaused().value) playerStore.player.play()
                hapticFeedback.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate)
            }
        }

        val playerGestureState = rememberPlayerGestureState(
            player,
            onTap,
            onDoubleTap,
            onSeekStart,
            onSeekChange,
            onSeekEnd,
            onBrightnessChange,
            onVolumeChange,
            onLongPress,
        )

        OnKeysChanged(playerGestureState) {
            // The store gets the new gesture state again whenever that instance changes.
            store.setGestureState(playerGestureState)
        }

        // This seeds the gesture state from the current brightness and volume. It runs again only
        // when a controller instance changes.
        LaunchedEffect(brightnessController, volumeController) {
            playerGestureState.syncBrightness(brightnessController.brightness.floatValue)
            playerGestureState.syncVolume(volumeController.volume.floatValue)
        }

        // Gestures stay off until the player is ready, and while any panel, dialog, sheet, popup,
        // picker, input, overlay or drawer is open.
        val isGestureEnabled = playerStore.player.isReady().value &&
                !store.isSidePanelOpen() && !store.isDialogOpen() && !store.isMenuOpen() && !store.isSheetOpen() &&
                !store.isPopupOpen() && !store.isPickerOpen() && !store.isInputOpen() &&
                !store.isOverlayOpen() && !store.isDrawerOpen() && !store.sheetState.isVisible()

        val gestureModifier = modifier.fillMaxSize().playerGestures(
            playerGestureState,
            isGestureEnabled
        )

        // Later Box children draw above this one, so the layouts below sit on top of the gesture
        // area.
        Box(modifier = gestureModifier)

        if (store.isLandscape()) {
            PlayerLandscapeLayout(
                store,
                playerGestureState,
                layout,
                isDanmakuEnabled,
                isLocked,
            )
        } else {
            // The portrait layout takes no lock flag.
            PlayerPortraitLayout(
                store,
                playerGestureState,
                layout,
                isDanmakuEnabled,
            )
        }
    }
}
