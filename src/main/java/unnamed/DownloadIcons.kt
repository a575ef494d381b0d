/*
 * Builds a 24 by 24 download icon, a downward arrow over an open bowl, from two round-capped black
 * strokes. It caches the icon in a file-private variable, so each later read of the property
 * returns the same ImageVector.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

private var cachedIcon: ImageVector? = null

val Iconography.Actions.download: ImageVector
    get() = cachedIcon ?: ImageVector.Builder(
        name = "Download24",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        // The shaft runs from y 3 to y 15, and two separate strokes from its tip back to (16, 11)
        // and (8, 11) form the arrowhead.
        path(
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.8f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        ) {
            moveTo(12.0001f, 3f)
            verticalLineTo(15f)
            moveTo(12.0001f, 15f)
            lineTo(16.0001f, 11f)
            moveTo(12.0001f, 15f)
            lineTo(8.00012f, 11f)
        }
        // This is the lower half of a circle of radius 9 centered at (12, 12), running from (3,
        // 12) through (12, 21) to (21, 12) in four 45-degree cubic segments. It is left open so
        // the top stays empty around the arrow.
        path(
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.8f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round
        ) {
            moveTo(3f, 12f)
            curveTo(3f, 14.3869f, 3.94821f, 16.6761f, 5.63604f, 18.364f)
            curveTo(7.32387f, 20.0518f, 9.61305f, 21f, 12f, 21f)
            curveTo(14.3869f, 21f, 16.6761f, 20.0518f, 18.364f, 18.364f)
            curveTo(20.0518f, 16.6761f, 21f, 14.3869f, 21f, 12f)
        }
    }.build().also { cachedIcon = it }
