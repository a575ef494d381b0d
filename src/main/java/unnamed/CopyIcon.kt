/*
 * Builds an 18×18 dp outline image on first read of an extension property on Iconography.Actions,
 * caches it in a file-private variable and returns that instance on later reads. One stroked path
 * draws two overlapping rounded squares, with the rear one traced only where the front one doesn't
 * cover it.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import cyc.core.ui.Iconography

public val Iconography.Actions.copyIcon: ImageVector
    get() {
        // The `!!` is needed because a mutable top-level property can't be smart-cast after the
        // null check.
        if (_copyIcon != null) {
            return _copyIcon!!
        }
        // The viewport equals the default size, so one path unit is one dp.
        _copyIcon = ImageVector.Builder(
            name = "Copy18",
            defaultWidth = 18.0.dp,
            defaultHeight = 18.0.dp,
            viewportWidth = 18.0f,
            viewportHeight = 18.0f
        ).apply {
            // No fill and a 1.5-wide, round-capped black stroke, so only outlines are drawn.
            path(
                fill = null,
                fillAlpha = 1.0f,
                stroke = SolidColor(Color(0xFF000000)),
                strokeAlpha = 1.0f,
                strokeLineWidth = 1.5f,
                strokeLineCap = StrokeCap.Round,
                strokeLineJoin = StrokeJoin.Round,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // The rear square spans (6.75,2.25) to (15.75,11.25); it starts at the front
                // square's corner and stops at (11.25,11.25), leaving the covered corner
                // unstroked.
                moveTo(6.75f, 6.75f)
                verticalLineTo(4.65015f)
                // Each corner spans 2.4 units in three cubics, here from y 4.65 round to x 9.15.
                curveTo(6.75f, 3.81007f, 6.75f, 3.38972f, 6.91349f, 3.06885f)
                curveTo(7.0573f, 2.7866f, 7.2866f, 2.5573f, 7.56885f, 2.41349f)
                curveTo(7.88972f, 2.25f, 8.31007f, 2.25f, 9.15015f, 2.25f)
                horizontalLineTo(13.3501f)
                curveTo(14.1902f, 2.25f, 14.61f, 2.25f, 14.9309f, 2.41349f)
                curveTo(15.2132f, 2.5573f, 15.4429f, 2.7866f, 15.5867f, 3.06885f)
                curveTo(15.7502f, 3.38972f, 15.7502f, 3.80975f, 15.7502f, 4.64983f)
                verticalLineTo(8.84985f)
                curveTo(15.7502f, 9.68993f, 15.7502f, 10.11f, 15.5867f, 10.4308f)
                curveTo(15.4429f, 10.7131f, 15.2129f, 10.9429f, 14.9307f, 11.0867f)
                curveTo(14.6101f, 11.25f, 14.1908f, 11.25f, 13.3523f, 11.25f)
                horizontalLineTo(11.25f)
                // The front square spans (2.25,6.75) to (11.25,15.75), traced from this corner
                // left, down, across and up to y 11.25.
                moveTo(6.75f, 6.75f)
                horizontalLineTo(4.65015f)
                curveTo(3.81007f, 6.75f, 3.38972f, 6.75f, 3.06885f, 6.91349f)
                curveTo(2.7866f, 7.0573f, 2.5573f, 7.2866f, 2.41349f, 7.56885f)
                curveTo(2.25f, 7.88972f, 2.25f, 8.31007f, 2.25f, 9.15015f)
                verticalLineTo(13.3501f)
                curveTo(2.25f, 14.1902f, 2.25f, 14.61f, 2.41349f, 14.9309f)
                curveTo(2.5573f, 15.2132f, 2.7866f, 15.4429f, 3.06885f, 15.5867f)
                curveTo(3.3894f, 15.75f, 3.80924f, 15.75f, 4.64768f, 15.75f)
                horizontalLineTo(8.85266f)
                curveTo(9.6911f, 15.75f, 10.1104f, 15.75f, 10.4309f, 15.5867f)
                curveTo(10.7132f, 15.4429f, 10.9429f, 15.2129f, 11.0867f, 14.9307f)
                curveTo(11.25f, 14.6101f, 11.25f, 14.1908f, 11.25f, 13.3523f)
                verticalLineTo(11.25f)
                // Completes the front square's top-right corner, meeting the previous subpath at
                // (11.25,11.25).
                moveTo(6.75f, 6.75f)
                horizontalLineTo(8.85015f)
                curveTo(9.69023f, 6.75f, 10.11f, 6.75f, 10.4309f, 6.91349f)
                curveTo(10.7132f, 7.0573f, 10.9429f, 7.2866f, 11.0867f, 7.56885f)
                curveTo(11.25f, 7.8894f, 11.25f, 8.30925f, 11.25f, 9.14771f)
                lineTo(11.25f, 11.25f)
            }
        }.build()
        return _copyIcon!!
    }

/**
 * Null until the first read of copyIcon; nothing here resets it.
 */
private var _copyIcon: ImageVector? = null
