/*
 * Stand-in for sv.lib.squircleshape (io.github.stoyan-vuchev:squircle-shape), which no registry
 * serves. Only the member the app calls: a shape with four corner radii whose corners are drawn as
 * smoothed (squircle-like) curves; smoothing 0..100 stretches each corner curve along the edges.
 */
package sv.lib.squircleshape

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** A squircle shape with the given corner radii and smoothing (0..100). */
fun SquircleShape(topStart: Dp, topEnd: Dp, bottomStart: Dp, bottomEnd: Dp, smoothing: Int = 60): CornerBasedShape =
    Squircle(CornerSize(topStart), CornerSize(topEnd), CornerSize(bottomEnd), CornerSize(bottomStart), smoothing)

private class Squircle(
    topStart: CornerSize, topEnd: CornerSize, bottomEnd: CornerSize, bottomStart: CornerSize,
    private val smoothing: Int,
) : CornerBasedShape(topStart, topEnd, bottomEnd, bottomStart) {

    override fun copy(topStart: CornerSize, topEnd: CornerSize, bottomEnd: CornerSize, bottomStart: CornerSize) =
        Squircle(topStart, topEnd, bottomEnd, bottomStart, smoothing)

    override fun createOutline(
        size: Size, topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float, layoutDirection: LayoutDirection,
    ): Outline {
        val ltr = layoutDirection == LayoutDirection.Ltr
        val tl = if (ltr) topStart else topEnd
        val tr = if (ltr) topEnd else topStart
        val br = if (ltr) bottomEnd else bottomStart
        val bl = if (ltr) bottomStart else bottomEnd
        val k = 1f + smoothing.coerceIn(0, 100) / 100f * 0.6f
        val w = size.width
        val h = size.height
        fun ext(r: Float) = (r * k).coerceAtMost(minOf(w, h) / 2)
        val path = Path().apply {
            moveTo(ext(tl), 0f)
            lineTo(w - ext(tr), 0f)
            cubicTo(w - ext(tr) / 4, 0f, w, ext(tr) / 4, w, ext(tr))
            lineTo(w, h - ext(br))
            cubicTo(w, h - ext(br) / 4, w - ext(br) / 4, h, w - ext(br), h)
            lineTo(ext(bl), h)
            cubicTo(ext(bl) / 4, h, 0f, h - ext(bl) / 4, 0f, h - ext(bl))
            lineTo(0f, ext(tl))
            cubicTo(0f, ext(tl) / 4, ext(tl) / 4, 0f, ext(tl), 0f)
            close()
        }
        return Outline.Generic(path)
    }
}
