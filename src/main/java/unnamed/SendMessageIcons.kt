/*
 * Builds an 18 by 18 dp stroked vector icon on the first call, caches it in a file-private
 * variable, and returns that same instance afterwards. A single path with 1.5 width strokes holds
 * every subpath, and there is no clip group.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

private var cachedIcon: ImageVector? = null

fun getSendMessageIcon(actions: Iconography.Actions): ImageVector {
    // Every call after the first takes this branch, whatever argument is passed.
    if (cachedIcon != null) return cachedIcon!!

    cachedIcon = ImageVector.Builder(
        name = "SendMessage18",
        defaultWidth = 18.0.dp,
        defaultHeight = 18.0.dp,
        viewportWidth = 18f,
        viewportHeight = 18f
    ).apply {
        path(
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.5f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // Two horizontal strokes: one at y 6.75 from x 6 to 12, and one at y 9.75 from x 6 to
            // 10.5.
            moveTo(6.0f, 6.75f)
            horizontalLineTo(12.0f)
            moveTo(6.0f, 9.75f)
            horizontalLineTo(10.5f)
            // An open outline of a box with rounded corners of radius 2.25 (4.5 minus 2.25) and a
            // notch at the bottom. It is left unclosed at (15.75, 9.375).
            moveTo(9.2655f, 15.4845f)
            lineTo(9.0f, 15.75f)
            lineTo(6.75f, 13.5f)
            horizontalLineTo(4.5f)
            curveTo(3.90326f, 13.5f, 3.33097f, 13.2629f, 2.90901f, 12.841f)
            curveTo(2.48705f, 12.419f, 2.25f, 11.8467f, 2.25f, 11.25f)
            verticalLineTo(5.25f)
            curveTo(2.25f, 4.65326f, 2.48705f, 4.08097f, 2.90901f, 3.65901f)
            curveTo(3.33097f, 3.23705f, 3.90326f, 3.0f, 4.5f, 3.0f)
            horizontalLineTo(13.5f)
            curveTo(14.0967f, 3.0f, 14.669f, 3.23705f, 15.091f, 3.65901f)
            curveTo(15.5129f, 4.08097f, 15.75f, 4.65326f, 15.75f, 5.25f)
            verticalLineTo(9.375f)
            // An arrow: a vertical from (14.25, 16.5) up to y 12, plus two diagonals back down
            // from that tip. The bottom round cap extends 0.75 to y 17.25, inside the 18 viewport.
            moveTo(14.25f, 16.5f)
            verticalLineTo(12.0f)
            moveTo(14.25f, 12.0f)
            lineTo(16.5f, 14.25f)
            moveTo(14.25f, 12.0f)
            lineTo(12.0f, 14.25f)
        }
    }.build()
    return cachedIcon!!
}
