/*
 * Builds an 18 by 18 dp vector image of a stroked two-segment line on the first request and keeps
 * it in the object, so later calls return that same instance. The status argument is not read, so
 * every status gets the one image.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object CheckIcon {

    /**
     * Null until the first getCheckIcon call; after that it holds the built vector and is never
     * reset.
     */
    private var checkIcon: ImageVector? = null

    fun getCheckIcon(status: Iconography.Status): ImageVector {
        if (checkIcon != null) {
            return checkIcon!!
        }
        checkIcon =
                ImageVector.Builder(
                                name = "Check18",
                                defaultWidth = 18.0.dp,
                                defaultHeight = 18.0.dp,
                                viewportWidth = 18.0f,
                                viewportHeight = 18.0f
                        )
                        .apply {
                            // The viewport matches the default size, so one path unit is one dp.
                            // The 2.0 stroke therefore draws 2 dp wide at default size, with round
                            // caps and joins and no fill.
                            path(
                                    fill = null,
                                    fillAlpha = 1.0f,
                                    stroke = SolidColor(Color.Black),
                                    strokeAlpha = 1.0f,
                                    strokeLineWidth = 2.0f,
                                    strokeLineCap = StrokeCap.Round,
                                    strokeLineJoin = StrokeJoin.Round,
                                    strokeLineMiter = 4.0f,
                                    pathFillType = DefaultFillType
                            ) {
                                moveTo(4.5f, 9.0f)
                                lineTo(7.68198f, 12.182f)
                                lineTo(14.0453f, 5.81799f)
                            }
                        }
                        .build()

        return checkIcon!!
    }
}
