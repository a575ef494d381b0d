/*
 * Builds a 16 by 16 dp filled, rounded five-point star on the first call and keeps it in a field,
 * so later calls return the same ImageVector.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import cyc.core.ui.Iconography

object StarIcon {
    private var starIcon: ImageVector? = null

    @JvmStatic
    public fun getStarIcon(type: Iconography.Status): ImageVector {
        if (starIcon != null) {
            return starIcon!!
        }
        starIcon = ImageVector.Builder(
            name = "Star16",
            defaultWidth = 16.dp,
            defaultHeight = 16.dp,
            viewportWidth = 16f,
            viewportHeight = 16f
        ).apply {
            // The star is one closed path filled solid black with no stroke; straight edges are
            // joined by short cubic curves that round each point and each inner corner.
            addPath(
                pathData = PathBuilder().apply {
                    // The path starts just right of the top point and runs clockwise on screen;
                    // lines cover the long edges and pairs of curves round the inner corners.
                    moveTo(9.34992f, 2.31351f)
                    lineTo(10.4734f, 4.46851f)
                    curveTo(
                        10.557f,
                        4.62714f,
                        10.677f,
                        4.76372f,
                        10.8235f,
                        4.86706f
                    )
                    curveTo(10.97f, 4.97039f, 11.1389f, 5.03754f, 11.3164f, 5.06301f)
                    lineTo(13.6894f, 5.38801f)
                    // Rounds the right point, from (13.6894, 5.38801) out past x 14.95 and back to
                    // (14.5119, 7.99751).
                    curveTo(14.9584f, 5.56301f, 15.4504f, 7.12751f, 14.5119f, 7.99751f)
                    lineTo(12.8869f, 9.49701f)
                    curveTo(12.7484f, 9.62428f, 12.6444f, 9.78461f, 12.5847f, 9.96299f)
                    curveTo(
                        12.525f,
                        10.1414f,
                        12.5115f,
                        10.332f,
                        12.5454f,
                        10.517f
                    )
                    lineTo(12.9419f, 12.716f)
                    // Rounds the lower right point and ends at (10.7694, 14.336).
                    curveTo(13.1624f, 13.941f, 11.8879f, 14.896f, 10.7694f, 14.336f)
                    lineTo(8.50142f, 13.211f)
                    // The bottom inner corner is a symmetric pair of curves that meet at (7.99992,
                    // 13.0949), on the centre line x = 8.
                    curveTo(
                        8.34528f,
                        13.1346f,
                        8.17375f,
                        13.0949f,
                        7.99992f,
                        13.0949f
                    )
                    curveTo(7.82609f, 13.0949f, 7.65456f, 13.1346f, 7.49842f, 13.211f)
                    lineTo(5.23042f, 14.336f)
                    // The lower left point mirrors the lower right one about x = 8: 5.23042 +
                    // 10.7694 ≈ 16.
                    curveTo(4.11142f, 14.891f, 2.83742f, 13.941f, 3.05792f, 12.716f)
                    lineTo(3.45442f, 10.5165f)
                    curveTo(
                        3.52442f,
                        10.1415f,
                        3.39442f,
                        9.75651f,
                        3.11342f,
                        9.49651f
                    )
                    lineTo(1.48792f, 7.99751f)
                    // The left point mirrors the right one in the same way: 1.48792 + 14.5119 ≈
                    // 16.
                    curveTo(
                        0.54942f,
                        7.13251f,
                        1.04142f,
                        5.56251f,
                        2.31042f,
                        5.38751f
                    )
                    lineTo(4.68342f, 5.06251f)
                    curveTo(
                        4.86143f,
                        5.03863f,
                        5.03103f,
                        4.97211f,
                        5.1778f,
                        4.8686f
                    )
                    curveTo(5.32458f, 4.7651f, 5.44417f, 4.62767f, 5.52642f, 4.46801f)
                    lineTo(6.65042f, 2.31351f)
                    // Rounds the top point between (6.65042, 2.31351) and (9.34942, 2.31351), with
                    // both control points at y 1.22851.
                    curveTo(7.22242f, 1.22851f, 8.78242f, 1.22851f, 9.34942f, 2.31351f)
                    // The curve ends 0.0005 short of the start x of 9.34992, so this short line
                    // meets the start exactly before close().
                    horizontalLineTo(9.34992f)
                    close()
                }.nodes,
                pathFillType = DefaultFillType,
                fill = SolidColor(Color.Black)
            )
        }.build()

        return starIcon!!
    }
}
