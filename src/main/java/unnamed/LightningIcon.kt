/*
 * Builds a 12 by 12 dp vector image holding one closed outline filled black. The image is kept in
 * a private field, so the first getIcon call builds it and later calls return that same
 * ImageVector. The outline sits in a group clipped to the square from 0 to 11 in viewport units,
 * so anything past 11 on either axis is cut off.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object LightningIcon {
    private var icon: ImageVector? = null

    fun getIcon(status: Iconography.Status): ImageVector {
        // Returns early once an image is built; the builder below runs only while the field is
        // null.
        icon?.let { return it }

        // Viewport and default size are both 12, so one path unit maps to one dp before density
        // scaling.
        return ImageVector.Builder(
            name = "Lightning11",
            defaultWidth = 12.0f.dp,
            defaultHeight = 12.0f.dp,
            viewportWidth = 12.0f,
            viewportHeight = 12.0f
        ).apply {
            // The clip from (0, 0) to (11, 11) drops the right and bottom 1-unit strips of the
            // 12-unit viewport. Translation 0, scale 1 and rotation 0 leave the path where its
            // coordinates put it.
            group(
                name = "group",
                clipPathData = listOf(
                    PathNode.MoveTo(0.0f, 0.0f),
                    PathNode.LineTo(11.0f, 0.0f),
                    PathNode.LineTo(11.0f, 11.0f),
                    PathNode.LineTo(0.0f, 11.0f),
                    PathNode.Close
                ),
                translationX = 0.0f,
                translationY = 0.0f,
                scaleX = 1.0f,
                scaleY = 1.0f,
                rotate = 0.0f,
                pivotX = 0.0f,
                pivotY = 0.0f
            ) {
                addPath(
                    pathData = PathData {
                        // The outline is straight runs joined by short cubic curves that round the
                        // turns. For example, the curves from (2.81, 6.79) to (3.25, 7.375) round
                        // the left turn before the horizontal run to x 5.02.
                        moveTo(4.85425f, 0.95837f)
                        curveTo(4.75508f, 0.95837f, 4.65858f, 0.99054f, 4.57925f, 1.05004f)
                        curveTo(4.49991f, 1.10954f, 4.44202f, 1.19317f, 4.41425f, 1.28837f)
                        lineTo(2.81008f, 6.78838f)
                        curveTo(2.79016f, 6.85668f, 2.78641f, 6.92869f, 2.79914f, 6.9987f)
                        curveTo(2.81187f, 7.0687f, 2.84072f, 7.13479f, 2.88341f, 7.19171f)
                        curveTo(2.92611f, 7.24863f, 2.98147f, 7.29483f, 3.04511f, 7.32666f)
                        curveTo(3.10875f, 7.35848f, 3.17893f, 7.37504f, 3.25008f, 7.37504f)
                        horizontalLineTo(5.02246f)
                        lineTo(4.62829f, 10.5265f)
                        curveTo(4.61531f, 10.6291f, 4.63737f, 10.733f, 4.6909f, 10.8215f)
                        curveTo(4.74443f, 10.9099f, 4.82629f, 10.9776f, 4.92317f, 11.0137f)
                        curveTo(5.02006f, 11.0497f, 5.12628f, 11.052f, 5.2246f, 11.02f)
                        curveTo(5.32291f, 10.9881f, 5.40754f, 10.9239f, 5.46475f, 10.8378f)
                        lineTo(9.13142f, 5.33775f)
                        curveTo(9.17747f, 5.26873f, 9.20392f, 5.18849f, 9.20794f, 5.10561f)
                        curveTo(9.21197f, 5.02273f, 9.19342f, 4.94031f, 9.15428f, 4.86715f)
                        curveTo(9.11513f, 4.79399f, 9.05686f, 4.73282f, 8.98567f, 4.69018f)
                        curveTo(8.91449f, 4.64754f, 8.83306f, 4.62503f, 8.75008f, 4.62504f)
                        horizontalLineTo(7.11979f)
                        lineTo(8.26242f, 1.57758f)
                        curveTo(8.2884f, 1.50825f, 8.29721f, 1.43366f, 8.28808f, 1.36019f)
                        curveTo(8.27895f, 1.28672f, 8.25216f, 1.21655f, 8.20999f, 1.15569f)
                        curveTo(8.16783f, 1.09483f, 8.11155f, 1.04509f, 8.04596f, 1.01073f)
                        curveTo(7.98038f, 0.97637f, 7.90745f, 0.9584f, 7.83342f, 0.95837f)
                        // The last horizontal run returns to x 4.854 at y 0.958, the start point,
                        // so close() adds no visible segment.
                        horizontalLineTo(4.85425f)
                        close()
                    },
                    fill = SolidColor(Color.Black),
                    stroke = null,
                    fillAlpha = 1.00f,
                    strokeLineWidth = 0.00f,
                    strokeAlpha = 1.00f,
                    pathFillType = PathFillType.EvenOdd,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.00f
                )
            }
        }.build().also { icon = it }
    }
}
