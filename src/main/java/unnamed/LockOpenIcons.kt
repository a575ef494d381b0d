/*
 * Builds a filled open-padlock vector on the first request and keeps it in a singleton field, so
 * later calls return the stored ImageVector. The path is one closed outline on an 18-unit
 * viewport. It draws a rounded body and a shackle that joins the body on the left and ends in a
 * rounded tip above the body's right side.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object LockOpenIcons {
    // Built on first use, then reused
    private var lockOpenIcon: ImageVector? = null
    fun getLockOpenIcon(actions: Iconography.Actions): ImageVector {
        if (lockOpenIcon != null)return lockOpenIcon!!
        // The viewport matches the default size, so at that size one path unit equals one dp.
        lockOpenIcon = ImageVector.Builder(
            name = "LockOpen17",
            defaultWidth = 18.dp,
            defaultHeight = 18.dp,
            viewportWidth = 18f,
            viewportHeight = 18f,
        ).apply {
            addPath(
                pathData = PathData {
                    // Starts at the shackle's top centre; the outer arc runs counter-clockwise
                    // down to x 4.75, then straight down to the body's top edge at y 8.15.
                    moveTo(9.00005f, 2.20001f)
                    curveTo(7.87288f, 2.20001f, 6.79187f, 2.64778f, 5.99484f, 3.44481f)
                    curveTo(5.19782f, 4.24184f, 4.75005f, 5.32284f, 4.75005f, 6.45001f)
                    verticalLineTo(8.15001f)
                    // Body outline: a rectangle from x 3.05 to 14.95 and y 8.15 to 15.8, with
                    // corners rounded by 1.7 units (4.75 minus 3.05).
                    curveTo(4.29918f, 8.15001f, 3.86678f, 8.32912f, 3.54797f, 8.64793f)
                    curveTo(3.22916f, 8.96674f, 3.05005f, 9.39914f, 3.05005f, 9.85001f)
                    verticalLineTo(14.1f)
                    curveTo(3.05005f, 14.5509f, 3.22916f, 14.9833f, 3.54797f, 15.3021f)
                    curveTo(3.86678f, 15.6209f, 4.29918f, 15.8f, 4.75005f, 15.8f)
                    horizontalLineTo(13.25f)
                    curveTo(13.7009f, 15.8f, 14.1333f, 15.6209f, 14.4521f, 15.3021f)
                    curveTo(14.7709f, 14.9833f, 14.95f, 14.5509f, 14.95f, 14.1f)
                    verticalLineTo(9.85001f)
                    curveTo(14.95f, 9.39914f, 14.7709f, 8.96674f, 14.4521f, 8.64793f)
                    curveTo(14.1333f, 8.32912f, 13.7009f, 8.15001f, 13.25f, 8.15001f)
                    // Runs back along the body top to x 6.45, making the left shackle leg 1.7 wide
                    // (6.45 minus 4.75) before the inner arc climbs up and over.
                    horizontalLineTo(6.45005f)
                    verticalLineTo(6.45001f)
                    curveTo(6.44984f, 5.82921f, 6.6761f, 5.22965f, 7.08641f, 4.76377f)
                    curveTo(7.49672f, 4.29789f, 8.06289f, 3.99769f, 8.67875f, 3.91947f)
                    curveTo(9.29461f, 3.84125f, 9.91785f, 3.99038f, 10.4316f, 4.33889f)
                    curveTo(10.9453f, 4.68741f, 11.3143f, 5.21137f, 11.4693f, 5.81251f)
                    // These short curves round off the free end of the shackle near (12.1, 6.4);
                    // the outer arc on the following two lines then returns to the start point.
                    curveTo(11.5257f, 6.03085f, 11.6664f, 6.21785f, 11.8607f, 6.33238f)
                    curveTo(11.9569f, 6.38909f, 12.0633f, 6.4263f, 12.1738f, 6.44189f)
                    curveTo(12.2844f, 6.45748f, 12.3969f, 6.45114f, 12.505f, 6.42324f)
                    curveTo(12.6131f, 6.39533f, 12.7147f, 6.34641f, 12.8039f, 6.27925f)
                    curveTo(12.8931f, 6.2121f, 12.9682f, 6.12804f, 13.0249f, 6.03186f)
                    curveTo(13.0816f, 5.93568f, 13.1188f, 5.82928f, 13.1344f, 5.71872f)
                    curveTo(13.15f, 5.60817f, 13.1437f, 5.49562f, 13.1157f, 5.38751f)
                    curveTo(12.8799f, 4.47526f, 12.3477f, 3.6672f, 11.6028f, 3.09025f)
                    curveTo(10.8578f, 2.5133f, 9.94229f, 2.20016f, 9.00005f, 2.20001f)
                    close()
                },
                fill = SolidColor(Color.Black),
            )
        }.build()

        return lockOpenIcon!!
    }
}
