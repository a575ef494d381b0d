/*
 * Builds a 24 by 24 icon from two paths: a stroked outline in the scheme's icon colour and a
 * filled dot in its indicator colour. The colour scheme is read from the composition local and
 * used as the remember key. The vector is rebuilt only when the scheme changes and is otherwise
 * reused across recompositions.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

@Composable
public fun Iconography.Status.getBellActive24():ImageVector{
    val colorScheme = LocalColorScheme.current
    return remember(colorScheme){
        ImageVector.Builder(
            name = "BellActive24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            addPath(
                pathData = PathBuilder().apply {
                    // The first moveTo draws an open stroke from (9, 16.75) through (12, 19.25) to
                    // (15, 16.75). The second moveTo starts a separate outline, and close joins
                    // only that one.
                    moveTo(9f, 16.75f)
                    curveTo(9f, 16.75f, 9f, 19.25f, 12f, 19.25f)
                    curveTo(15f, 19.25f, 15f, 16.75f, 15f, 16.75f)
                    moveTo(17.25f, 12f)
                    verticalLineTo(10f)
                    curveTo(17.25f, 7.1005f, 14.8995f, 4.75f, 12f, 4.75f)
                    curveTo(9.10051f, 4.75f, 6.75f, 7.10051f, 6.75f, 10f)
                    verticalLineTo(12f)
                    lineTo(4.75f, 16.25f)
                    horizontalLineTo(19.25f)
                    lineTo(17.25f, 12f)
                    close()
                }.nodes,
                pathFillType = PathFillType.NonZero,
                stroke = SolidColor(colorScheme.iconColor()),
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4f
            )
            addPath(
                pathData = PathBuilder().apply {
                    // Four quarter arcs of radius 2.5 pass through (19.5, 2), (22, 4.5) and (19.5,
                    // 7) and back to the start, giving a full circle centred at (19.5, 4.5).
                    moveTo(17f, 4.5f)
                    arcTo(2.5f,2.5f,0f,false,true,19.5f,2f)
                    arcTo(2.5f,2.5f,0f,false,true,22f,4.5f)
                    arcTo(2.5f,2.5f,0f,false,true,19.5f,7f)
                    arcTo(2.5f,2.5f,0f,false,true,17f,4.5f)
                    close()
                }.nodes,
                pathFillType = PathFillType.NonZero,
                fill = SolidColor(colorScheme.indicatorColor()),
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
            )
        }.build()
    }
}
