/*
 * Builds a 24 by 24 vector icon from one filled path in a single fixed blue and stores it in a
 * file-level variable, so the path is built once and every later call returns the same
 * ImageVector. The path is a rounded outer outline followed by inner contours, all filled with
 * NonZero winding. The colour does not depend on any theme, so no composition key is needed,
 * unlike the composable icons.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * Holds the built vector after the first call; null means it has not been built yet.
 */
private var alipayIcon:ImageVector? = null
public fun Iconography.Status.getAlipay24():ImageVector{
    // The elvis returns the stored vector when there is one; otherwise the builder chain runs, and
    // the also block stores the result before returning it.
    return alipayIcon ?: ImageVector.Builder(
            name = "alipay24",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            val fillColor = SolidColor(Color(0xFF1677FF))
            val builder = PathBuilder().apply {
                // Relative commands offset from the current point: from here the curve ends at
                // (19.695+4.203, 15.07+1.22) = (23.898, 16.29), and verticalLineTo then goes to y
                // 3.846 at that same x.
                moveTo(19.695f, 15.07f)
                curveToRelative(
                    3.426f,
                    1.158f,
                    4.203f,
                    1.22f,
                    4.203f,
                    1.22f
                )
                verticalLineTo(3.846f)
                // The control points and end offset form the top-right corner, which ends at
                // (23.898-3.81, 3.846-3.845) = (20.088, 0.001).
                curveToRelative(0f, -2.124f, -1.705f, -3.845f, -3.81f, -3.845f)
                horizontalLineTo(3.914f)
                curveTo(1.808f, 0.001f, 0.102f, 1.722f, 0.102f, 3.846f)
                // Continuing the trace, the left edge runs down to y 20.156, the next corner ends
                // at (3.915, 24.001), and the bottom edge reaches x 20.088 before the last corner
                // returns to x 23.898.
                verticalLineToRelative(16.31f)
                curveToRelative(
                    0f,
                    2.123f,
                    1.706f,
                    3.845f,
                    3.813f,
                    3.845f
                )
                horizontalLineToRelative(16.173f)
                curveToRelative(
                    2.105f,
                    0f,
                    3.81f,
                    -1.722f,
                    3.81f,
                    -3.845f
                )
                verticalLineToRelative(-0.157f)
                // The first control point is the previous curve's second control point mirrored
                // about the current point, so only the second control point and the end offset are
                // passed.
                reflectiveCurveToRelative(
                    -6.19f,
                    -2.602f,
                    -9.315f,
                    -4.119f
                )
                curveToRelative(
                    -2.096f,
                    2.602f,
                    -4.8f,
                    4.181f,
                    -7.607f,
                    4.181f
                )
                curveToRelative(
                    -4.75f,
                    0f,
                    -6.361f,
                    -4.19f,
                    -4.112f,
                    -6.949f
                )
                curveToRelative(
                    0.49f,
                    -0.602f,
                    1.324f,
                    -1.175f,
                    2.617f,
                    -1.497f
                )
                curveToRelative(
                    2.025f,
                    -0.502f,
                    5.247f,
                    0.313f,
                    8.266f,
                    1.317f
                )
                // The arguments are the two radii, the x-axis rotation, the large-arc flag, the
                // sweep flag and the end offset.
                arcToRelative(
                    16.796f,
                    16.796f,
                    0f,
                    false,
                    false,
                    1.341f,
                    -3.302f
                )
                horizontalLineTo(5.781f)
                verticalLineToRelative(-0.952f)
                horizontalLineToRelative(4.799f)
                verticalLineTo(6.975f)
                horizontalLineTo(4.77f)
                verticalLineToRelative(-0.953f)
                horizontalLineToRelative(5.81f)
                verticalLineTo(3.591f)
                reflectiveCurveToRelative(0f, -0.409f, 0.411f, -0.409f)
                horizontalLineToRelative(2.347f)
                verticalLineToRelative(2.84f)
                horizontalLineToRelative(5.744f)
                verticalLineToRelative(0.951f)
                horizontalLineToRelative(-5.744f)
                verticalLineToRelative(1.704f)
                horizontalLineToRelative(4.69f)
                arcToRelative(
                    19.453f,
                    19.453f,
                    0f,
                    false,
                    true,
                    -1.986f,
                    5.06f
                )
                curveToRelative(
                    1.424f,
                    0.52f,
                    2.702f,
                    1.011f,
                    3.654f,
                    1.333f
                )
                // Starts a second subpath relative to the current point without closing the first.
                // Under NonZero filling, whether it shows as a hole depends on its winding against
                // the enclosing contour.
                moveToRelative(-13.81f, -2.032f)
                curveToRelative(
                    -0.596f,
                    0.06f,
                    -1.71f,
                    0.325f,
                    -2.321f,
                    0.869f
                )
                curveToRelative(
                    -1.83f,
                    1.608f,
                    -0.735f,
                    4.55f,
                    2.968f,
                    4.55f
                )
                curveToRelative(
                    2.151f,
                    0f,
                    4.301f,
                    -1.388f,
                    5.99f,
                    -3.61f
                )
                curveToRelative(
                    -2.403f,
                    -1.182f,
                    -4.438f,
                    -2.028f,
                    -6.637f,
                    -1.809f
                )
            }
            // Adds the collected nodes as one filled path with no stroke, so all subpaths share
            // the same fill colour and alpha.
            addPath(
                pathData = builder.nodes,
                pathFillType = PathFillType.NonZero,
                fill = fillColor,
                fillAlpha = 1f,
                stroke = null,
                strokeAlpha = 1f,
            )
        }.build().also { alipayIcon = it }
}
