/*
 * Builds a 14 by 14 dp black-stroked vector icon on the first call and caches it in a file-private
 * variable, so later calls return the same instance. Inside a single clip group it draws two
 * closed paths with 1.3 width strokes: an outer curved shape and a small circle at its centre.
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
 * Private to this file, so it does not clash with the same-named variables in the other icon
 * files.
 */
private var cachedIcon: ImageVector? = null

fun getEye13Icon(actions: Iconography.Actions): ImageVector {
    // Returns the stored instance on every call after the first, whatever argument is passed.
    if (cachedIcon != null) return cachedIcon!!

    // The 14-unit viewport maps one unit to one dp at the default size.
    cachedIcon = ImageVector.Builder(
        name = "Eye13",
        defaultWidth = 14.0.dp,
        defaultHeight = 14.0.dp,
        viewportWidth = 14f,
        viewportHeight = 14f
    ).apply {
        // The clip square spans only 0..13, one unit short of the 14-unit viewport, so anything
        // drawn past 13 on either axis is cut off.
        group(
            name = "group",
            clipPathData = listOf(
                PathNode.MoveTo(0.0f, 0.0f),
                PathNode.LineTo(13.0f, 0.0f),
                PathNode.LineTo(13.0f, 13.0f),
                PathNode.LineTo(0.0f, 13.0f),
                PathNode.Close
            )
        ) {
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.3f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // Ten cubic curves trace a closed outline whose points mirror about x = 7 and y =
                // 7 to within rounding. For example, the left tip at x 1.61686 and the right tip
                // at 12.383 both sit about 5.383 from 7.
                moveTo(1.61686f, 7.18851f)
                curveTo(1.57172f, 7.0669f, 1.57172f, 6.93312f, 1.61686f, 6.81151f)
                curveTo(2.05654f, 5.74543f, 2.80285f, 4.83391f, 3.7612f, 4.1925f)
                curveTo(4.71955f, 3.55109f, 5.84676f, 3.20868f, 6.99995f, 3.20868f)
                curveTo(8.15313f, 3.20868f, 9.28035f, 3.55109f, 10.2387f, 4.1925f)
                curveTo(11.197f, 4.83391f, 11.9434f, 5.74543f, 12.383f, 6.81151f)
                curveTo(12.4282f, 6.93312f, 12.4282f, 7.0669f, 12.383f, 7.18851f)
                curveTo(11.9434f, 8.25459f, 11.197f, 9.16612f, 10.2387f, 9.80753f)
                curveTo(9.28035f, 10.4489f, 8.15313f, 10.7913f, 6.99995f, 10.7913f)
                curveTo(5.84676f, 10.7913f, 4.71955f, 10.4489f, 3.7612f, 9.80753f)
                curveTo(2.80285f, 9.16612f, 2.05654f, 8.25459f, 1.61686f, 7.18851f)
                close()
            }
            path(
                stroke = SolidColor(Color.Black),
                strokeLineWidth = 1.3f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f,
                pathFillType = PathFillType.NonZero
            ) {
                // Four cubic quarter arcs around (7, 7) with radius 1.625 (8.625 minus 7) form an
                // approximate circle. Each arc uses control points 0.89746 out along the tangent.
                moveTo(7.0f, 8.625f)
                curveTo(7.89746f, 8.625f, 8.625f, 7.89746f, 8.625f, 7.0f)
                curveTo(8.625f, 6.10254f, 7.89746f, 5.375f, 7.0f, 5.375f)
                curveTo(6.10254f, 5.375f, 5.375f, 6.10254f, 5.375f, 7.0f)
                curveTo(5.375f, 7.89746f, 6.10254f, 8.625f, 7.0f, 8.625f)
                // close() joins the last point back to the start, so a round join, not a pair of
                // caps, is drawn at (7, 8.625).
                close()
            }
        }
    }.build()
    // Non-null because it was assigned just above.
    return cachedIcon!!
}
