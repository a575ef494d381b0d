/*
 * Builds a 24 dp outlined bell icon as a Compose ImageVector on the first getNotification call and
 * returns that same instance afterwards. The vector is kept in the public cachedNotification
 * field, so setting that field to null makes the next call build the vector again, and any value
 * stored there is returned as is. The drawing is one black stroked path with no fill: a
 * semicircular clapper under a bell body whose base has rounded, slightly flared corners.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

public object NotificationIcons {
    /**
     * Null until the first getNotification call, then holds the built vector.
     */
    @JvmField
    public var cachedNotification: ImageVector? = null

    @JvmStatic
    public fun getNotification(actions: Iconography.Actions): ImageVector {
        if (cachedNotification != null) return cachedNotification!!

        // The viewport matches the default size, so one path unit equals one dp.
        cachedNotification = ImageVector.Builder(
            name = "Notification24",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.000f,
            viewportHeight = 24.000f
        ).apply {
            // Stroke only, 1.8 units wide; round caps and joins soften the open line ends.
            path(
                fill = null,
                stroke = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 1.8f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
            ) {
                // Clapper: a 3-unit semicircle centred on (12, 18); the 1.6569 control offsets are
                // 0.5523 times the radius, the usual quarter-circle Bezier fit.
                moveTo(15.0f, 17.0f)
                verticalLineTo(18.0f)
                curveTo(15.0f, 19.6569f, 13.6569f, 21.0f, 12.0f, 21.0f)
                curveTo(10.3431f, 21.0f, 9.0f, 19.6569f, 9.0f, 18.0f)
                verticalLineTo(17.0f)
                // Returning to (15, 17) starts a separate subpath for the clapper's top edge, and
                // the next moveTo starts the bell outline from the same point.
                moveTo(15.0f, 17.0f)
                horizontalLineTo(9.0f)
                moveTo(15.0f, 17.0f)
                horizontalLineTo(18.5905f)
                curveTo(18.973f, 17.0f, 19.1652f, 17.0f, 19.3201f, 16.9478f)
                curveTo(19.616f, 16.848f, 19.8475f, 16.6156f, 19.9473f, 16.3198f)
                curveTo(19.9997f, 16.1643f, 19.9997f, 15.9715f, 19.9997f, 15.5859f)
                curveTo(19.9997f, 15.4172f, 19.9995f, 15.3329f, 19.9863f, 15.2524f)
                curveTo(19.9614f, 15.1004f, 19.9024f, 14.9563f, 19.8126f, 14.8312f)
                curveTo(19.7651f, 14.7651f, 19.7048f, 14.7048f, 19.5858f, 14.5858f)
                lineTo(19.1963f, 14.1963f)
                curveTo(19.0706f, 14.0706f, 19.0f, 13.9001f, 19.0f, 13.7224f)
                verticalLineTo(10.0f)
                // Dome: a 7-unit arc around (12, 10) from (19, 10) over to (5, 10); 3.866 is
                // 0.5523 times 7.
                curveTo(19.0f, 6.134f, 15.866f, 2.99999f, 12.0f, 3.0f)
                curveTo(8.13401f, 3.00001f, 5.0f, 6.13401f, 5.0f, 10.0f)
                verticalLineTo(13.7224f)
                curveTo(5.0f, 13.9002f, 4.92924f, 14.0706f, 4.80357f, 14.1963f)
                lineTo(4.41406f, 14.5858f)
                curveTo(4.29476f, 14.7051f, 4.23504f, 14.765f, 4.1875f, 14.8312f)
                curveTo(4.09766f, 14.9564f, 4.03815f, 15.1004f, 4.0132f, 15.2524f)
                curveTo(4.0f, 15.3329f, 4.0f, 15.4172f, 4.0f, 15.586f)
                curveTo(4.0f, 15.9715f, 4.0f, 16.1642f, 4.05245f, 16.3197f)
                curveTo(4.15225f, 16.6156f, 4.3848f, 16.848f, 4.68066f, 16.9478f)
                curveTo(4.83556f, 17.0f, 5.02701f, 17.0f, 5.40956f, 17.0f)
                horizontalLineTo(9.0f)
            }
        }.build()

        return cachedNotification!!
    }
}
