/*
 * Builds a 14 by 14 dp vector icon on the first read of the ChevronDown property and caches it in
 * a private file-level field, so later reads return the same ImageVector.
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

@Suppress("ObjectPropertyName")
private var _ChevronDown: ImageVector? = null

val Iconography.Nav.ChevronDown: ImageVector
    get() {
        // Copying the mutable top-level field into a local lets the null check smart-cast it.
        val imageVector = _ChevronDown
        if (imageVector != null) {
            return imageVector
        }
        _ChevronDown = ImageVector.Builder(
            name = "ChevronDown14",
            defaultWidth = 14.dp,
            defaultHeight = 14.dp,
            viewportWidth = 14f,
            viewportHeight = 14f
        ).apply {
            // The path is stroke-only with no fill, and Color.Black is its own stroke color.
            path(
                fill = null,
                fillAlpha = 1f,
                stroke = SolidColor(Color.Black),
                strokeAlpha = 1f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // The points (3,5), (7,9) and (11,5) make an open V that points down and is
                // centred on x = 7 in the 14 unit viewport.
                moveTo(3f, 5f)
                lineTo(7f, 9f)
                lineTo(11f, 5f)
            }
        }.build()
        return _ChevronDown!!
    }
