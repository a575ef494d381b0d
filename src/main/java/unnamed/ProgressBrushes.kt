/*
 * Builds vertical gradient brushes that fade a colour between opaque and transparent along a fixed
 * alpha curve. makeBrush goes through getCachedBrush, which reuses brushes only for black, stored
 * in one of two maps chosen by selection and keyed by progress. withGlowModifier chains a
 * BrushModifier carrying the selection, colour, progress, alpha and radius.
 */
package unnamed

import androidx.collection.mutableFloatObjectMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ProgressBrushes {
    /**
     * Pairs of gradient position and alpha; alpha falls from 1.0 at 0 to 0.0 at 0.5337, so the
     * span past that point stays fully transparent.
     */
    private val gradientStops = listOf(
        0.0f to 1.0f,
        0.0695f to 0.95f,
        0.1266f to 0.9f,
        0.1732f to 0.84f,
        0.2108f to 0.77f,
        0.2413f to 0.7f,
        0.2664f to 0.63f,
        0.2878f to 0.56f,
        0.3072f to 0.49f,
        0.3264f to 0.41f,
        0.3471f to 0.34f,
        0.371f to 0.26f,
        0.3999f to 0.19f,
        0.4355f to 0.12f,
        0.4795f to 0.06f,
        0.5337f to 0.0f
    )

    /**
     * Entries are only ever added here, so each distinct progress value used with black stays
     * cached for the object's lifetime.
     */
    private val selectedBrushCache = mutableFloatObjectMapOf<Brush>()
    private val unselectedBrushCache = mutableFloatObjectMapOf<Brush>()

    fun makeBrush(
        color: Color,
        progress: Float,
        selected: Boolean,
    ): Brush {
        return getCachedBrush(color, progress, selected)
    }

    private fun buildBrush(
        color: Color,
        progress: Float,
        selected: Boolean
    ): Brush {
        // Unselected mirrors the curve: reversing keeps positions ascending, and 1 - stop runs
        // them from 0.4663 (alpha 0) to 1.0 (alpha 1), putting the opaque end at the bottom
        // instead of the top.
        val stops = if (selected) {
            gradientStops.map { (stop, alpha) -> stop to color.copy(alpha = alpha) }
        } else {
            gradientStops.reversed()
                .map { (stop, alpha) -> (1f - stop) to color.copy(alpha = alpha) }
        }
        // Progress is the end offset in pixels, so the stop fractions spread over 0..progress from
        // the top.
        return Brush.verticalGradient(
            colorStops = stops.toTypedArray(),
            startY = 0f,
            endY = progress
        )
    }

    fun getCachedBrush(
        color: Color,
        progress: Float,
        selected: Boolean,
    ): Brush {
        // Only brushes for black are cached, keyed by progress
        if (color == Color.Black) {
            val cache = if (selected) selectedBrushCache else unselectedBrushCache
            // The lookup matches the exact float, so 0.34f and 0.3400001f get separate entries.
            var cachedBrush = cache.get(progress)

            if (cachedBrush == null) {
                cachedBrush = buildBrush(color, progress, selected)
                cache.set(progress, cachedBrush)
            }

            return cachedBrush
        } else {
            // Any other colour builds a fresh brush on every call.
            return buildBrush(color, progress, selected)
        }
    }

    /**
     * As a member extension it is usable only with ProgressBrushes in scope, for example inside
     * with(ProgressBrushes).
     */
    fun Modifier.withGlowModifier(
        selected: Boolean,
        color: Color = Color.Black,
        progress: Float = 0.34f,
        alpha: Int = 230,
        radius: Dp = 9.dp,
    ): Modifier = this then BrushModifier(
        selected = selected,
        color = color,
        progress = progress,
        alpha = alpha,
        radius = radius,
    )
}
