/*
 * Builds an 18 by 18 dp image from unfilled black strokes 1.5 units wide with round caps and
 * joins. The image is made once and then returned from a private field on later getIcon calls.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object ListCheckedIcon {
    private var icon: ImageVector? = null

    fun getIcon(actions: Iconography.Actions): ImageVector {
        icon?.let { return it }

        return ImageVector.Builder(
            name = "ListChecked18",
            defaultWidth = 18.0f.dp,
            defaultHeight = 18.0f.dp,
            viewportWidth = 18.0f,
            viewportHeight = 18.0f
        ).apply {
            addPath(
                pathData = PathData {
                    // Three horizontal lines run from x 9.75 to 15.75 at y 3.75, 9 and 14.25. Each
                    // starts with its own moveTo, so the lines stay separate.
                    moveTo(9.75f, 3.75f)
                    horizontalLineTo(15.75f)
                    moveTo(9.75f, 9.0f)
                    horizontalLineTo(15.75f)
                    moveTo(9.75f, 14.25f)
                    horizontalLineTo(15.75f)
                    // Two open marks sit on the left, each stepping 1.5 right and down, then 3
                    // right and up. The top mark ends at y 3.75 and the bottom mark's low point is
                    // at y 14.25, level with the outer lines.
                    moveTo(2.25f, 12.75f)
                    lineTo(3.75f, 14.25f)
                    lineTo(6.75f, 11.25f)
                    moveTo(2.25f, 5.25f)
                    lineTo(3.75f, 6.75f)
                    lineTo(6.75f, 3.75f)
                },
                fill = null,
                stroke = SolidColor(Color.Black),
                fillAlpha = 1.00f,
                strokeAlpha = 1.00f,
                strokeLineWidth = 1.50f,
                pathFillType = DefaultFillType,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.00f
            )
        }.build().also { icon = it }
    }
}
