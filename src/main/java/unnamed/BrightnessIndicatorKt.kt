/*
 * Draws an animated brightness icon: a filled disk with a circular hole cut out of it, plus eight
 * stroked rays. BrightnessIndicator eases the raw progress and springs toward it. It then maps the
 * animated value to t, where 0 is the bright end and 1 the dark end. From t it linearly
 * interpolates the disk radius, hole position, rotation, ray alpha and color. drawIndicator
 * renders those values in a 24×24 design space scaled to the canvas.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp

/**
 * A damping ratio below 1 lets the spring overshoot slightly, so the animated value can briefly
 * leave 0..1.
 */
private val IndicatorSpringSpec = spring<Float>(dampingRatio = 0.8f, stiffness = 250f)

@Composable
public fun BrightnessIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    // Disk radius at progress = 1f (reveal/bright), in the 24×24 space
    revealEndRadius: Float = 5f,
    // Disk radius at progress = 0f (cover/dark), in the 24×24 space
    coverStartRadius: Float = 9f,
    // Radius of the cut-out hole, in the 24×24 space
    holeRadius: Float = 9f,
    // Rotation (degrees) at both ends
    revealEndRotationDeg: Float = 90f,
    coverStartRotationDeg: Float = 40f,
    // Hole position as a fraction of the canvas width/height
    endHoleX: Float = 1f,
    endHoleY: Float = 0f,
    startHoleX: Float = 0.5f,
    startHoleY: Float = 0.23f,
    rayStrokeWidth: Dp = 2.dp,
    rayMaxAlpha: Float = 0.88f,
    animationSpec: SpringSpec<Float> = IndicatorSpringSpec,
    // Cover color at progress = 0f
    coverColor: Color = Color.White,
    // Reveal color at progress = 1f
    revealColor: Color = Color.White,
) {
    val rayStrokeWidthPx = with(LocalDensity.current) { rayStrokeWidth.toPx() }

    // Eased target: 0 up to 0.1, 1 from 0.8, quadratic in between
    val target = when {
        // Both branches meet the quadratic continuously: progress 0.1 gives x = 0 and 0.8 gives x
        // = 1. For example, 0.45 gives x = 0.5 and a target of 0.25.
        progress <= 0.1f -> 0f
        progress >= 0.8f -> 1f
        else -> {
            val x = (progress - 0.1f) / 0.7f
            x * x
        }
    }
    // The spring animates toward target whenever target changes.
    val animatedProgress by animateFloatAsState(
        targetValue = target.coerceIn(0f, 1f),
        animationSpec = animationSpec,
        label = "brightness-indicator-progress",
    )

    // t: 0f = reveal/bright, 1f = cover/dark
    val t = 1f - animatedProgress

    // Example: at t = 0.5 with defaults, radius = lerp(5, 9, 0.5) = 7.
    val radius = lerp(revealEndRadius, coverStartRadius, t)

    // Hole position slides from (endHoleX, endHoleY) to (startHoleX, startHoleY)
    val holeX = lerp(endHoleX, startHoleX, t)
    // With defaults the hole moves from the top-right corner (1, 0) at t = 0 to (0.5, 0.23) at t =
    // 1.
    val holeY = lerp(endHoleY, startHoleY, t)

    // Applied through graphicsLayer, so the whole drawing rotates about the layer center.
    val rotationDeg = lerp(revealEndRotationDeg, coverStartRotationDeg, t)

    // Rays fade out towards the cover state
    val rayAlpha = lerp(rayMaxAlpha.coerceIn(0f, 1f), 0f, t).coerceIn(0f, 1f)

    val currentColor = lerp(revealColor, coverColor, t)

    Canvas(
        modifier = modifier
            .requiredSize(size)
            .graphicsLayer { rotationZ = rotationDeg }
            .semantics {
                // Reports the animated value, not the raw progress, so accessibility sees what is
                // drawn.
                progressBarRangeInfo = ProgressBarRangeInfo(
                    current = animatedProgress,
                    range = 0f..1f,
                )
            },
    ) {
        drawIndicator(
            radius = radius,
            holeRadius = holeRadius,
            holeX = holeX,
            holeY = holeY,
            rayAlpha = rayAlpha,
            color = currentColor,
            rayStrokeWidthPx = rayStrokeWidthPx,
        )
    }
}

/**
 * Expects the 0..1 hole fractions and 24-space radii already interpolated by BrightnessIndicator.
 */
private fun DrawScope.drawIndicator(
    radius: Float,
    holeRadius: Float,
    holeX: Float,
    holeY: Float,
    rayAlpha: Float,
    color: Color,
    rayStrokeWidthPx: Float,
) {
    // All coordinates are in a 24×24 coordinate space, scaled by the smaller canvas side
    val s = minOf(size.width, size.height) / 24f

    // requiredSize keeps the canvas square, so this center matches (12, 12) × s, where the rays
    // are placed.
    val cx = size.width / 2f
    val cy = size.height / 2f

    // Hole center from runtime parameters
    val hx = size.width * holeX
    // The hole uses canvas fractions, not the 24 space. At a 24px canvas, (1, 0) puts its center
    // at (24, 0).
    val hy = size.height * holeY

    val scaledRadius = radius * s
    val scaledHoleRadius = holeRadius * s

    val crescentPath = Path().apply {
        addOval(
            Rect(
                left = cx - scaledRadius,
                top = cy - scaledRadius,
                right = cx + scaledRadius,
                bottom = cy + scaledRadius,
            ),
        )
    }
    val holePath = Path().apply {
        addOval(
            Rect(
                left = hx - scaledHoleRadius,
                top = hy - scaledHoleRadius,
                right = hx + scaledHoleRadius,
                bottom = hy + scaledHoleRadius,
            ),
        )
    }

    // At t = 0 the hole at (24, 0) sits about 16.97 units from the disk center, more than 5 + 9,
    // so the whole disk shows. At t = 1 the hole at (12, 5.52) is 6.48 units away, leaving a
    // crescent.
    drawContext.canvas.drawPath(
        path = Path.combine(PathOperation.Difference, crescentPath, holePath),
        paint = Paint().apply {
            this.color = color
            style = PaintingStyle.Fill
            // Softens the sharp points where the hole edge meets the disk edge; 10.dp is converted
            // to pixels here.
            pathEffect = PathEffect.cornerPathEffect(10.dp.toPx())
            isAntiAlias = true
        },
    )

    // rayAlpha reaches 0 at t = 1, so the fully dark state skips building the ray paint.
    if (rayAlpha > 0f) {
        val canvas = drawContext.canvas
        val rayPaint = Paint().apply {
            this.color = color.copy(alpha = rayAlpha)
            style = PaintingStyle.Stroke
            strokeWidth = rayStrokeWidthPx
            strokeCap = StrokeCap.Round
            strokeJoin = StrokeJoin.Round
            isAntiAlias = true
        }

        // 8 fixed rays around the center (12, 12) in the 24×24 space
        val rayPairs = listOf(
            (12f to 1f) to (12f to 3f),
            (12f to 21f) to (12f to 23f),
            (4.22f to 4.22f) to (5.64f to 5.64f),
            (18.36f to 18.36f) to (19.78f to 19.78f),
            (1f to 12f) to (3f to 12f),
            (21f to 12f) to (23f to 12f),
            (4.22f to 19.78f) to (5.64f to 18.36f),
            (18.36f to 5.64f) to (19.78f to 4.22f),
        )
        for ((start, end) in rayPairs) {
            // Endpoints are scaled from the canvas origin, with no center offset, matching the
            // 24-space layout.
            canvas.drawLine(
                Offset(start.first * s, start.second * s),
                Offset(end.first * s, end.second * s),
                rayPaint,
            )
        }
    }
}
