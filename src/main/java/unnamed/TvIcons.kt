/*
 * Builds an 18 by 18 dp stroked vector icon on the first call, caches it in a file-private
 * variable, and returns that instance on later calls. One 1.5 width path draws an open V and a
 * closed rounded rectangle.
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

fun getTvIcon(actions: Iconography.Actions): ImageVector {
    // Taken on every call after the first, whatever argument is passed.
    if (cachedIcon != null) return cachedIcon!!

    cachedIcon = ImageVector.Builder(
        name = "Tv18",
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
            // A V from (12.5356, 1.92859) down to (8.9999, 5.4643) and back up to (5.46418,
            // 1.92859). Its tip touches the rectangle's top edge.
            moveTo(12.5356f, 1.92859f)
            lineTo(8.9999f, 5.4643f)
            lineTo(5.46418f, 1.92859f)
            // A rectangle from x 1.92847 to 16.0713 and y 5.4643 to 16.0714, with a corner radius
            // of about 1.414 (16.0713 minus 14.657). It is closed, so the last corner joins the
            // start.
            moveTo(3.34275f, 5.4643f)
            horizontalLineTo(14.657f)
            curveTo(15.4381f, 5.4643f, 16.0713f, 6.0975f, 16.0713f, 6.87859f)
            verticalLineTo(14.6572f)
            curveTo(16.0713f, 15.4382f, 15.4381f, 16.0714f, 14.657f, 16.0714f)
            horizontalLineTo(3.34275f)
            curveTo(2.56166f, 16.0714f, 1.92847f, 15.4382f, 1.92847f, 14.6572f)
            verticalLineTo(6.87859f)
            curveTo(1.92847f, 6.0975f, 2.56166f, 5.4643f, 3.34275f, 5.4643f)
            close()
        }
    }.build()
    return cachedIcon!!
}
