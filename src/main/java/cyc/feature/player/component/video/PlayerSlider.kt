/*
 * Draws a player seek slider whose thumb sits along a track according to a value in a range, and
 * lets the user change that value by dragging, tapping, pressing keys or through accessibility
 * actions. The thumb and track report their widths through onSizeChanged, and those widths set the
 * pixel range minPx..maxPx for the thumb centre. Each drag delta or press goes into rawOffset, is
 * clamped to that pixel range, is turned back into a value by scaleFromRange and is passed to
 * playerSliderState.updateValue. On each composition the value is read back, clamped, turned into
 * a 0..1 fraction and used to place the thumb. Key handling and semantics also write through
 * updateValue, using the state's own range and steps.
 */
package cyc.feature.player.component.video

import android.view.KeyEvent
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.isActive
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import unnamed.PlayerSliderState
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * Maps a user value to a pixel position, for example range 0..10 with pixels 20..220 and value 5
 * gives fraction 0.5 and so 120; values outside the range clamp to the pixel ends.
 */
fun scaleWithRange(range: ClosedFloatingPointRange<Float>, minPx: Float, maxPx: Float, userValue: Float): Float {
    return interpolateFraction(range.start, range.endInclusive, userValue, minPx, maxPx)
}

/**
 * Inverse of scaleWithRange: with pixels 20..220 and range 0..10, offset 70 gives fraction 0.25
 * and so 2.5.
 */
fun scaleFromRange(minPx: Float, maxPx: Float, range: ClosedFloatingPointRange<Float>, offset: Float): Float {
    return interpolateFraction(minPx, maxPx, offset, range.start, range.endInclusive)
}

// Position of pos between start and end, clamped to 0..1
fun fractionOf(start: Float, end: Float, pos: Float): Float {
    // The zero-width check avoids dividing by zero and returns 0 when start equals end; with start
    // 0, end 200 and pos 250 the raw 1.25 is clamped to 1.
    return (if (end - start == 0f) 0f else (pos - start) / (end - start)).coerceIn(0f, 1f)
}

/**
 * Wraps the native Android event in a Compose KeyEvent only to read its type, so that each
 * physical press moves the value once.
 */
fun isKeyDown(event: KeyEvent): Boolean {
    return androidx.compose.ui.input.key.KeyEvent(event).type == KeyEventType.KeyDown
}

@Composable
fun rememberPlayerSliderState(
    value: Float = 0f,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0
): PlayerSliderState {
    // remember has no keys, so the arguments count only on first composition; later changes to
    // value, range or steps are ignored here.
    return remember { PlayerSliderState(value, valueRange, steps) }
}

/**
 * fractionOf clamps to 0..1 before lerp, so the result always lies between start2 and end2.
 */
fun interpolateFraction(start1: Float, end1: Float, pos: Float, start2: Float, end2: Float): Float {
    return lerp(start2, end2, fractionOf(start1, end1, pos))
}

/**
 * When disabled the receiver is returned unchanged; when enabled every handled key returns true on
 * both down and up, so the whole key sequence is consumed while only key-down changes the value.
 */
fun Modifier.addKeyControls(enabled: Boolean, playerSliderState: PlayerSliderState): Modifier {
    return if (enabled) {
        onKeyEvent { keyEvent ->
            val valueRange = playerSliderState.valueRange
            val steps = playerSliderState.steps

            // With steps the key step is range / (steps + 1). Without steps it is 1% of the range, so a
            // range of 0..100 moves by 1 per key and by 2 for PageUp/PageDown.
            val stepSize = (if (steps > 0) (valueRange.endInclusive - valueRange.start) / (steps + 1)
            else ((valueRange.endInclusive - valueRange.start) * 0.01f))

            // PageUp and PageDown move twice the step, for example 0.5 with steps 3 on a 0..1
            // range.
            val accel = 2.0f * stepSize
            when (keyEvent.key) {
                Key.DirectionRight, Key.DirectionUp -> {
                    if (isKeyDown(keyEvent.nativeKeyEvent)) playerSliderState.updateValue(
                        playerSliderState.value + stepSize
                    )
                    true
                }
                Key.DirectionLeft, Key.DirectionDown -> {
                    if (isKeyDown(keyEvent.nativeKeyEvent)) playerSliderState.updateValue(
                        playerSliderState.value - stepSize
                    )
                    true
                }
                // Home and End jump straight to the ends of the state's range, not to the nearest
                // step.
                Key.MoveHome -> {
                    if (isKeyDown(keyEvent.nativeKeyEvent)) playerSliderState.updateValue((valueRange.start))
                    true
                }
                Key.MoveEnd -> {
                    if (isKeyDown(keyEvent.nativeKeyEvent)) playerSliderState.updateValue((valueRange.endInclusive))
                    true
                }
                Key.PageUp -> {
                    if (isKeyDown(keyEvent.nativeKeyEvent)) playerSliderState.updateValue(playerSliderState.value + accel)
                    true
                }
                Key.PageDown -> {
                    if (isKeyDown(keyEvent.nativeKeyEvent)) playerSliderState.updateValue(playerSliderState.value - accel)
                    true
                }
                else -> false
            }
        }
    } else this
}

fun Modifier.addProgressSemantics(
    enabled: Boolean,
    playerSliderState: PlayerSliderState,
    value: Float
): Modifier {
    // Marks the node disabled when needed, and routes the accessibility set-progress action
    // through snapValueToSteps, which compares against the clamped position passed in as value.
    return semantics {
        if (!enabled) {
            disabled()
        }

        setProgress { targetValue ->
            snapValueToSteps(playerSliderState, value, targetValue)
        }
    }
        .progressSemantics(
            playerSliderState.value,
            playerSliderState.valueRange.start..playerSliderState.valueRange.endInclusive,
            playerSliderState.steps
        )
}

/**
 * Clamps the target to the range and, with steps > 0, picks the closest of steps + 2 evenly spaced
 * points, both ends included. Because the comparison is <=, a tie goes to the higher point: with
 * range 0..1 and steps 3 the points are 0, 0.25, 0.5, 0.75 and 1, and 0.375 snaps to 0.5. It
 * returns false and leaves the state untouched when the snapped value equals currentValue.
 */
fun snapValueToSteps(playerSliderState: PlayerSliderState, currentValue: Float, targetValue: Float): Boolean {
    val valueRange = playerSliderState.valueRange
    var newValue = targetValue.coerceIn(valueRange.start, valueRange.endInclusive)
    if (playerSliderState.steps > 0) {
        val lastStep = playerSliderState.steps + 1
        var distance = Float.MAX_VALUE
        var snappedValue = newValue
        for (step in 0..lastStep) {
            val stepValue = lerp(
                valueRange.start,
                valueRange.endInclusive,
                step.toFloat() / (playerSliderState.steps + 1)
            )
            if (abs(stepValue - newValue) <= distance) {
                distance = abs(stepValue - newValue)
                snappedValue = stepValue
            }
        }
        newValue = snappedValue
    }
    return if (newValue == currentValue) {
        false
    } else {
        playerSliderState.updateValue(newValue)
        true
    }
}

/**
 * Reads events in the given pass without consuming them, and returns only once every change in one
 * event is an up. While any pointer is still down it keeps waiting.
 */
suspend fun AwaitPointerEventScope.waitForRelease(
    pointerEventPass: PointerEventPass = PointerEventPass.Main
): PointerInputChange {
    while (true) {
        val pointerEvent = awaitPointerEvent(pointerEventPass)

        if (pointerEvent.changes.all { it.changedToUp() }) {
            return pointerEvent.changes[0]
        }
    }
}

@Composable
fun CorrectValueSideEffect(
    toOffset: Function1<Float, Float>,
    toValue: Function1<Float, Float>,
    trackRange: ClosedFloatingPointRange<Float>,
    value: Float,
    valueUpdate: Function1<Float, Unit>
) {
    // SideEffect runs after every successful composition, so the check below sees the latest
    // lambdas, range and value.
    SideEffect {
        fixValueIfNeeded(toOffset, value, trackRange, valueUpdate, toValue)
    }
}

/**
 * Turns the value into a pixel offset, clamps it to minMaxRange and writes back a corrected value
 * only if the clamp moved it by more than a thousandth of the range width. With a range of 0..200
 * that tolerance is 0.2 px, so an offset 0.1 px out is left alone.
 */
fun fixValueIfNeeded(
    toOffsetFunction: Function1<Float, Float>,
    value: Float,
    minMaxRange: ClosedFloatingPointRange<Float>,
    updateFunction: Function1<Float, Unit>,
    toValueFunction: Function1<Float, Float>
) {
    val valueOffset = toOffsetFunction(value)
    val coercedValue = valueOffset.coerceIn(minMaxRange.start, minMaxRange.endInclusive)
    val stepsPixelSize =
        (minMaxRange.endInclusive - minMaxRange.start) / 1000f
    if (abs(coercedValue - valueOffset) > stepsPixelSize) {
        updateFunction.invoke(toValueFunction.invoke(coercedValue))
    }
}

/**
 * Same argument order as scaleWithRange; scaleToUserValue below is its inverse.
 */
fun scaleToOffset(valueRange: ClosedFloatingPointRange<Float>, minPx: Float, maxPx: Float, userValue: Float): Float {
    return scaleWithRange(valueRange, minPx, maxPx, userValue)
}

fun scaleToUserValue(minPx: Float, maxPx: Float, valueRange: ClosedFloatingPointRange<Float>, offset: Float): Float {
    return scaleFromRange(minPx, maxPx, valueRange, offset)
}

@Composable
fun PlayerSlider(
    playerSliderState: PlayerSliderState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    orientation: Orientation = Orientation.Horizontal,
    track: @Composable () -> Unit,
    thumb: @Composable () -> Unit
) {
    // Thumb width from the thumb box's onSizeChanged; it is 0 until the first layout.
    val thumbSize = remember { mutableFloatStateOf(0f) }
    val isRightToLeft = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Pointer position in pixels built up from drag deltas; it is never reset from the value and
    // is not itself clamped. After dragging 50 px past maxPx, the pointer must come back those 50
    // px before the thumb moves again.
    val rawOffset = remember { mutableFloatStateOf(0f) }
    // Gap between a press point and rawOffset, added on the next drag callback so that a press
    // jumps the thumb there.
    val mutablePressOffsetFloatState = remember { mutableFloatStateOf(0f) }
    // Drag and thumb placement use the valueRange parameter, while key controls and semantics use
    // playerSliderState.valueRange.
    val sliderPos = playerSliderState.value.coerceIn(valueRange.start, valueRange.endInclusive)
    val pos = fractionOf(valueRange.start, valueRange.endInclusive, sliderPos)
    val focusRequester = remember { FocusRequester() }
    val trackFloatState = remember { mutableFloatStateOf(0f) }
    val scope = rememberCoroutineScope()
    // The thumb centre runs from half a thumb in from each edge, for example track 300 and thumb
    // 20 give 10..290. Before layout both bounds are 0, and minPx never exceeds maxPx.
    val maxPx = max(trackFloatState.floatValue - thumbSize.floatValue / 2, 0f)
    val minPx = min(thumbSize.floatValue / 2, maxPx)
    // Left edge of the thumb: with track 300, thumb 20 and pos 0.5 this is 140, so the centre sits
    // at 150.
    val totalOffset = (trackFloatState.floatValue - thumbSize.floatValue).times(pos)

    // The pending press gap is added once and then cleared, so only the first callback after a
    // press jumps.
    val draggableState = rememberDraggableState { delta ->
        rawOffset.floatValue = rawOffset.floatValue + (delta + mutablePressOffsetFloatState.floatValue)
        mutablePressOffsetFloatState.floatValue = 0f
        val offsetInTrack = rawOffset.floatValue.coerceIn(minPx, maxPx)
        playerSliderState.updateValue(scaleFromRange(minPx, maxPx, valueRange, offsetInTrack))
    }

    // The lambdas capture this composition's minPx and maxPx, so the check follows track and thumb
    // resizes.
    CorrectValueSideEffect(
        { userValue ->
            scaleToOffset(valueRange, minPx, maxPx, userValue)
        },
        { offset ->
            scaleToUserValue(minPx, maxPx, valueRange, offset)
        },
        minPx..maxPx,
        playerSliderState.value
    ) { newValue ->
        playerSliderState.updateValue(newValue)
    }

    // maxPx is a key, so the gesture block restarts after a resize and the RTL mirroring below
    // uses the current width.
    val componentModifier = Modifier.pointerInput(
        draggableState,
        interactionSource,
        maxPx,
        isRightToLeft,
        enabled
    ) {
        if (enabled) {
            // onPress stores the gap from rawOffset to the press point, in RTL measured back from
            // maxPx, and starts a zero-length drag so the draggable callback moves the thumb
            // there. On cancellation the gap is cleared so that a later drag does not jump; onTap
            // runs another zero drag that uses up any gap still pending.
            detectTapGestures(
                onPress = { offset ->
                    val x = offset.x
                    val rangeX = if (isRightToLeft) maxPx - x else x
                    mutablePressOffsetFloatState.floatValue = rangeX - rawOffset.floatValue

                    scope.launch {
                        draggableState.drag(MutatePriority.UserInput) {
                            focusRequester.requestFocus()
                            dragBy(0f)
                        }
                    }
                    try {
                        awaitRelease()
                    } catch (e: GestureCancellationException) {
                        mutablePressOffsetFloatState.floatValue = 0f
                    }
                },
                onTap = {
                    scope.launch {
                        draggableState.drag(MutatePriority.UserInput) {
                            dragBy(
                                0f
                            )
                        }
                    }
                }
            )
        }
    }

    // Only emits Press and Release interactions; moving the value is left to the other pointer and
    // draggable modifiers.
    val pressPointerModifier = Modifier.pointerInput(
        draggableState,
        interactionSource,
        enabled
    ) {
        // The context is read before awaitPointerEventScope so the loop can check whether the
        // pointerInput coroutine is still active.
        val currentContext = currentCoroutineContext()
        if (!enabled) return@pointerInput

        awaitPointerEventScope {
            while (currentContext.isActive) {
                val downEvent = awaitFirstDown()
                val press = PressInteraction.Press(downEvent.position)

                if (interactionSource != null) {
                    scope.launch { interactionSource.emit(press) }
                }
                try {
                    waitForRelease()
                } catch (e: Exception) {
                    // The release is emitted below in any case
                }
                if (interactionSource != null) {
                    scope.launch { interactionSource.emit(PressInteraction.Release(press)) }
                }
            }
        }
    }

    // Tap handling, press reporting, focus, keys, dragging, size tracking and semantics all sit on
    // the outer box. Its width becomes the track length whatever the orientation, and
    // reverseDirection mirrors drag deltas for RTL. onDragStarted takes focus so that key controls
    // work after a drag.
    val draggableModifier = modifier
        .then(componentModifier.then(pressPointerModifier))
        .focusRequester(focusRequester)
        .focusable(enabled, interactionSource)
        .addKeyControls(enabled, playerSliderState)
        .draggable(
            state = draggableState,
            orientation = orientation,
            enabled = enabled,
            reverseDirection = isRightToLeft,
            interactionSource = interactionSource,
            onDragStarted = {
                focusRequester.requestFocus()
            }
        )
        .onSizeChanged { intSize ->
            trackFloatState.floatValue = intSize.width.toFloat()
        }
        .addProgressSemantics(enabled, playerSliderState, sliderPos)

    // The thumb is wrapped in a box that measures its width into thumbSize and shifts it by
    // totalOffset along x only.
    val offsetComposable = @Composable {
        Box(
            modifier = Modifier
                .onSizeChanged { intSize ->
                    thumbSize.floatValue = intSize.width.toFloat()
                }
                .offset {
                    IntOffset(totalOffset.roundToInt(), 0)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            thumb()
        }
    }

    // The track is drawn first and the thumb after it, so the thumb is on top; both start at the
    // left edge and are centred vertically.
    Box(draggableModifier, Alignment.CenterStart) {
        track()
        offsetComposable()
    }
}
