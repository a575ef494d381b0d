/*
 * Builds a 24dp icon from two filled paths. The first is a white, slightly translucent open frame
 * with a bar along its top. The second is a coloured circular badge with a diagonal slash, placed
 * in the lower-right corner that the frame leaves open. Both paths go into the same
 * ImageVector.Builder, since path is only another name for builder, and the badge is added second
 * so it draws over the frame. The result is built once, kept in cache and returned as is on every
 * later call.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import cyc.core.ui.Iconography

object DanmakuTopSilentIcon24 {
    /**
     * Null until the first build; afterwards each call returns this same instance.
     */
    var cache: ImageVector? = null

    fun buildDanmakuTopSilentIcon(Media: Iconography.Media): ImageVector {
        cache?.let { return it }
        val builder = ImageVector.Builder("DanmakuTopSilent24", 24.dp, 24.dp, 24f, 24f)

        var pathBuilder: PathBuilder
        var solid: SolidColor
        var path: ImageVector.Builder
        pathBuilder = PathBuilder()
        solid = SolidColor(Color.White)
        // This single contour traces a band 1.4 units wide rather than outlining a hole. It runs
        // along the outer edge across the top and down the right side, makes a round end near y
        // 9.5, and comes back along the inner edge (x 18.8, y 4.7, x 4.7, y 18.8). It then makes a
        // round end at x 11 on the bottom and returns along the outer edge, so the frame stays
        // open at the lower right.
        pathBuilder.moveTo(14.0f, 3.29984f)
        pathBuilder.curveTo(15.3445f, 3.29984f, 16.1721f, 3.29208f, 16.8643f, 3.50199f)
        pathBuilder.lineTo(17.1416f, 3.59574f)
        pathBuilder.curveTo(18.5104f, 4.10574f, 19.5708f, 5.22738f, 19.998f, 6.63578f)
        pathBuilder.lineTo(20.0664f, 6.90238f)
        pathBuilder.curveTo(20.176f, 7.40647f, 20.1957f, 7.99747f, 20.1992f, 8.79984f)
        // These two curves form the rounded end of the right side: half a circle of radius 0.7
        // about (19.5, 8.8), from (20.2, 8.8) to (18.8, 8.8).
        pathBuilder.curveTo(20.2009f, 9.18651f, 19.8867f, 9.50004f, 19.5f, 9.50004f)
        pathBuilder.curveTo(19.1134f, 9.50004f, 18.8003f, 9.18639f, 18.7979f, 8.79984f)
        pathBuilder.curveTo(18.7932f, 7.99773f, 18.7748f, 7.55378f, 18.7022f, 7.21586f)
        pathBuilder.lineTo(18.6582f, 7.04203f)
        pathBuilder.curveTo(18.3583f, 6.05344f, 17.614f, 5.26646f, 16.6533f, 4.90824f)
        pathBuilder.lineTo(16.458f, 4.84183f)
        pathBuilder.curveTo(16.0146f, 4.70735f, 15.4464f, 4.70023f, 14.0f, 4.70023f)
        pathBuilder.horizontalLineTo(10.4004f)
        pathBuilder.curveTo(9.26891f, 4.70023f, 8.46193f, 4.70039f, 7.83008f, 4.75199f)
        pathBuilder.curveTo(7.20647f, 4.80294f, 6.81462f, 4.90033f, 6.50195f, 5.05961f)
        pathBuilder.curveTo(5.88104f, 5.37598f, 5.37596f, 5.88108f, 5.05957f, 6.50199f)
        pathBuilder.curveTo(4.90029f, 6.81465f, 4.80291f, 7.20653f, 4.75195f, 7.83012f)
        pathBuilder.curveTo(4.70035f, 8.46195f, 4.7002f, 9.26898f, 4.7002f, 10.4004f)
        pathBuilder.verticalLineTo(13.0996f)
        pathBuilder.curveTo(4.7002f, 14.2311f, 4.70036f, 15.0381f, 4.75195f, 15.67f)
        pathBuilder.curveTo(4.8029f, 16.2935f, 4.9003f, 16.6854f, 5.05957f, 16.9981f)
        pathBuilder.curveTo(5.37595f, 17.619f, 5.88103f, 18.1241f, 6.50195f, 18.4405f)
        pathBuilder.lineTo(6.62305f, 18.4971f)
        pathBuilder.curveTo(6.91602f, 18.6232f, 7.28428f, 18.7035f, 7.83008f, 18.7481f)
        pathBuilder.curveTo(8.46193f, 18.7997f, 9.26891f, 18.7998f, 10.4004f, 18.7998f)
        pathBuilder.horizontalLineTo(11.0f)
        pathBuilder.lineTo(11.1406f, 18.8145f)
        // Rounded end of the bottom edge at x about 11, spanning y 18.8 to 20.2.
        pathBuilder.curveTo(11.4598f, 18.8796f, 11.7002f, 19.1617f, 11.7002f, 19.5f)
        pathBuilder.curveTo(11.7002f, 19.8384f, 11.4598f, 20.1205f, 11.1406f, 20.1856f)
        pathBuilder.lineTo(11.0f, 20.2002f)
        pathBuilder.horizontalLineTo(10.4004f)
        pathBuilder.curveTo(9.29186f, 20.2002f, 8.41794f, 20.201f, 7.71582f, 20.1436f)
        pathBuilder.curveTo(7.09421f, 20.0928f, 6.55991f, 19.9935f, 6.07227f, 19.7842f)
        pathBuilder.lineTo(5.86621f, 19.6875f)
        pathBuilder.curveTo(4.98196f, 19.2369f, 4.26308f, 18.5181f, 3.8125f, 17.6338f)
        pathBuilder.curveTo(3.53587f, 17.0909f, 3.41448f, 16.4945f, 3.35645f, 15.7842f)
        pathBuilder.curveTo(3.29909f, 15.0821f, 3.29981f, 14.2081f, 3.29981f, 13.0996f)
        pathBuilder.verticalLineTo(10.4004f)
        pathBuilder.curveTo(3.29981f, 9.29193f, 3.29908f, 8.41796f, 3.35645f, 7.71586f)
        pathBuilder.curveTo(3.41448f, 7.00559f, 3.53586f, 6.40918f, 3.8125f, 5.86625f)
        pathBuilder.curveTo(4.26309f, 4.98201f, 4.98196f, 4.26312f, 5.86621f, 3.81254f)
        pathBuilder.curveTo(6.40915f, 3.5359f, 7.00554f, 3.41451f, 7.71582f, 3.35648f)
        pathBuilder.curveTo(8.41794f, 3.29912f, 9.29186f, 3.29984f, 10.4004f, 3.29984f)
        pathBuilder.horizontalLineTo(14.0f)
        pathBuilder.close()
        // Second contour: a horizontal bar from x 7.55 to 15.95 and y 7.3 to 8.7, with round ends,
        // sitting inside the top of the frame.
        pathBuilder.moveTo(15.3906f, 7.31449f)
        pathBuilder.curveTo(15.7098f, 7.37961f, 15.9502f, 7.66164f, 15.9502f, 8.00004f)
        pathBuilder.curveTo(15.9502f, 8.33845f, 15.7098f, 8.62046f, 15.3906f, 8.68558f)
        pathBuilder.lineTo(15.25f, 8.70023f)
        pathBuilder.horizontalLineTo(8.25f)
        pathBuilder.curveTo(7.8634f, 8.70023f, 7.54981f, 8.38664f, 7.54981f, 8.00004f)
        pathBuilder.curveTo(7.54983f, 7.61345f, 7.86341f, 7.29984f, 8.25f, 7.29984f)
        pathBuilder.horizontalLineTo(15.25f)
        pathBuilder.lineTo(15.3906f, 7.31449f)
        pathBuilder.close()
        // A fillAlpha of 0.92 lets a little of the background show through the white frame; no
        // stroke is drawn.
        builder.addPath(pathData = pathBuilder.nodes, pathFillType = PathFillType.NonZero, name = "",
            fill = solid, fillAlpha = 0.92f, stroke = null, strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 4.0f)
        path = builder
        // A fresh PathBuilder is needed so the badge's nodes do not carry over the frame's nodes,
        // which were already added.
        pathBuilder = PathBuilder()
        // The colour is given as a Long, which Color reads as a packed ARGB value.
        solid = SolidColor(Color(4294803096))
        // Outer circle with centre (17.75, 16.75) and radius 4.75, traced top, right, bottom,
        // left.
        pathBuilder.moveTo(17.75f, 12.0f)
        pathBuilder.curveTo(20.3734f, 12.0f, 22.5f, 14.1266f, 22.5f, 16.75f)
        pathBuilder.curveTo(22.5f, 19.3734f, 20.3734f, 21.5f, 17.75f, 21.5f)
        pathBuilder.curveTo(15.1266f, 21.5f, 13.0f, 19.3734f, 13.0f, 16.75f)
        pathBuilder.curveTo(13.0f, 14.1266f, 15.1266f, 12.0f, 17.75f, 12.0f)
        pathBuilder.close()
        // The next two contours run the opposite way round the centre (bottom to right to top,
        // then top to left to bottom), so under NonZero they cut holes. Each hole is a disc of
        // radius 3.35 cut off by a chord. The strip between the two chords, roughly from (15.9,
        // 19.6) to (19.6, 13.9), stays filled, leaving a ring 1.4 units wide crossed by a diagonal
        // bar.
        pathBuilder.moveTo(15.9287f, 19.5605f)
        pathBuilder.curveTo(16.4531f, 19.901f, 17.0781f, 20.0996f, 17.75f, 20.0996f)
        pathBuilder.curveTo(19.6002f, 20.0996f, 21.0996f, 18.6002f, 21.0996f, 16.75f)
        pathBuilder.curveTo(21.0996f, 16.0781f, 20.901f, 15.4531f, 20.5605f, 14.9287f)
        pathBuilder.lineTo(15.9287f, 19.5605f)
        pathBuilder.close()
        pathBuilder.moveTo(17.75f, 13.4004f)
        pathBuilder.curveTo(15.8998f, 13.4004f, 14.4004f, 14.8998f, 14.4004f, 16.75f)
        pathBuilder.curveTo(14.4004f, 17.4214f, 14.5985f, 18.0462f, 14.9385f, 18.5703f)
        pathBuilder.lineTo(19.5703f, 13.9385f)
        pathBuilder.curveTo(19.0462f, 13.5985f, 18.4214f, 13.4004f, 17.75f, 13.4004f)
        pathBuilder.close()
        // Added through path, which is the same builder, after the frame, so the badge draws on
        // top at full opacity.
        path.addPath(pathData = pathBuilder.nodes, pathFillType = PathFillType.NonZero, name = "",
            fill = solid, fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f,
            strokeLineWidth = 0.0f, strokeLineCap = StrokeCap.Butt,
            strokeLineJoin = StrokeJoin.Miter, strokeLineMiter = 4.0f)

        // The first call stores the built vector; from then on the early return above serves it.
        return builder.build().also { cache = it }
    }
}
