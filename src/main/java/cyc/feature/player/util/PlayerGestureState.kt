/*
 * Turns one touch gesture at a time into a seek, a brightness or volume change, or a long-press
 * playback speed-up. A drag first snapshots its start point and baselines, then classifies itself
 * once it passes the touch slop, and after that applies the total offset from the start on every
 * move. onGestureEnd commits any pending seek and resets the per-gesture fields. Compose state
 * backs gestureType, seekPosition, brightness and volume so the UI can observe them, while the
 * constructor callbacks notify the caller. The lock flag stops both classification and long press.
 */
package cyc.feature.player.util

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import cyc.core.player.Player
import kotlin.math.abs
import kotlin.math.ln
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import unnamed.asBooleanState
import unnamed.StateCellsKt.createBooleanIntState
import unnamed.playerSettings
import unnamed.setBooleanValue

class PlayerGestureState(
    val player: Player,
    val onTap: (PlayerGestureState, Offset) -> Unit,
    val onDoubleTap: (PlayerGestureState, Offset) -> Unit,
    val onSeekStart: (Duration) -> Unit,
    val onSeekChange: (Duration, Duration) -> Unit,
    val onSeekEnd: (Duration) -> Unit,
    val onBrightnessChange: (Float) -> Unit,
    val onVolumeChange: (Float) -> Unit,
    val onLongPressStart: () -> Unit,
    val onLongPressEnd: () -> Unit,
) {
    /**
     * The lock is stored as an int cell and read and written through boolean helpers.
     */
    private val lockedState: MutableIntState = createBooleanIntState(false)
    var gestureType by mutableStateOf(GestureType.None)

    var gestureStartOffset = Offset.Zero
    private var gestureSize = IntSize.Zero

    /**
     * This is the playback position when the seek gesture is chosen; onGestureEnd compares against
     * it to skip a seek that moved nowhere.
     */
    var seekOrigin = Duration.ZERO
    var seekPosition by mutableStateOf(Duration.ZERO)

    var brightness by mutableFloatStateOf(0.5f)
    var volume by mutableFloatStateOf(0.5f)
    /**
     * These baselines are captured at drag start so each move applies the whole displacement from
     * the start point rather than accumulating increments.
     */
    private var brightnessAtStart = 0f
    private var volumeAtStart = 0f

    /**
     * This holds the speed restored when the speed-up ends; it is overwritten each time a speed-up
     * starts.
     */
    private var speedBeforeLongPress = playerSettings().rate.value

    fun onTap(offset: Offset) {
        onTap.invoke(this, offset)
    }

    fun onDoubleTap(offset: Offset) {
        onDoubleTap.invoke(this, offset)
    }

    fun onLongPress() {
        if (canStartLongPressSpeedUp()) startLongPressSpeedUp()
    }

    fun onDragStart(offset: Offset) {
        gestureStartOffset = offset
        brightnessAtStart = brightness
        volumeAtStart = volume
        // Starting a drag cancels an active speed-up and clears the type so the next onDrag
        // classifies afresh.
        endLongPressSpeedUp()
        gestureType = GestureType.None
    }

    fun onDrag(position: Offset, touchSlop: Float) {
        val dx = position.x - gestureStartOffset.x
        val dy = position.y - gestureStartOffset.y
        // Classification sticks for the rest of the drag. While it keeps returning None (under
        // slop, locked, or an edge start), it is retried on every move.
        if (gestureType == GestureType.None) {
            gestureType = determineGestureType(dx, dy, touchSlop)
            if (gestureType == GestureType.None) return
        }
        when (gestureType) {
            GestureType.Seek -> applySeekDrag(dx)
            GestureType.Brightness -> applyBrightnessDrag(dy)
            GestureType.Volume -> applyVolumeDrag(dy)
            else -> Unit
        }
    }

    fun onGestureEnd() {
        when (gestureType) {
            GestureType.Seek -> {
                // The seek is only committed to the player when the position is valid and differs
                // from the origin, and the caller hears onSeekEnd first.
                if (!Player.isInvalidPosition(seekPosition) && seekPosition != seekOrigin) {
                    onSeekEnd(seekPosition)
                    player.seekTo(seekPosition)
                }
            }

            else -> Unit
        }
        reset()
    }

    fun isLocked(): Boolean = lockedState.asBooleanState().value

    fun setLocked(value: Boolean) {
        lockedState.setBooleanValue(value)
    }

    fun setGestureSize(size: IntSize) {
        gestureSize = size
    }

    fun setBrightnessClamped(value: Float) {
        brightness = value.coerceIn(0f, 1f)
    }

    fun setVolumeClamped(value: Float) {
        volume = value.coerceIn(0f, 1f)
    }

    private fun reset() {
        gestureType = GestureType.None
        gestureStartOffset = Offset.Zero
        seekOrigin = Duration.ZERO
        seekPosition = Duration.ZERO
        brightnessAtStart = 0f
        volumeAtStart = 0f
    }

    private fun determineGestureType(dx: Float, dy: Float, touchSlop: Float): GestureType {
        if (abs(dx) < touchSlop && abs(dy) < touchSlop) return GestureType.None
        if (isLocked()) return GestureType.None
        // Horizontal needs |dx| above 1.5 times |dy|. For example, dx 30 and dy 20 gives 30 > 30,
        // which is false, so the drag counts as vertical.
        val isHorizontal = abs(dx) > abs(dy) * 1.5f
        val startX = gestureStartOffset.x
        val startY = gestureStartOffset.y
        val w = gestureSize.width.toFloat()
        val h = gestureSize.height.toFloat()
        // Vertical gestures are ignored near the top and bottom edges
        val nearVerticalEdge = h > 0f &&
                (startY < 0.2f * h ||
                        startY > h * 0.8f)
        // No gesture at all when starting near the left or right edge
        if (w > 0f && (startX < 0.08f * w || startX > w * 0.92f)) {
            // With a width of 1000, starts left of 80 or right of 920 never classify, which blocks
            // seeking too, since the start point is fixed for the drag.
            return GestureType.None
        }
        if (isHorizontal) {
            // The origin is read when the seek is chosen, and onSeekStart fires here, once per
            // seek gesture.
            seekOrigin = player.currentPosition.value
            seekPosition = seekOrigin
            onSeekStart(seekOrigin)
            return GestureType.Seek
        }
        if (nearVerticalEdge) return GestureType.None
        // Drags in the left half change brightness and drags in the right half change volume.
        return if (gestureStartOffset.x < gestureSize.width * 0.5f) {
            GestureType.Brightness
        } else {
            GestureType.Volume
        }
    }

    private fun applySeekDrag(dx: Float) {
        val duration = player.duration.value
        // For a zero or infinite duration, seekPosition stays at the origin, so onGestureEnd
        // performs no seek.
        if (duration <= Duration.ZERO || duration.isInfinite()) return
        val scale = seekScale(duration)
        // For a 10-minute duration the scale is 0.4 + 0.2 × 0.25 = 0.45. A 200 px drag on a 1000
        // px width then moves 0.2 × 0.45 × 10 min = 54 s, and the result is clamped to the media
        // bounds.
        val delta = duration * (dx / gestureSize.width * scale).toDouble()
        val nextPosition = (seekOrigin + delta).coerceIn(Duration.ZERO, duration)
        seekPosition = nextPosition
        onSeekChange(nextPosition, nextPosition - seekOrigin)
    }

    private fun applyBrightnessDrag(dy: Float) {
        val next = computeBrightness(dy, brightnessAtStart)
        if (next == brightness) return
        brightness = next
        onBrightnessChange(next)
    }

    private fun applyVolumeDrag(dy: Float) {
        // Volume uses the same vertical mapping as brightness.
        val next = computeBrightness(dy, volumeAtStart)
        if (next == volume) return
        volume = next
        onVolumeChange(next)
    }

    private fun computeBrightness(y: Float, baselineValue: Float): Float {
        // Upward drags (negative y) raise the value, and a full-height drag changes it by 0.9. For
        // example, on a height of 1000, dy −500 adds 0.45.
        val delta = -y / gestureSize.height * 0.9f
        return (baselineValue + delta).coerceIn(0f, 1f)
    }

    // Longer media seeks further for the same drag distance
    private fun seekScale(duration: Duration): Float = when {
        // Below 5 minutes the scale is 0.4, and from 5 to 30 minutes it rises linearly to 0.65.
        duration < 5.minutes -> 0.4f
        duration < 30.minutes -> {
            val lin = ((duration - 5.minutes) / (30.minutes - 5.minutes)).toFloat()
            0.4f + lin * (0.25f)
        }

        else -> {
            // At 30 minutes, log10(31) is about 1.49, giving about 1.40, so the 1.35 cap holds
            // across this whole branch.
            val logPart = ln(duration.inWholeMinutes + 1.0f) / ln(10.0).toFloat()
            (0.65f + logPart * 0.5f)
                .coerceAtMost(1.35f)
        }
    }

    private fun startLongPressSpeedUp() {
        // The current speed is saved for restoring, and the multiplier is read from settings at
        // each start.
        speedBeforeLongPress = player.speed.floatValue
        gestureType = GestureType.LongPressSpeedUp
        player.setSpeed(speedBeforeLongPress * playerSettings().longPressSpeedMultiplier.value)
        onLongPressStart()
    }

    fun endLongPressSpeedUp() {
        // This is a no-op unless a speed-up is active, so press release and drag start can both
        // call it unconditionally.
        if (gestureType == GestureType.LongPressSpeedUp) {
            player.setSpeed(speedBeforeLongPress)
            onLongPressEnd()
            gestureType = GestureType.None
        }
    }

    private fun canStartLongPressSpeedUp(): Boolean {
        if (isLocked()) return false
        // A long press only starts when no drag gesture is active, and it needs a measured width,
        // which onPress supplies.
        if (gestureType != GestureType.None && gestureType != GestureType.LongPressSpeedUp) return false
        return gestureSize.width > 0
    }

    enum class GestureType {
        None,
        Seek,
        Brightness,
        Volume,
        LongPressSpeedUp,
    }
}
