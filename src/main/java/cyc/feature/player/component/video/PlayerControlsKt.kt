/*
 * Builds the player's control layer: a full-size gesture surface with a landscape or portrait
 * layout drawn over it, chosen by screen orientation. The gesture callbacks are remembered per key
 * and passed to rememberPlayerGestureState. The resulting state is written into the store so both
 * layouts can read it. One effect runs two flows that hide panels after idle time, and another
 * copies the current brightness and volume into the gesture state. Gestures are enabled only while
 * the player is ready and none of the listed selection or settings panels is open.
 */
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
import cyc.core.ui.util.rememberBrightnessController
import cyc.feature.player.util.PlayerGestureState
import cyc.feature.player.util.PlayerGestureState.GestureType
import cyc.feature.player.util.playerGesture
import cyc.feature.player.util.rememberPlayerGestureState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.time.Duration
import unnamed.rememberVolumeController

@Composable
fun PlayerControls(
    store: PlayerControlsStore,
    isTablet: Boolean,
    isLocked: Boolean,
    modifier: Modifier = Modifier,
) {
    Box {
        val hapticFeedback = LocalHapticFeedback.current
        val playerStore = store.playerStore

        // Hide the controls again 2.5 s after they were shown.
        LaunchedEffect(store) {
            // The value is true only while the overlay is shown and the user is not interacting,
            // so any interaction makes it false and no hide happens for that emission.
            snapshotFlow {
                store.isControlsOverlayVisible() && !store.isInteracting()
            }.onEach { isPlaying ->
                if (isPlaying) {
                    delay(2500)
                    // State may have changed during the delay, so the controls are hidden only if
                    // they are still shown and idle now.
                    if (store.isControlsOverlayVisible() && !store.isInteracting()) store.hideAllPanels()
                }
            }.launchIn(this)
            // Seeing the lock panel also calls hideAllPanels after 2500 ms, but only if that panel
            // is still visible then.
            snapshotFlow { store.isLockPanelVisible() }.onEach { isVisible ->
                if (isVisible) {
                    delay(2500)
                    if (store.isLockPanelVisible()) store.hideAllPanels()
                }
            }.launchIn(this)
        }

        val brightnessController = rememberBrightnessController()
        val volumeController = rememberVolumeController()

        val player = playerStore.player
        // Keyed on isTablet, store and playerStore, so a change to any of them builds a new
        // lambda. On a tablet every tap toggles the panels and danmaku are never hit-tested.
        val onTap: (PlayerGestureState, Offset) -> Unit = remember(isTablet, store, playerStore) {
            { state: PlayerGestureState, pos: Offset ->
                if (isTablet) {
                    store.togglePanels()
                } else {
                    val danmaku = playerStore.danmakuPlayer.findDanmakuAt(pos)
                    // A tap that ends a long press never selects a danmaku; one without bounds toggles the controls.
                    val bounds = danmaku?.bounds
                    if (bounds != null && state.gestureType != GestureType.LongPressSpeedUp) {
                        store.hideAllPanels()
                        // Panels are hidden first, then the danmaku is selected with the bounds
                        // already checked for null.
                        playerStore.danmakuPlayer.selectDanmaku(danmaku, bounds)
                    } else {
                        store.togglePanels()
                    }
                }
            }
        }

        // A double tap that belongs to a long-press speed-up leaves playback unchanged.
        val onDoubleTap = remember(playerStore) {
            { state: PlayerGestureState, _: Offset ->
                if (state.gestureType != GestureType.LongPressSpeedUp) playerStore.player.togglePlayPause()
            }
        }

        // Only the start sets the seek position, while every step moves the preview. Example: a
        // drag from 10 s to 40 s leaves the seek position at 10 s and the preview at 40 s.
        val onSeekStart = remember(store) {
            { pos: Duration ->
                store.setGestureSeeking(true)
                store.setPreviewPosition(pos)
                store.setSeekPosition(pos)
            }
        }
        // The second Duration passed by the gesture state is ignored.
        val onSeekChange = remember(store) {
            { pos: Duration, _: Duration ->
                store.setPreviewPosition(pos)
            }
        }
        // Clears the seeking flag and keeps the final position as the preview, without touching
        // the seek position.
        val onSeekEnd = remember(store) {
            { pos: Duration ->
                store.setGestureSeeking(false)
                store.setPreviewPosition(pos)
            }
        }
        val onBrightnessChange = remember(brightnessController) { { f: Float -> brightnessController.setBrightness(f) } }
        val onVolumeChange = remember(volumeController) { { f: Float -> volumeController.setVolume(f) } }
        // A long press resumes a paused player and always gives a haptic tick, whether or not
        // playback was paused.
        val onLongPress = remember(playerStore, hapticFeedback) {
            {
                if (playerStore.player.isPaused.value) playerStore.player.play()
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

        // The store gets the gesture state at once: the layouts below read it in this composition.
        store.gestureState = playerGestureState

        // Runs again only when a controller instance changes, so the gesture state starts from the
        // current device levels through its clamped setters.
        LaunchedEffect(brightnessController, volumeController) {
            playerGestureState.setBrightnessClamped(brightnessController.brightness.floatValue)
            playerGestureState.setVolumeClamped(volumeController.volume.floatValue)
        }

        // Any single open panel among these disables all gestures on the surface below.
        val isGestureEnabled = playerStore.player.isReady.value &&
                !store.isSuperResolutionSampleVisible() && !store.isEpisodeSelectionVisible() && !store.isSpeedSelectionVisible() &&
                !store.isSkipForwardPanelVisible() && !store.isPlaySourceSelectionVisible() && !store.isAspectRatioSelectionVisible() &&
                !store.isCastDeviceSelectionVisible() && !store.isDanmakuSettingsVisible() && !store.isDanmakuSendVisible()

        val gestureModifier = modifier.fillMaxSize().playerGesture(
            playerGestureState,
            isGestureEnabled
        )

        // Drawn before the layout, so within this Box the layout sits above the gesture surface.
        Box(modifier = gestureModifier)

        // Only the landscape layout receives isLocked.
        if (store.screenOrientation.isLandscape()) {
            PlayerLandscapeLayout(
                store,
                playerGestureState,
                isTablet,
                isLocked,
            )
        } else {
            PlayerPortraitLayout(
                store,
                playerGestureState,
                isTablet,
            )
        }
    }
}
