/*
 * Draws a video seek bar in one Canvas and turns pointer gestures into seeks on a Player. The
 * player's position, duration and buffered position become fractions of the duration, which are
 * animated and drawn as track, buffered and played bars. A press writes the finger's fraction into
 * shared state and sets the scrubbing flag, and the release stores that fraction, marks a pending
 * seek and calls seekTo. A keyed effect clears the pending seek once the player stops buffering,
 * and the bar eases back to following the player. The small get/set helpers are thin wrappers over
 * single state objects.
 */
package cyc.feature.player.component.video

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach
import cyc.core.player.Player
import cyc.core.ui.util.KeyedEffect
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import unnamed.BufferingState
import unnamed.MutableBooleanState
import unnamed.mutableBooleanStateOf

val playedColor = Color(0xEBFFFFFF)
/**
 * Buffered and track share one translucent color, so the buffered part shows as a more opaque band
 * where it is drawn over the track.
 */
val bufferedColor = Color(0x4DFFFFFF)
val trackColor = Color(0x4DFFFFFF)

/** 视频进度条：单一 Canvas 绘制轨道、缓冲与播放进度，并处理拖动跳转。 */
@Composable
fun VideoSeekBar(
    player: Player,
    trackHeight: Dp,
    thumbSize: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    visible: Boolean = true,
    onScrubbing: ((Boolean) -> Unit)? = null,
    activeThumbSize: Dp = Dp.Unspecified,
    padding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 12.dp),
    playedColorValue: Color = playedColor,
    bufferedColorValue: Color = bufferedColor,
    trackColorValue: Color = trackColor,
    onSeekFinished: ((Duration) -> Unit)? = null,
    onSeekChanged: ((Duration) -> Unit)? = null,
) {
    // RTL mirrors both the touch-to-fraction mapping and the side the bars grow from.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val currentPosition by player.currentPosition
    val duration by player.duration
    val bufferedPosition by player.bufferedPosition

    // Fraction of the duration already played, for example 30s of 120s gives 0.25; an unset value
    // or a non-positive duration gives 0, and values outside 0..1 are only clamped when drawing.
    val targetPosition =
        if (!Player.isUnset(currentPosition) && !Player.isUnset(duration) && duration > Duration.ZERO) {
            (currentPosition / duration).toFloat()
        } else {
            0f
        }
    // Infinite positions or durations, or a non-positive duration, give 0 so the division never
    // runs on them.
    val targetBuffered =
        if (!bufferedPosition.isInfinite() && !duration.isInfinite() && duration > Duration.ZERO) {
            (bufferedPosition / duration).toFloat()
        } else {
            0f
        }

    // Fraction under the finger, written by the gesture handler on press, move and release.
    val progressState = remember { mutableFloatStateOf(0f) }
    val isScrubbingState = remember { mutableBooleanStateOf(false) }
    val isHoveredState = remember { mutableBooleanStateOf(false) }
    val isPressedState = remember { mutableBooleanStateOf(false) }
    val bufferingState: BufferingState = player.bufferingState
    // Seek target kept while the player has not finished moving to it.
    val releasedAtState = remember { mutableFloatStateOf(0f) }
    // True from release until the effect sees the player settle, and while true the bar shows the
    // released fraction.
    val isDraggingState = remember { mutableBooleanStateOf(false) }

    // The larger size applies only while scrubbing and only when a size is given.
    val effectiveThumbSize =
        if (isScrubbing(isScrubbingState) && activeThumbSize.isSpecified) activeThumbSize else thumbSize

    // The animated size sets both the Canvas height and the played bar's height.
    val animatedThumbSize by animateDpAsState(effectiveThumbSize, animationSpec = tween(250))

    // Priority order: finger position while scrubbing, then the released seek target while
    // a seek is pending, then the seek fraction while hovered, otherwise the player
    // position.
    val animatedProgress by
        animateFloatAsState(
            targetValue =
                when {
                    isScrubbing(isScrubbingState) -> getSeekFraction(progressState)
                    isDragging(isDraggingState) ->
                        getProgressFraction(releasedAtState)
                    isHovered(isHoveredState) -> getSeekFraction(progressState)
                    else -> targetPosition
                },
            animationSpec =
                if ((isPressed(isPressedState) || isHovered(isHoveredState)) && !isScrubbing(isScrubbingState)) {
                    tween(150)
                } else {
                    snap()
                },
            finishedListener = { resetSeekState(isPressedState, isHoveredState) },
        )

    // The buffered bar always eases, independent of gestures.
    val animatedBuffer by animateFloatAsState(targetBuffered, animationSpec = tween(200))

    // Once the player reports a position with no buffering, a pending seek's hold and the
    // release's hover are dropped, and pressed is set so the move to the player position is eased
    // rather than snapped. A release where the finger last was leaves the target unchanged, so no
    // animation ends to clear the hover, which would hold the bar at the seek point.
    KeyedEffect(isBuffering(bufferingState) to currentPosition) {
        // While buffering is still reported nothing happens, and the next change of either key
        // re-checks.
        if (!isBuffering(bufferingState) && isDragging(isDraggingState)) {
            setDragging(isDraggingState, false)
            setHoveredFlag(isHoveredState, false)
            setPressed(isPressedState, true)
        }
    }

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .pointerInput(enabled, visible, duration, onScrubbing, player, onSeekFinished, onSeekChanged, isRtl) {
                    // When disabled no gesture is read, so the bar only shows player progress.
                    if (!enabled) return@pointerInput
                    awaitEachGesture {
                        // The press alone already moves the bar and reports a position, before any
                        // drag.
                        val down = awaitFirstDown()
                        writeSeekFraction(progressState, fractionFromOffset(this@pointerInput, isRtl, down.position.x))
                        onSeekChanged?.invoke(durationFromFraction(duration, getSeekFraction(progressState)))
                        setScrubbingNotify(onScrubbing, isScrubbingState, true)

                        // Runs until an event has no pressed pointer, which counts as the release.
                        while (true) {
                            val event = awaitPointerEvent()
                            val pressed = event.changes.fastAny { it.pressed }
                            if (!pressed) {
                                // The first change's position on the release event is taken as
                                // where the finger lifted.
                                val last = event.changes.firstOrNull()
                                if (last != null) {
                                    // For example width 400px and x 100 gives 0.25, or 0.75 in
                                    // RTL; with a 120s duration this seeks to 30000ms.
                                    val f = fractionFromOffset(this@pointerInput, isRtl, last.position.x)
                                    writeSeekFraction(progressState, f)
                                    setHoveredFlag(isHoveredState, true)
                                    // The pending-seek target equals the lift fraction just
                                    // written.
                                    setProgressFraction(releasedAtState, getSeekFraction(progressState))
                                    // Marks a pending seek; the effect clears it once the player
                                    // reports a position after buffering.
                                    setDragging(isDraggingState, true)
                                    player.seekTo(durationFromFraction(duration, f))
                                    onSeekFinished?.invoke(durationFromFraction(duration, f))
                                }
                                setScrubbingNotify(onScrubbing, isScrubbingState, false)
                                // The finger's position is reported while scrubbing, and unset
                                // once it lifts.
                                onSeekChanged?.invoke(Player.UnsetPosition)
                                break
                            }
                            // With several pointers each writes in turn, so the last change in the
                            // list decides the fraction.
                            event.changes.fastForEach { ch ->
                                val f = fractionFromOffset(this@pointerInput, isRtl, ch.position.x)
                                writeSeekFraction(progressState, f)
                                onSeekChanged?.invoke(durationFromFraction(duration, f))
                            }
                            // Only pressed changes are consumed, so enclosing handlers do not also
                            // act on the drag.
                            ch@for (ch in event.changes) {
                                if (!ch.pressed) continue@ch
                                ch.consume()
                            }
                        }
                    }
                },
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            Modifier.padding(padding)
                .fillMaxWidth()
                .height(trackHeight.coerceAtLeast(animatedThumbSize))
        ) {
            val trackHeightPx = trackHeight.toPx()
            val thumbSizePx = animatedThumbSize.toPx()
            val containerHeight = maxOf(trackHeightPx, thumbSizePx)
            // Both bars are centered vertically; for example track 4px and thumb 12px give a 12px
            // container, trackY 4 and thumbY 0.
            val trackY = (containerHeight - trackHeightPx) / 2
            val thumbY = (containerHeight - thumbSizePx) / 2
            val trackRadius = CornerRadius(trackHeightPx / 2)
            val thumbRadius = CornerRadius(thumbSizePx / 2)

            drawRoundRect(
                color = trackColorValue,
                topLeft = Offset(0f, trackY),
                size = Size(size.width, trackHeightPx),
                cornerRadius = trackRadius,
            )
            // Clamped so an out-of-range fraction never draws past the track; in RTL the bar is
            // anchored at the right edge.
            val bufferedWidth = size.width * animatedBuffer.coerceIn(0f, 1f)
            if (bufferedWidth > 0f) {
                drawRoundRect(
                    color = bufferedColorValue,
                    topLeft = Offset(if (isRtl) size.width - bufferedWidth else 0f, trackY),
                    size = Size(bufferedWidth, trackHeightPx),
                    cornerRadius = trackRadius,
                )
            }
            // The played bar uses the thumb height and a radius of half of it, so it grows with
            // the thumb while scrubbing.
            val progressWidth = size.width * animatedProgress.coerceIn(0f, 1f)
            if (progressWidth > 0f) {
                drawRoundRect(
                    color = playedColorValue,
                    topLeft = Offset(if (isRtl) size.width - progressWidth else 0f, thumbY),
                    size = Size(progressWidth, thumbSizePx),
                    cornerRadius = thumbRadius,
                )
            }
        }
    }
}

private fun fractionFromOffset(scope: PointerInputScope, isRtl: Boolean, x: Float): Float {
    // Offset is divided by the input area width, then mirrored for RTL and clamped to 0..1 so
    // drags past either end pin to it.
    val f = x / scope.size.width.toFloat()
    return (if (isRtl) 1f - f else f).coerceIn(0f, 1f)
}

private fun durationFromFraction(duration: Duration, fraction: Float): Duration =
    (duration.inWholeMilliseconds * fraction).toLong().toDuration(DurationUnit.MILLISECONDS)

private fun isScrubbing(state: MutableBooleanState): Boolean = state.value

private fun setScrubbing(state: MutableBooleanState, value: Boolean) {
    state.value = value
}

private fun setPressed(state: MutableBooleanState, value: Boolean) {
    state.value = value
}

private fun isPressed(state: MutableBooleanState): Boolean = state.value

private fun isBuffering(state: BufferingState): Boolean = state.value

private fun getSeekFraction(state: MutableFloatState): Float = state.floatValue

private fun writeSeekFraction(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun isHovered(state: MutableBooleanState): Boolean = state.value

private fun setHoveredFlag(state: MutableBooleanState, value: Boolean) {
    state.value = value
}

private fun resetSeekState(pressed: MutableBooleanState, hovered: MutableBooleanState) {
    // Clearing both flags makes the next target change snap and lets the bar fall back to the
    // player position.
    setPressed(pressed, false)
    setHoveredFlag(hovered, false)
}

private fun getProgressFraction(state: MutableFloatState): Float = state.floatValue

private fun setProgressFraction(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun isDragging(state: MutableBooleanState): Boolean = state.value

private fun setDragging(state: MutableBooleanState, value: Boolean) {
    state.value = value
}

/** Updates the scrubbing flag and notifies the callback only when it actually changes. */
private fun setScrubbingNotify(callback: ((Boolean) -> Unit)?, state: MutableBooleanState, value: Boolean) {
    // Repeated calls with the same value neither write state nor invoke the callback again.
    if (isScrubbing(state) != value) {
        setScrubbing(state, value)
        callback?.invoke(value)
    }
}
