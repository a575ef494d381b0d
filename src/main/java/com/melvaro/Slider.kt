/*
 * A horizontal slider whose looks come entirely from the caller. SliderState holds the value as
 * Compose snapshot state, rememberSliderState keeps one state object across recompositions, and
 * Slider turns a touch's x position into a value in valueRange and the value back into a thumb
 * offset. Both mappings use the same width, the largest the layout allows, so a tap lands the
 * thumb where the finger is.
 */
package com.melvaro

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset

/** A slider's value. */
class SliderState(initialValue: Float = 0f) {
    /**
     * Snapshot state, so setting it from a gesture or from the caller recomposes Slider and moves
     * the thumb; nothing here clamps it, since Slider only clamps when it places the thumb.
     */
    var value by mutableFloatStateOf(initialValue)
}

/**
 * remember has no keys, so initialValue only matters on the first composition; a different value
 * passed later is ignored.
 */
@Composable
fun rememberSliderState(initialValue: Float = 0f) = remember { SliderState(initialValue) }

/**
 * A slider drawn by its caller: [track] fills the width, [thumb] sits at the value's place in
 * [valueRange]. Tapping or dragging along it sets the value.
 */
@Composable
fun Slider(
    state: SliderState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    track: @Composable () -> Unit,
    thumb: @Composable () -> Unit,
) {
    BoxWithConstraints(modifier, contentAlignment = Alignment.CenterStart) {
        val width = constraints.maxWidth.toFloat()
        fun setFrom(x: Float) {
            // Example: width 200 and x 50 give fraction 0.25, which becomes 2.5 with valueRange
            // 0..10; a drag past either edge clamps to the range's ends, and a zero width gives
            // the start.
            val fraction = if (width > 0f) (x / width).coerceIn(0f, 1f) else 0f
            state.value = valueRange.start + fraction * (valueRange.endInclusive - valueRange.start)
        }
        // When disabled, a plain Modifier installs no gesture detectors; the keys restart the
        // pointer coroutines when the range or width changes, so setFrom uses current values.
        val input = if (!enabled) Modifier else Modifier
            .pointerInput(valueRange, width) { detectTapGestures { setFrom(it.x) } }
            .pointerInput(valueRange, width) { detectHorizontalDragGestures { change, _ -> setFrom(change.position.x) } }
        Box(input, contentAlignment = Alignment.CenterStart) {
            track()
            var thumbWidth by remember { mutableFloatStateOf(0f) }
            // The inverse of setFrom: a value outside valueRange pins the thumb to the nearer
            // edge.
            val fraction = ((state.value - valueRange.start) / (valueRange.endInclusive - valueRange.start)).coerceIn(0f, 1f)
            // The thumb's left edge travels from 0 to width minus its own width, so it never
            // leaves the track; for example width 200, thumb 20 and fraction 0.5 give x = 90.
            // thumbWidth is 0 until the first measurement.
            Box(
                Modifier.onSizeChanged { thumbWidth = it.width.toFloat() }
                    .offset { IntOffset((fraction * (width - thumbWidth)).toInt(), 0) },
            ) { thumb() }
        }
    }
}
