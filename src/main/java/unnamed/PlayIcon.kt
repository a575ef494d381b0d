/*
 * Builds a 24 by 24 dp image holding one closed shape filled black. The image is kept in a private
 * field, so the first getIcon call builds it and later calls return the cached ImageVector.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object PlayIcon {
    private var icon: ImageVector? = null

    fun getIcon(media: Iconography.Media): ImageVector {
        // Returns early once an image is built; the builder below runs only while the field is
        // null.
        icon?.let { return it }

        return ImageVector.Builder(
            name = "Play20",
            defaultWidth = 24.0f.dp,
            defaultHeight = 24.0f.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            addPath(
                pathData = PathData {
                    // The shape starts on its left edge at x 5.65 and runs up from y 14.14 to
                    // 9.86. It then curves over the top toward the right tip near (20.4, 12) and
                    // comes back along the bottom to the start. Cubic curves round its corners.
                    moveTo(5.65002f, 14.1378f)
                    verticalLineTo(9.86235f)
                    curveTo(5.65002f, 7.12853f, 5.65002f, 5.7622f, 6.22393f, 4.97452f)
                    curveTo(6.72447f, 4.28752f, 7.49308f, 3.84552f, 8.3387f, 3.75932f)
                    curveTo(9.30826f, 3.66049f, 10.4896f, 4.34956f, 12.851f, 5.72705f)
                    lineTo(16.5157f, 7.8648f)
                    curveTo(18.8456f, 9.22392f, 20.0107f, 9.90356f, 20.4028f, 10.7885f)
                    curveTo(20.7449f, 11.5605f, 20.7449f, 12.441f, 20.4028f, 13.213f)
                    curveTo(20.0114f, 14.0963f, 18.8499f, 14.7739f, 16.5284f, 16.1281f)
                    // A 0.013-unit line from x 16.5284 to 16.5157 joins the end of the lower curve
                    // to the straight run toward x 12.851.
                    lineTo(16.5157f, 16.1354f)
                    lineTo(12.851f, 18.2732f)
                    curveTo(10.4896f, 19.6507f, 9.30826f, 20.3395f, 8.3387f, 20.2407f)
                    curveTo(7.49308f, 20.1545f, 6.72447f, 19.7134f, 6.22393f, 19.0264f)
                    curveTo(5.65002f, 18.2387f, 5.65002f, 16.8717f, 5.65002f, 14.1378f)
                    close()
                },
                fill = SolidColor(Color.Black),
                stroke = null,
                fillAlpha = 1.00f,
                strokeLineWidth = 0.00f,
                strokeAlpha = 1.00f,
                pathFillType = DefaultFillType,
                strokeLineCap = DefaultStrokeLineCap,
                strokeLineJoin = DefaultStrokeLineJoin,
                strokeLineMiter = 4.00f
            )
        }.build().also { icon = it }
    }
}
