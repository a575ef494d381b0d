/*
 * Builds a 24 by 24 vector icon on first read and keeps it in a private file-level field, so later
 * reads return that same ImageVector without building again. The image is two translucent white
 * fills: a short rounded horizontal bar near the top and a rounded square frame around it. The
 * field starts as null and is set only inside the getter, so callers need no set-up step.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

/**
 * Extension property on the Media group with no backing field of its own; its result is stored in
 * the private variable below.
 */
public val Iconography.Media.DanmakuTop: ImageVector
    get() {
        // Once a first read has stored the built vector, this branch returns it and the Builder
        // below never runs again.
        if (_danmakuTop != null) {
            return _danmakuTop!!
        }
        // A viewport of 24 at 24 dp means one path unit is one dp, so a coordinate of 7.55 sits
        // 7.55 dp from the left edge at default size.
        _danmakuTop = Builder(
            name = "DanmakuTop24", defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
            viewportWidth = 24.0f, viewportHeight = 24.0f
        ).apply {
            // Bar shape in white at 40 percent alpha; stroke is null, so the stroke width, cap,
            // join and miter settings have no visible effect.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.4f,
                stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Traces a pill 8.4 wide (x 7.55 to 15.95) and 1.4 tall (y 7.30 to 8.70), with
                // half-round ends of radius about 0.7 made from pairs of curves.
                moveTo(15.3906f, 7.31442f)
                curveTo(15.7098f, 7.37954f, 15.9502f, 7.66157f, 15.9502f, 7.99996f)
                curveTo(15.9502f, 8.33837f, 15.7098f, 8.62038f, 15.3906f, 8.68551f)
                lineTo(15.25f, 8.70016f)
                horizontalLineTo(8.25f)
                curveTo(7.8634f, 8.70016f, 7.5498f, 8.38656f, 7.5498f, 7.99996f)
                curveTo(7.54982f, 7.61338f, 7.86341f, 7.29977f, 8.25f, 7.29977f)
                horizontalLineTo(15.25f)
                lineTo(15.3906f, 7.31442f)
                close()
            }
            // Frame shape with the same 40 percent white fill; it holds two subpaths, and what
            // gets painted depends on their directions under the default non-zero fill rule.
            path(
                fill = SolidColor(Color.White), fillAlpha = 0.4f,
                stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 0.0f,
                strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                pathFillType = DefaultFillType
            ) {
                // Inner edge, 4.70 to 18.80 on both axes: it runs up the right side, left along
                // the top, down the left and right along the bottom, the opposite turn to the
                // outer edge, so its inside has winding zero and stays empty.
                moveTo(18.7998f, 10.4004f)
                curveTo(18.7998f, 9.26891f, 18.7997f, 8.46193f, 18.748f, 7.83008f)
                curveTo(18.7035f, 7.28428f, 18.6231f, 6.91602f, 18.4971f, 6.62305f)
                lineTo(18.4404f, 6.50195f)
                curveTo(18.124f, 5.88102f, 17.619f, 5.37595f, 16.998f, 5.05957f)
                curveTo(16.6854f, 4.90029f, 16.2935f, 4.80291f, 15.6699f, 4.75195f)
                curveTo(15.0381f, 4.70035f, 14.2311f, 4.7002f, 13.0996f, 4.7002f)
                horizontalLineTo(10.4004f)
                curveTo(9.26891f, 4.7002f, 8.46193f, 4.70035f, 7.83008f, 4.75195f)
                curveTo(7.20645f, 4.80291f, 6.81463f, 4.90029f, 6.50195f, 5.05957f)
                curveTo(5.88102f, 5.37595f, 5.37595f, 5.88102f, 5.05957f, 6.50195f)
                curveTo(4.90029f, 6.81463f, 4.80291f, 7.20645f, 4.75195f, 7.83008f)
                curveTo(4.70035f, 8.46193f, 4.7002f, 9.26891f, 4.7002f, 10.4004f)
                verticalLineTo(13.0996f)
                curveTo(4.7002f, 14.2311f, 4.70035f, 15.0381f, 4.75195f, 15.6699f)
                curveTo(4.80291f, 16.2935f, 4.90029f, 16.6854f, 5.05957f, 16.998f)
                curveTo(5.37595f, 17.619f, 5.88102f, 18.124f, 6.50195f, 18.4404f)
                lineTo(6.62305f, 18.4971f)
                curveTo(6.91602f, 18.6231f, 7.28428f, 18.7035f, 7.83008f, 18.748f)
                curveTo(8.46193f, 18.7997f, 9.26891f, 18.7998f, 10.4004f, 18.7998f)
                horizontalLineTo(13.0996f)
                curveTo(14.2311f, 18.7998f, 15.0381f, 18.7997f, 15.6699f, 18.748f)
                curveTo(16.2935f, 18.6971f, 16.6854f, 18.5997f, 16.998f, 18.4404f)
                lineTo(17.2256f, 18.3125f)
                curveTo(17.7424f, 17.9954f, 18.1637f, 17.5413f, 18.4404f, 16.998f)
                lineTo(18.4971f, 16.877f)
                curveTo(18.6231f, 16.584f, 18.7035f, 16.2157f, 18.748f, 15.6699f)
                curveTo(18.7997f, 15.0381f, 18.7998f, 14.2311f, 18.7998f, 13.0996f)
                verticalLineTo(10.4004f)
                close()
                // Outer edge, 3.30 to 20.20 on both axes, traced the other way round; only the
                // ring between the edges is filled, 1.4 units wide (20.20 minus 18.80).
                moveTo(20.2002f, 13.0996f)
                curveTo(20.2002f, 14.2081f, 20.2009f, 15.0821f, 20.1436f, 15.7842f)
                curveTo(20.0928f, 16.4058f, 19.9935f, 16.9401f, 19.7842f, 17.4277f)
                lineTo(19.6875f, 17.6338f)
                curveTo(19.2931f, 18.4077f, 18.6935f, 19.0553f, 17.957f, 19.5068f)
                lineTo(17.6338f, 19.6875f)
                curveTo(17.0908f, 19.9641f, 16.4945f, 20.0855f, 15.7842f, 20.1436f)
                curveTo(15.0821f, 20.2009f, 14.2081f, 20.2002f, 13.0996f, 20.2002f)
                horizontalLineTo(10.4004f)
                curveTo(9.29186f, 20.2002f, 8.41794f, 20.2009f, 7.71582f, 20.1436f)
                curveTo(7.09421f, 20.0928f, 6.55991f, 19.9935f, 6.07227f, 19.7842f)
                lineTo(5.86621f, 19.6875f)
                curveTo(4.98194f, 19.2369f, 4.26309f, 18.5181f, 3.8125f, 17.6338f)
                curveTo(3.53585f, 17.0908f, 3.41448f, 16.4945f, 3.35645f, 15.7842f)
                curveTo(3.29908f, 15.0821f, 3.29981f, 14.2081f, 3.29981f, 13.0996f)
                verticalLineTo(10.4004f)
                curveTo(3.29981f, 9.29186f, 3.29908f, 8.41794f, 3.35645f, 7.71582f)
                curveTo(3.41448f, 7.00552f, 3.53585f, 6.40916f, 3.8125f, 5.86621f)
                curveTo(4.26309f, 4.98194f, 4.98194f, 4.26309f, 5.86621f, 3.8125f)
                curveTo(6.40916f, 3.53585f, 7.00552f, 3.41448f, 7.71582f, 3.35645f)
                curveTo(8.41794f, 3.29908f, 9.29186f, 3.29981f, 10.4004f, 3.29981f)
                horizontalLineTo(13.0996f)
                curveTo(14.2081f, 3.29981f, 15.0821f, 3.29908f, 15.7842f, 3.35645f)
                curveTo(16.4945f, 3.41448f, 17.0908f, 3.53585f, 17.6338f, 3.8125f)
                curveTo(18.5181f, 4.26309f, 19.2369f, 4.98194f, 19.6875f, 5.86621f)
                lineTo(19.7842f, 6.07227f)
                curveTo(19.9935f, 6.55991f, 20.0928f, 7.09421f, 20.1436f, 7.71582f)
                curveTo(20.2009f, 8.41794f, 20.2002f, 9.29186f, 20.2002f, 10.4004f)
                verticalLineTo(13.0996f)
                close()
            }
        }.build()
        return _danmakuTop!!
    }

/**
 * Holds the built icon; it is null only until the first read of DanmakuTop.
 */
private var _danmakuTop: ImageVector? = null
