/*
 * Builds a 12 by 12 dp black-stroked vector icon on the first call and keeps it in a file-private
 * variable. Every later call returns that same ImageVector. The builder holds one clip group with
 * two stroked paths: an open curved arc and a set of short line segments.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * Null until the first call. After that it holds the built icon, and nothing in this file resets
 * it, so every caller shares the one instance.
 */
private var cachedIcon: ImageVector? = null

fun getClockPauseIcon(status: Iconography.Status): ImageVector {
    // Every call after the first takes this branch and returns the stored instance, whatever
    // argument is passed.
    if (cachedIcon != null) return cachedIcon!!

    // The viewport is 12 units wide at a default size of 12 dp, so one viewport unit maps to one
    // dp.
    cachedIcon = ImageVector.Builder(
        name = "ClockPause12",
        defaultWidth = 12.0.dp,
        defaultHeight = 12.0.dp,
        viewportWidth = 12f,
        viewportHeight = 12f
    ).apply {
        // The clip square spans 0..12 and matches the viewport, so it only trims stroke that would
        // fall outside the icon bounds.
        group(
            name = "group",
            clipPathData = listOf(
                PathNode.MoveTo(0.0f, 0.0f),
                PathNode.LineTo(12.0f, 0.0f),
                PathNode.LineTo(12.0f, 12.0f),
                PathNode.LineTo(0.0f, 12.0f),
                PathNode.Close
            )
        ) {
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.1f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // Eight chained cubic curves run from (10.4711, 6.50901) round to (6.5166, 10.47)
                // with no close. This leaves a gap at the lower right, and the round caps finish
                // both open ends.
                moveTo(10.4711f, 6.50901f)
                curveTo(10.5768f, 5.58117f, 10.3912f, 4.64343f, 9.94004f, 3.82579f)
                curveTo(9.48889f, 3.00815f, 8.79455f, 2.35112f, 7.95327f, 1.94578f)
                curveTo(7.11199f, 1.54044f, 6.16543f, 1.40686f, 5.24484f, 1.56358f)
                curveTo(4.32424f, 1.72029f, 3.4752f, 2.15953f, 2.81541f, 2.82039f)
                curveTo(2.15563f, 3.48126f, 1.71779f, 4.33102f, 1.56259f, 5.25188f)
                curveTo(1.40739f, 6.17273f, 1.54251f, 7.11906f, 1.94924f, 7.95968f)
                curveTo(2.35596f, 8.8003f, 3.01413f, 9.49356f, 3.83251f, 9.94336f)
                curveTo(4.65089f, 10.3932f, 5.58893f, 10.5772f, 6.5166f, 10.47f)
            }
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.1f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // Three subpaths, since each moveTo starts a new one without a connecting line.
                // The first goes down from (6, 3.5) to (6, 6), then diagonally to (7, 7).
                moveTo(6.0f, 3.5f)
                verticalLineTo(6.0f)
                lineTo(7.0f, 7.0f)
                // Two parallel verticals at x 8.5 and 10.5 span y 8.5 to 11. With width 1.1, the
                // round caps reach 0.55 past each end, to y 11.55, which is still inside the 12
                // clip.
                moveTo(8.5f, 8.5f)
                verticalLineTo(11.0f)
                moveTo(10.5f, 8.5f)
                verticalLineTo(11.0f)
            }
        }
    }.build()
    // Non-null here because it was assigned just above.
    return cachedIcon!!
}
