/*
 * Draws an endlessly animated loader by stroking a fixed squircle outline twice: once as a faint
 * solid track, then as a dashed arc whose dash phase moves linearly and restarts every
 * durationMillis. The dash and gap lengths are fractions of the precomputed outline length,
 * normalized to sum to one, so one dash plus one gap spans the whole perimeter. The Canvas centers
 * the 37-unit path and scales it to the smaller side, so the stroke width is divided by that scale
 * to keep its intended pixel size.
 */
package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min

// Squircle outline in a 37x37 viewport
private val squirclePath = Path().apply {
    moveTo(0.37f, 18.5f)
    cubicTo(0.37f, 5.772f, 5.772f, 0.37f, 18.5f, 0.37f)
    cubicTo(31.228f, 0.37f, 36.63f, 5.772f, 36.63f, 18.5f)
    cubicTo(36.63f, 31.228f, 31.228f, 36.63f, 18.5f, 36.63f)
    cubicTo(5.772f, 36.63f, 0.37f, 31.228f, 0.37f, 18.5f)
    close()
}

/**
 * Measured once per process; the dash lengths and the phase are in the path's 37-unit space, not
 * in pixels.
 */
private val pathLength = PathMeasure().let { measure ->
    measure.setPath(squirclePath, forceClosed = false)
    measure.length
}

/**
 * Cached for the default fractions, which already sum to 1 and so pass through unchanged.
 */
private val defaultDashRange = normalizeFractions(0.15f, 0.85f)

@Composable
fun SquircleLoader(
    modifier: Modifier = Modifier,
    size: Dp = 37.dp,
    color: Color = Color.Unspecified,
    trackColor: Color = Color.Unspecified,
    strokeWidth: Dp = 5.dp,
    dashStart: Float = 0.15f,
    dashEnd: Float = 0.85f,
    durationMillis: Int = 900,
    strokeCap: StrokeCap = StrokeCap.Round
) {
    val resolvedColor = if (color != Color.Unspecified) color else ColorSchemeLocal.current.primary
    val resolvedTrackColor = if (trackColor != Color.Unspecified) trackColor else resolvedColor.copy(alpha = 0.1f)
    // Exact float comparison picks the cached pair; any other fractions are normalized again on
    // each recomposition.
    val (normalizedDashStart, normalizedDashEnd) = if (dashStart == 0.15f && dashEnd == 0.85f) {
        defaultDashRange
    } else {
        normalizeFractions(dashStart, dashEnd)
    }

    val density = LocalDensity.current
    val strokePx = remember(density, strokeWidth) { with(density) { strokeWidth.toPx() } }
    val widthPx = remember(density, size) { with(density) { size.toPx() } }
    // Dash length, then gap length; the floor keeps each interval positive, for example when a
    // fraction is 0.
    val dashPattern = floatArrayOf(
        (pathLength * normalizedDashStart).coerceAtLeast(0.001f),
        (pathLength * normalizedDashEnd).coerceAtLeast(0.001f)
    )

    val transition = rememberInfiniteTransition(label = "squircle-loader")
    // Runs from 0 down to -100 over each cycle, then jumps back to 0.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = -100f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing)
        )
    )

    Canvas(
        modifier = modifier.size(size)
    ) {
        val diameter = min(this.size.width, this.size.height)
        if (diameter == 0f || pathLength == 0f) return@Canvas

        // Maps the 37-unit viewport onto the smaller side; a 74px diameter gives scale 2.
        val scale = diameter / 37f
        if (scale == 0f) return@Canvas

        // Offsets center the square drawing area when the canvas is not square.
        val dx = (this.size.width - 37f * scale) / 2f
        val dy = (this.size.height - 37f * scale) / 2f
        // Dividing by scale cancels the scale transform below. With a 74px canvas, widthPx 74 and
        // strokePx 10, the width is 5 units, which is drawn as 10px.
        val scaledStrokeWidth = diameter / (if (widthPx > 0f) widthPx else diameter) * strokePx / scale
        // Kotlin's % keeps the sign, so progress -50 gives -0.5·L; adding L and taking % again
        // yields 0.5·L, within [0, L).
        val phase = ((progress / 100f) * pathLength) % pathLength
        val normalizedPhase = (phase + pathLength) % pathLength

        val dashedStroke = Stroke(
            width = scaledStrokeWidth,
            cap = strokeCap,
            pathEffect = PathEffect.dashPathEffect(dashPattern, normalizedPhase)
        )
        val solidStroke = Stroke(
            width = scaledStrokeWidth,
            cap = strokeCap
        )

        withTransform({
            translate(dx, dy)
            scale(scale, scale, Offset.Zero)
        }) {
            // The track is drawn first so the dashed arc paints over it.
            drawPath(path = squirclePath, color = resolvedTrackColor, style = solidStroke)
            drawPath(path = squirclePath, color = resolvedColor, style = dashedStroke)
        }
    }
}

/**
 * Negative inputs clamp to 0, and a zero total falls back to 1, giving (0, 0). For example, (1, 3)
 * becomes (0.25, 0.75).
 */
private fun normalizeFractions(start: Float, end: Float): Pair<Float, Float> {
    val safeStart = start.coerceAtLeast(0f)
    val safeEnd = end.coerceAtLeast(0f)
    val total = (safeStart + safeEnd).takeIf { it > 0f } ?: 1f
    return safeStart / total to safeEnd / total
}
