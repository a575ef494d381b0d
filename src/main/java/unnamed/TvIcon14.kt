/*
 * Builds a 14dp stroked TV icon: a V-shaped antenna over a rounded body. It is built once and then
 * returned from cache on later calls. The path sits inside a group clipped to the full 14x14
 * viewport, and that group is popped again before build.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object TvIcon14 {
    var cache: ImageVector? = null

    fun buildTvIcon(actions: Iconography.Actions): ImageVector {
        cache?.let { return it }
        val builder = ImageVector.Builder("Tv14", 14.dp, 14.dp, 14f, 14f)

        // The group has no rotation, unit scale and no translation, so its only effect is the clip
        // path: the square from (0, 0) to (14, 14).
        builder.addGroup("group", 0f, 0f, 0f, 1f, 1f, 0f, 0f,
            listOf(
                PathNode.MoveTo(0f, 0f), PathNode.LineTo(14f, 0f),
                PathNode.LineTo(14f, 14f), PathNode.LineTo(0f, 14f), PathNode.Close
            )
        )

        val color = SolidColor(Color.Black)
        val pathBuilder = PathBuilder()
        // The antenna V runs from (9.75, 1.5) down to (7, 4.25) on the body's top edge and back up
        // to (4.25, 1.5).
        pathBuilder.moveTo(9.75f, 1.5f)
        pathBuilder.lineTo(7.0f, 4.25f)
        pathBuilder.lineTo(4.25f, 1.5f)
        pathBuilder.moveTo(2.6f, 4.25f)
        pathBuilder.horizontalLineTo(11.4f)
        // The corners have radius 1.1. Each control point sits 0.6075 (1.1 x 0.5523) from its
        // corner's end point, the usual cubic approximation of a quarter circle, e.g. from (11.4,
        // 4.25) to (12.5, 5.35).
        pathBuilder.curveTo(12.0075f, 4.25f, 12.5f, 4.74249f, 12.5f, 5.35f)
        pathBuilder.verticalLineTo(11.4f)
        pathBuilder.curveTo(12.5f, 12.0075f, 12.0075f, 12.5f, 11.4f, 12.5f)
        pathBuilder.horizontalLineTo(2.6f)
        pathBuilder.curveTo(1.99249f, 12.5f, 1.5f, 12.0075f, 1.5f, 11.4f)
        pathBuilder.verticalLineTo(5.35f)
        pathBuilder.curveTo(1.5f, 4.74249f, 1.99249f, 4.25f, 2.6f, 4.25f)
        pathBuilder.close()
        builder.addPath(pathData = pathBuilder.nodes, pathFillType = PathFillType.NonZero, name = "",
            fill = null, fillAlpha = 1.0f, stroke = color, strokeAlpha = 1.0f,
            strokeLineWidth = 1.3f, strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round, strokeLineMiter = 4.0f)

        // clearGroup closes the group opened above, so the builder is back at its root before
        // build.
        builder.clearGroup()
        return builder.build().also { cache = it }
    }
}
