/*
 * Adds player touch handling to a composable by attaching two pointer-input handlers, both keyed
 * on the same state object. One handler detects drags and the other detects taps and presses, and
 * both forward each event to PlayerGestureState. rememberPlayerGestureState builds one state per
 * player. Because remember is keyed only on the player, the callbacks captured on first
 * composition stay in use until the player instance changes.
 */
package cyc.feature.player.util

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import cyc.core.player.Player
import kotlin.time.Duration

fun Modifier.playerGesture(
    state: PlayerGestureState,
    enabled: Boolean,
): Modifier = if (enabled) {
    // Both handlers push the measured size into the state before any event that needs it, because
    // the state reads that size for edge zones, seek scaling and the long-press check.
    pointerInput(state) {
        // The drag is consumed only once the state has picked a gesture type, so moves under the
        // touch slop, or drags that start in an excluded edge zone, leave the pointer change
        // unconsumed.
        detectDragGestures(
            onDragStart = { offset ->
                state.setGestureSize(size)
                state.onDragStart(offset)
            },
            onDragEnd = { state.onGestureEnd() },
            onDragCancel = { state.onGestureEnd() },
            onDrag = { change, _ ->
                state.onDrag(change.position, viewConfiguration.touchSlop)
                if (state.gestureType != PlayerGestureState.GestureType.None) change.consume()
            },
        )
    }.pointerInput(state) {
        // onPress suspends until release or cancel and then always ends any long-press speed-up. A
        // long press therefore lasts exactly as long as the finger stays down.
        detectTapGestures(
            onTap = { offset -> state.onTap(offset) },
            onDoubleTap = { offset -> state.onDoubleTap(offset) },
            onPress = { offset ->
                state.setGestureSize(size)
                tryAwaitRelease()
                state.endLongPressSpeedUp()
            },
            onLongPress = { state.onLongPress() },
        )
    }
} else {
    this
}

@Composable
fun rememberPlayerGestureState(
    player: Player,
    onTap: (PlayerGestureState, Offset) -> Unit = { _, _ -> },
    onDoubleTap: (PlayerGestureState, Offset) -> Unit = { _, _ -> },
    onSeekStart: (Duration) -> Unit = {},
    onSeekChange: (Duration, Duration) -> Unit = { _, _ -> },
    onSeekEnd: (Duration) -> Unit = {},
    onBrightnessChange: (Float) -> Unit = {},
    onVolumeChange: (Float) -> Unit = {},
    onLongPressStart: () -> Unit = {},
    onLongPressEnd: () -> Unit = {},
): PlayerGestureState = remember(player) {
    PlayerGestureState(
        player = player,
        onTap = onTap,
        onDoubleTap = onDoubleTap,
        onSeekStart = onSeekStart,
        onSeekChange = onSeekChange,
        onSeekEnd = onSeekEnd,
        onBrightnessChange = onBrightnessChange,
        onVolumeChange = onVolumeChange,
        onLongPressStart = onLongPressStart,
        onLongPressEnd = onLongPressEnd,
    )
}
