/*
 * Builds a 12 by 12 vector icon on first read and keeps it in a private file-level field, so later
 * reads return the same ImageVector. It is a single path in white at 92 percent alpha: a filled
 * disc with an upward arrow cut out of it.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

public val Iconography.Actions.Send: ImageVector
    get() {
        if (_send != null) {
            return _send!!
        }
        // A viewport of 12 at 12 dp means one path unit is one dp.
        _send = Builder(
            name = "Send11", defaultWidth = 12.0.dp, defaultHeight = 12.0.dp,
            viewportWidth = 12.0f, viewportHeight = 12.0f
        ).apply {
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.92f,
                stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Disc of radius 5.5 centred at (6, 6), made from four quarter curves; each
                // control point sits 3.03757 from its end point, which is 5.5 times 0.5523, the
                // usual cubic approximation of a circle.
                moveTo(6.0f, 0.5f)
                curveTo(9.03757f, 0.5f, 11.5f, 2.96243f, 11.5f, 6.0f)
                curveTo(11.5f, 9.03757f, 9.03757f, 11.5f, 6.0f, 11.5f)
                curveTo(2.96243f, 11.5f, 0.5f, 9.03757f, 0.5f, 6.0f)
                curveTo(0.5f, 2.96243f, 2.96243f, 0.5f, 6.0f, 0.5f)
                close()
                // Arrow with its tip near (6, 3.4), a shaft 0.92 wide running from y 4.89 to 8.21,
                // and two angled head edges; it turns the opposite way to the disc, so non-zero
                // filling leaves it as a hole.
                moveTo(6.32422f, 3.45801f)
                curveTo(6.16759f, 3.30138f, 5.92498f, 3.28095f, 5.74707f, 3.39844f)
                lineTo(5.67578f, 3.45801f)
                lineTo(3.61328f, 5.52051f)
                curveTo(3.4345f, 5.69943f, 3.43457f, 5.989f, 3.61328f, 6.16797f)
                curveTo(3.79227f, 6.34696f, 4.08273f, 6.34696f, 4.26172f, 6.16797f)
                lineTo(5.54199f, 4.88867f)
                verticalLineTo(8.21387f)
                curveTo(5.54199f, 8.467f, 5.74687f, 8.67188f, 6.0f, 8.67188f)
                curveTo(6.25307f, 8.67181f, 6.45801f, 8.46696f, 6.45801f, 8.21387f)
                verticalLineTo(4.88867f)
                lineTo(7.73828f, 6.16797f)
                lineTo(7.80957f, 6.22754f)
                curveTo(7.98748f, 6.34502f, 8.23009f, 6.32459f, 8.38672f, 6.16797f)
                curveTo(8.54302f, 6.01133f, 8.56271f, 5.76957f, 8.44531f, 5.5918f)
                lineTo(8.38672f, 5.52051f)
                lineTo(6.32422f, 3.45801f)
                close()
            }
        }.build()
        // Not null here, because the assignment above has just stored the built vector.
        return _send!!
    }

private var _send: ImageVector? = null
