/*
 * Builds a 14dp expand icon made of two stroked right-angle corners, one bottom-left and one
 * top-right. It is built once and then returned from cache on every later call.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object ExpandIcon14 {
    var cache: ImageVector? = null

    fun buildExpandIcon(actions: Iconography.Actions): ImageVector {
        cache?.let { return it }
        // The 14-unit viewport matches the 14dp size, so one unit is one dp and the stroke is
        // 1.7dp wide.
        val builder = ImageVector.Builder("Expand14", 14.dp, 14.dp, 14f, 14f)

        val color = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        pathBuilder.moveTo(5.83329f, 11.0833f)
        pathBuilder.horizontalLineTo(2.91663f)
        pathBuilder.verticalLineTo(8.16663f)
        // moveTo starts a second open subpath, so no line joins the two corners. Each arm of each
        // corner is about 2.92 units long.
        pathBuilder.moveTo(8.16663f, 2.91663f)
        pathBuilder.horizontalLineTo(11.0833f)
        pathBuilder.verticalLineTo(5.83329f)
        builder.addPath(pathData = pathBuilder.nodes, pathFillType = PathFillType.NonZero, name = "",
            fill = null, fillAlpha = 1.0f, stroke = color, strokeAlpha = 1.0f,
            strokeLineWidth = 1.7f, strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f)

        return builder.build().also { cache = it }
    }
}
