/*
 * Draws a 40 dp circular progress indicator on a Canvas, crossfading between a spinning
 * indeterminate arc and a determinate arc that animates toward the given progress. The composable
 * resolves colors and a Stroke, then hands animated State values to drawIndeterminateArcs or
 * drawDeterminateArc. Both turn a dp gap into an angle and draw the coloured arc and the remaining
 * track through drawArcSegment.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.min

private val IndicatorSize = 40.dp

@Composable
fun CircularProgressIndicator(
    progress: () -> Float,
    indeterminate: Boolean,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    strokeWidth: Dp = 4.dp,
    trackColor: Color = Color.Unspecified,
    strokeCap: StrokeCap = StrokeCap.Round,
    gapSize: Dp = 4.dp,
) {
    val colors = ColorSchemeLocal.current
    // Color.Unspecified falls back to the theme: primary for the arc; the track is transparent
    // when indeterminate and surfaceVariant otherwise.
    val modifiedColor = if (color != Color.Unspecified) {
        color
    } else {
        colors.primary
    }
    val modifiedTrackColor = if (trackColor != Color.Unspecified) {
        trackColor
    } else if (indeterminate) {
        Color.Transparent
    } else {
        colors.surfaceVariant
    }
    val density = LocalDensity.current
    // The pixel stroke is rebuilt only when density, width or cap changes, and both modes share
    // it.
    val stroke = remember(density, strokeWidth, strokeCap) {
        Stroke(width = with(density) { strokeWidth.toPx() }, cap = strokeCap)
    }

    Crossfade(indeterminate) { indeterminate ->
        if (indeterminate) {
            val infiniteTransition = rememberInfiniteTransition()
            val currentRotation =
                infiniteTransition.animateFloat(0f, 360f * 3, RotationSpec)
            val currentSweep =
                infiniteTransition.animateFloat(0f, 360f, SweepSpec)
            val currentArcLength =
                infiniteTransition.animateFloat(0.1f, 0.87f, ArcLengthSpec)

            // progressSemantics() with no value reports an indeterminate state.
            Canvas(
                modifier
                    .progressSemantics()
                    .size(IndicatorSize)
            ) {
                drawIndeterminateArcs(
                    arcLength = currentArcLength,
                    strokeCap = strokeCap,
                    gapSize = gapSize,
                    strokeWidth = strokeWidth,
                    rotation = currentRotation,
                    sweep = currentSweep,
                    trackColor = modifiedTrackColor,
                    stroke = stroke,
                    color = modifiedColor
                )
            }
        } else {
            // Out-of-range values are clamped, so 1.3 draws a full circle; the lambda is read
            // during composition of this branch.
            val coercedProgress = progress().coerceIn(0f, 1f)
            val currentArcLength = animateFloatAsState(
                targetValue = coercedProgress,
                label = "progress"
            )

            Canvas(
                modifier
                    .semantics(true) {
                        progressBarRangeInfo = ProgressBarRangeInfo(currentArcLength.progressValue, 0f..1f)
                    }
                    .size(IndicatorSize)
            ) {
                drawDeterminateArc(
                    strokeCap = strokeCap,
                    gapSize = gapSize,
                    strokeWidth = strokeWidth,
                    trackColor = modifiedTrackColor,
                    stroke = stroke,
                    color = modifiedColor,
                    progress = currentArcLength
                )
            }
        }
    }
}

private val HeadAndTailEasing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
private val RotationSpec = infiniteRepeatable<Float>(tween(6000, easing = LinearEasing))
private val SweepSpec =
    infiniteRepeatable<Float>(keyframes {
        durationMillis = 6000
        // The sweep jumps a quarter turn in 0.3 s, then holds for 1.2 s; it ends at 360°, the same
        // angle as the restart value 0.
        90f at 300 using CubicBezierEasing(0.05f, 0.7f, 0.1f, 1f)
        90f at 1500
        180f at 1800
        180f at 3000
        270f at 3300
        270f at 4500
        360f at 4800
        360f at 6000
    })
private val ArcLengthSpec =
    infiniteRepeatable<Float>(keyframes {
        durationMillis = 6000
        // An easing applies to the segment that starts at its keyframe, so HeadAndTailEasing
        // shapes the shrink from 0.87 back to 0.1 over 3000–6000 ms.
        0.87f at 3000 using HeadAndTailEasing
        0.1f at 6000
    })

private val State<Float>.progressValue: Float
    get() = value

private fun DrawScope.drawIndeterminateArcs(
    arcLength: State<Float>,
    strokeCap: StrokeCap,
    gapSize: Dp,
    strokeWidth: Dp,
    rotation: State<Float>,
    sweep: State<Float>,
    trackColor: Color,
    stroke: Stroke,
    color: Color,
) {
    val arcLengthAngle = arcLength.value * 360f
    // Gap between the arc and the track, expressed as an angle of the circle
    val gap = if (strokeCap != StrokeCap.Butt && !(size.height > size.width)) gapSize + strokeWidth else gapSize
    val circumference = (size.width.toDp().value * PI).toFloat()
    // With a 40 dp canvas, a 4 dp gap and a 4 dp round stroke: gap 8 dp, circumference ≈125.7 dp,
    // gapAngle ≈22.9°.
    val gapAngle = gap.value / circumference * 360f
    val rotationAngle = rotation.value + sweep.value
    // In the rotated frame the arc runs from 0° to its length and the track fills the rest, less a
    // gap at both ends; min(...) caps each gap at the arc length.
    withTransform(
        transformBlock = { rotate(rotationAngle, size.center) },
        drawBlock = {
            drawArcSegment(
                startAngle = arcLengthAngle + min(arcLengthAngle, gapAngle),
                sweepAngle = 360f - arcLengthAngle - 2 * min(arcLengthAngle, gapAngle),
                color = trackColor,
                stroke = stroke
            )
            drawTrack(
                startAngle = 0f,
                sweepAngle = arcLengthAngle,
                color = color,
                stroke = stroke
            )
        }
    )
}

private fun DrawScope.drawDeterminateArc(
    strokeCap: StrokeCap,
    gapSize: Dp,
    strokeWidth: Dp,
    trackColor: Color,
    stroke: Stroke,
    color: Color,
    progress: State<Float>,
) {
    val arcLengthAngle = progress.progressValue * 360f
    // Gap between the arc and the track, expressed as an angle of the circle
    val gap = if (strokeCap != StrokeCap.Butt && !(size.height > size.width)) gapSize + strokeWidth else gapSize
    val circumference = (size.width.toDp().value * PI).toFloat()
    val gapAngle = gap.value / circumference * 360f
    // At progress 0.25 with the 22.9° gap, the track starts at 270+90+22.9=382.9° and sweeps
    // 360−90−45.8=224.2°; at progress 0 the gaps vanish and the track is a full circle.
    drawArcSegment(
        startAngle = 270f + arcLengthAngle + min(arcLengthAngle, gapAngle),
        sweepAngle = 360f - arcLengthAngle - 2 * min(arcLengthAngle, gapAngle),
        color = trackColor,
        stroke = stroke
    )
    // The arc begins at 270°, the top of the circle, because drawArc measures angles clockwise
    // from 3 o'clock.
    drawTrack(
        startAngle = 270f,
        sweepAngle = arcLengthAngle,
        color = color,
        stroke = stroke
    )
}

private fun DrawScope.drawArcSegment(
    startAngle: Float,
    sweepAngle: Float,
    color: Color,
    stroke: Stroke,
) {
    val sw = stroke.width
    // Insetting by half the stroke keeps the stroke inside the canvas; the oval is a square sized
    // from the width alone.
    val arcStartLoosePx = sw / 2
    val diameter = size.width - 2 * arcStartLoosePx
    val topLeftLoosePx = Offset(arcStartLoosePx, arcStartLoosePx)
    val sizeLoosePx = Size(diameter, diameter)
    drawArc(
        color = color,
        startAngle = startAngle,
        sweepAngle = sweepAngle,
        useCenter = false,
        topLeft = topLeftLoosePx,
        size = sizeLoosePx,
        style = stroke
    )
}

private fun DrawScope.drawTrack(
    startAngle: Float,
    sweepAngle: Float,
    color: Color,
    stroke: Stroke,
) {
    // Forwards unchanged, so the coloured arc and the track share the same geometry.
    drawArcSegment(
        startAngle = startAngle,
        sweepAngle = sweepAngle,
        color = color,
        stroke = stroke
    )
}
