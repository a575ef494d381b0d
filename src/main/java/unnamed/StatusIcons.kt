/*
 * Lazily builds a 14 dp flame vector as an extension on Iconography.Status and caches it, so the
 * first read builds it and later reads reuse it. The vector is one black-filled path with two
 * closed contours: an outer flame outline and an inner flame that even-odd filling cuts out as a
 * hole.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import cyc.core.ui.Iconography

object StatusIcons {
    /**
     * Null until the first read of fire; the getter's also block stores the built vector here.
     */
    private var fireCache: ImageVector? = null

    val Iconography.Status.fire: ImageVector
        get() = fireCache ?: ImageVector.Builder(
            name = "Fire14",
            defaultWidth = 14.dp,
            defaultHeight = 14.dp,
            viewportWidth = 14f,
            viewportHeight = 14f,
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                pathFillType = PathFillType.EvenOdd,
            ) {
                // The outer contour starts at the top tip (8.68, 1.79). It runs down the left,
                // dipping to (5.67, 7.33) before a smaller left tongue peaking near y 4.04. It
                // then goes round the base, which bottoms out near y 12.58, and up the right side
                // back to the tip.
                moveTo(8.6766f, 1.78712f)
                curveTo(8.63223f, 1.69825f, 8.56946f, 1.61983f, 8.49245f, 1.55709f)
                curveTo(8.41543f, 1.49435f, 8.32595f, 1.44871f, 8.22994f, 1.42322f)
                curveTo(8.13394f, 1.39773f, 8.0336f, 1.39296f, 7.93561f, 1.40924f)
                curveTo(7.83762f, 1.42552f, 7.74421f, 1.46246f, 7.6616f, 1.51762f)
                curveTo(7.4201f, 1.67862f, 7.2318f, 1.90822f, 7.0862f, 2.13362f)
                curveTo(6.9364f, 2.36462f, 6.8041f, 2.63272f, 6.6872f, 2.91482f)
                curveTo(6.4534f, 3.47762f, 6.2574f, 4.15242f, 6.0992f, 4.82862f)
                curveTo(5.90788f, 5.65497f, 5.76461f, 6.4917f, 5.6701f, 7.33462f)
                curveTo(5.38529f, 7.15101f, 5.15645f, 6.89263f, 5.0086f, 6.58772f)
                curveTo(4.779f, 6.11172f, 4.73f, 5.51392f, 4.73f, 4.72992f)
                curveTo(4.72997f, 4.5915f, 4.6889f, 4.45619f, 4.61198f, 4.3411f)
                curveTo(4.53506f, 4.22601f, 4.42575f, 4.13632f, 4.29786f, 4.08335f)
                curveTo(4.16997f, 4.03038f, 4.02925f, 4.01652f, 3.89348f, 4.04351f)
                curveTo(3.75771f, 4.07051f, 3.633f, 4.13716f, 3.5351f, 4.23502f)
                curveTo(3.07952f, 4.68963f, 2.71822f, 5.22975f, 2.47196f, 5.82438f)
                curveTo(2.2257f, 6.419f, 2.09933f, 7.05642f, 2.1001f, 7.70002f)
                curveTo(2.10016f, 8.50581f, 2.29893f, 9.29914f, 2.67882f, 10.0098f)
                curveTo(3.0587f, 10.7204f, 3.60797f, 11.3263f, 4.27798f, 11.774f)
                curveTo(4.94798f, 12.2216f, 5.71804f, 12.4971f, 6.51994f, 12.5761f)
                curveTo(7.32185f, 12.655f, 8.13085f, 12.535f, 8.8753f, 12.2267f)
                curveTo(9.61974f, 11.9183f, 10.2766f, 11.4311f, 10.7878f, 10.8082f)
                curveTo(11.299f, 10.1853f, 11.6487f, 9.44601f, 11.8059f, 8.65571f)
                curveTo(11.9631f, 7.86541f, 11.923f, 7.04854f, 11.6892f, 6.27744f)
                curveTo(11.4553f, 5.50635f, 11.0348f, 4.80483f, 10.4651f, 4.23502f)
                curveTo(10.0507f, 3.82132f, 9.7791f, 3.54552f, 9.5215f, 3.20812f)
                curveTo(9.2674f, 2.87492f, 9.0147f, 2.46402f, 8.6766f, 1.78712f)
                // Ends the outer outline at the tip; the next moveTo starts the inner contour.
                close()
                // The inner contour starts at its lower right (8.48, 10.58). It sweeps round the
                // bottom to the left edge at (4.9, 9.1), rises to a small tip at (7.53, 6.3), and
                // returns down the right side through (9.1, 9.1).
                moveTo(8.4841f, 10.584f)
                curveTo(8.19042f, 10.8773f, 7.8164f, 11.077f, 7.40928f, 11.1579f)
                curveTo(7.00217f, 11.2388f, 6.58021f, 11.1972f, 6.19672f, 11.0384f)
                curveTo(5.81322f, 10.8796f, 5.48538f, 10.6108f, 5.2546f, 10.2658f)
                curveTo(5.02383f, 9.92075f, 4.90047f, 9.51509f, 4.9001f, 9.10002f)
                curveTo(4.9001f, 9.10002f, 5.5154f, 9.45002f, 6.6501f, 9.45002f)
                curveTo(6.6501f, 8.75002f, 7.0001f, 6.65002f, 7.5251f, 6.30002f)
                curveTo(7.8751f, 7.00002f, 8.0753f, 7.20512f, 8.4848f, 7.61532f)
                curveTo(8.68013f, 7.81005f, 8.83504f, 8.04146f, 8.94064f, 8.29626f)
                curveTo(9.04623f, 8.55106f, 9.10042f, 8.82421f, 9.1001f, 9.10002f)
                curveTo(9.10042f, 9.37583f, 9.04623f, 9.64899f, 8.94064f, 9.90378f)
                curveTo(8.83504f, 10.1586f, 8.68013f, 10.39f, 8.4848f, 10.5847f)
                // A tiny straight segment joins the curve's end (8.4848, 10.5847) back to the
                // start point before closing.
                lineTo(8.4841f, 10.584f)
                close()
            }
        }.build().also {
            // Stored so later reads skip rebuilding.
            fireCache = it
        }
}
