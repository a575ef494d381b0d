package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The glow behind a progress item: its bounds filled with the progress brush (the fade reaching
 * [progress] of the height), at [alpha] (0..255) and with corners of [radius].
 */
internal fun BrushModifier(selected: Boolean, color: Color, progress: Float, alpha: Int, radius: Dp): Modifier =
    Modifier.drawBehind {
        val brush = ProgressBrushes.makeBrush(color.copy(alpha = alpha / 255f), size.height * progress, selected)
        drawRoundRect(brush, cornerRadius = CornerRadius(radius.toPx()))
    }

/** The progress fade brush (see [ProgressBrushes.makeBrush]). */
fun makeBrush(color: Color, progress: Float, selected: Boolean) = ProgressBrushes.makeBrush(color, progress, selected)
