/*
 * Builds a filled vector icon once and caches it in a file-level variable, so every later call
 * returns the same ImageVector. The single path traces one outline of two rounded, right-pointing
 * triangles. The left triangle's tip is hidden behind the right triangle's base, so the two fill
 * as one shape. It is drawn in solid black on a 24-unit viewport shown at 32dp.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import cyc.core.ui.Iconography

/**
 * Null until the first call; it is written only by the builder below and never cleared.
 */
private var _FastForward30: ImageVector? = null

fun Iconography.Media.fastForward30(): ImageVector {
    if (_FastForward30 != null) {
        return _FastForward30!!
    }
    // The 24x24 viewport is scaled to 32dp, so one path unit is about 1.33dp.
    _FastForward30 = ImageVector.Builder(
        name = "fastForward30",
        defaultWidth = 32.dp, defaultHeight = 32.dp,
        viewportWidth = 24f, viewportHeight = 24f
    ).apply {
        // Solid black fill with no stroke, so the stroke cap, join and miter settings have no
        // visible effect.
        path(
            fill = SolidColor(Color.Black),
            fillAlpha = 1.0f,
            stroke = null,
            strokeAlpha = 1.0f,
            strokeLineCap = DefaultStrokeLineCap,
            strokeLineJoin = DefaultStrokeLineJoin,
            strokeLineMiter = 4.0f,
            pathFillType = DefaultFillType
        ) {
            // Starts at the right tip (22, 12.02) and first rounds it before heading down-left
            // along the right triangle's lower edge.
            moveTo(22f, 12.02f)
            arcToRelative(
                2.17f,
                2.17f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -0.76f,
                1.66f
            )
            // Lower edge of the right triangle, reaching about (14.84, 19.16) before its rounded
            // bottom corner.
            lineToRelative(-6.4f, 5.48f)
            arcToRelative(
                2.14f,
                2.14f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -1.11f,
                0.49f
            )
            // A shallow quadratic whose control point lies 0.015 below the line smooths the
            // underside between the corner's arcs.
            quadToRelative(-0.145f, 0.015f, -0.29f, 0f)
            arcToRelative(
                2.1f,
                2.1f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -0.91f,
                -0.2f
            )
            arcToRelative(
                2.24f,
                2.24f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -0.92f,
                -0.78f
            )
            arcToRelative(
                2.3f,
                2.3f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -0.35f,
                -1.16f
            )
            // Back up the right triangle's base at x = 11.26, from about y 17.51 to 14.29, where
            // the left triangle's lower edge meets it.
            verticalLineToRelative(-3.22f)
            // Lower edge of the left triangle, ending near (5.58, 19.14).
            lineToRelative(-5.68f, 4.85f)
            arcToRelative(
                2.1f,
                2.1f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -1.11f,
                0.49f
            )
            quadToRelative(-0.145f, 0.015f, -0.29f, 0f)
            arcToRelative(
                2.1f,
                2.1f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -0.91f,
                -0.2f
            )
            arcToRelative(
                2.15f,
                2.15f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                -0.91f,
                -0.78f
            )
            // The absolute endpoint (2, 17.49) puts the left triangle's base exactly on x = 2,
            // whatever small error the earlier relative steps carry.
            arcTo(
                2.2f,
                2.2f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                2f,
                17.49f
            )
            // Left base from y 17.49 up to 6.49.
            verticalLineToRelative(-11f)
            arcToRelative(
                2.21f,
                2.21f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                1.27f,
                -1.95f
            )
            arcToRelative(
                2.18f,
                2.18f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                2.31f,
                0.31f
            )
            // Upper edge of the left triangle, back to about (11.26, 9.71); the stretch of x =
            // 11.26 between 9.71 and 14.29 is never drawn, which joins the two triangles.
            lineToRelative(5.68f, 4.86f)
            // Up the right triangle's base to an absolute y of 6.5, roughly mirroring the 17.51
            // lower end around y 12.
            verticalLineTo(6.5f)
            arcToRelative(
                2.18f,
                2.18f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                2.47f,
                -2.13f
            )
            arcToRelative(
                2.2f,
                2.2f,
                0f,
                isMoreThanHalf = false,
                isPositiveArc = true,
                1.1f,
                0.49f
            )
            // Upper edge of the right triangle, down to about (21.24, 10.35).
            lineToRelative(6.41f, 5.49f)
            // These two cubics round the right tip and end at about (21.24 + 0.56 + 0.2, 10.35 +
            // 0.74 + 0.93) = (22, 12.02), the start point, so the outline meets itself without an
            // explicit close.
            curveToRelative(
                0.239f,
                0.204f,
                0.430f,
                0.456f,
                0.56f,
                0.74f
            )
            curveToRelative(0.133f, 0.293f, 0.201f, 0.61f, 0.20f, 0.93f)
        }
    }.build()
    // Non-null here because the assignment above has just stored the built vector.
    return _FastForward30!!
}
