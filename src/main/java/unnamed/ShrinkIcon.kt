/*
 * Builds a 14 by 14 dp stroked vector icon on the first call and keeps it in a top-level variable,
 * so later calls to the Iconography.Actions extension return the same ImageVector.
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

@Suppress("ObjectPropertyName", "MagicNumber")
internal var gettedShrinkIcon: ImageVector? = null

internal fun Iconography.Actions.getShrinkIcon(): ImageVector {
    // Reuses the icon stored by an earlier call instead of building a new one.
    if (gettedShrinkIcon != null) return gettedShrinkIcon!!
    val icon = ImageVector.Builder(
        name = "Shrink14",
        defaultWidth = 14.dp,
        defaultHeight = 14.dp,
        viewportWidth = 14f,
        viewportHeight = 14f,
    ).apply {
        path(
            stroke = SolidColor(Color.Black),
            strokeLineWidth = 1.7f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
            pathFillType = PathFillType.NonZero
        ) {
            // Two L-shaped strokes, point-symmetric about the centre (7, 7). One runs right from
            // (2.72, 8.37), then down; the other runs left from (11.28, 5.63), then up. Each
            // corner points toward the middle.
            moveTo(2.71667f, 8.36667f)
            horizontalLineTo(5.63334f)
            verticalLineTo(11.2833f)
            moveTo(11.2833f, 5.63334f)
            horizontalLineTo(8.36667f)
            verticalLineTo(2.71667f)
        }
    }.build()
    gettedShrinkIcon = icon
    return icon
}
