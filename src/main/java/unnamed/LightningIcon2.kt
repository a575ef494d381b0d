/*
 * Builds an 18 by 18 dp filled vector outline once, stores it in the object and hands back that
 * stored instance on every later call, whatever status is passed. The single path is traced with
 * straight edges joined by cubic curves that round each corner, and then closed.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object LightningIcon2 {

    /**
     * Stays null until the first getLightningIcon call builds the path; it is never cleared
     * afterwards.
     */
    private var lightningIcon: ImageVector? = null

    fun getLightningIcon(status: Iconography.Status): ImageVector {
        if (lightningIcon != null) {
            return lightningIcon!!
        }
        lightningIcon =
                ImageVector.Builder(
                                name = "Lightning18",
                                defaultWidth = 18.0.dp,
                                defaultHeight = 18.0.dp,
                                viewportWidth = 18.0f,
                                viewportHeight = 18.0f
                        )
                        .apply {
                            // Filled with black and not stroked, so the stroke width, cap, join
                            // and miter have no visible effect. EvenOdd decides inside versus
                            // outside by counting edge crossings, which differs from nonzero
                            // filling only where the outline overlaps itself.
                            path(
                                    fill = SolidColor(Color.Black),
                                    fillAlpha = 1.0f,
                                    stroke = null,
                                    strokeAlpha = 1.0f,
                                    strokeLineWidth = 0.0f,
                                    strokeLineCap = DefaultStrokeLineCap,
                                    strokeLineJoin = DefaultStrokeLineJoin,
                                    strokeLineMiter = 4.0f,
                                    pathFillType = PathFillType.EvenOdd
                            ) {
                                // This is the start point. Each curveTo ends at its last
                                // coordinate pair: the first curve moves the pen from (7.125,
                                // 0.75) to (6.675, 0.9), and the next command continues from
                                // there.
                                moveTo(7.125f, 0.75f)
                                curveTo(6.96272f, 0.75f, 6.80482f, 0.80263f, 6.675f, 0.9f)
                                curveTo(6.54518f, 0.99737f, 6.45044f, 1.13421f, 6.405f, 1.29f)
                                lineTo(3.78f, 10.29f)
                                curveTo(3.7474f, 10.4018f, 3.74127f, 10.5196f, 3.7621f, 10.6342f)
                                curveTo(3.78293f, 10.7487f, 3.83014f, 10.8569f, 3.9f, 10.95f)
                                curveTo(3.96986f, 11.0432f, 4.06045f, 11.1188f, 4.16459f, 11.1708f)
                                curveTo(4.26873f, 11.2229f, 4.38357f, 11.25f, 4.5f, 11.25f)
                                // Keeps the y of the previous end point, so the pen goes from
                                // (4.5, 11.25) to (7.40025, 11.25).
                                horizontalLineTo(7.40025f)
                                lineTo(6.75525f, 16.407f)
                                curveTo(6.734f, 16.5748f, 6.77011f, 16.7449f, 6.85771f, 16.8896f)
                                curveTo(6.9453f, 17.0343f, 7.07925f, 17.1452f, 7.23778f, 17.2041f)
                                curveTo(7.39632f, 17.2631f, 7.57014f, 17.2668f, 7.73102f, 17.2145f)
                                curveTo(7.8919f, 17.1623f, 8.03039f, 17.0571f, 8.124f, 16.9163f)
                                lineTo(14.124f, 7.91625f)
                                curveTo(14.1994f, 7.8033f, 14.2426f, 7.67201f, 14.2492f, 7.53639f)
                                curveTo(14.2558f, 7.40077f, 14.2255f, 7.2659f, 14.1614f, 7.14618f)
                                curveTo(14.0974f, 7.02646f, 14.002f, 6.92637f, 13.8855f, 6.8566f)
                                curveTo(13.769f, 6.78682f, 13.6358f, 6.74998f, 13.5f, 6.75f)
                                horizontalLineTo(10.8323f)
                                lineTo(12.702f, 1.76325f)
                                curveTo(12.7445f, 1.6498f, 12.7589f, 1.52775f, 12.744f, 1.40752f)
                                curveTo(12.7291f, 1.28729f, 12.6852f, 1.17247f, 12.6162f, 1.07288f)
                                curveTo(12.5472f, 0.97329f, 12.4551f, 0.8919f, 12.3478f, 0.83567f)
                                curveTo(12.2405f, 0.77944f, 12.1212f, 0.75004f, 12.0f, 0.75f)
                                // The pen is at (12.0, 0.75) here, so this edge ends exactly at
                                // the start point and close adds no visible segment.
                                horizontalLineTo(7.125f)
                                close()
                            }
                        }
                        .build()

        // The non-null assertion holds because the assignment above has just run.
        return lightningIcon!!
    }
}
