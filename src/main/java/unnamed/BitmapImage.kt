/*
 * Adapts an Android Bitmap to DecodedImage: width and height come from the bitmap, size is
 * recomputed through bitmapByteSize on each read, and drawing places the bitmap at the canvas
 * origin with no paint.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * An [DecodedImage] backed by an Android [Bitmap].
 */
internal data class BitmapImage(
    val bitmap: Bitmap,
    override val shareable: Boolean,
) : DecodedImage {
    override val width: Int get() = bitmap.width
    override val height: Int get() = bitmap.height
    override val size: Long get() = bitmapByteSize(bitmap)
    override fun draw(canvas: Canvas) { canvas.drawBitmap(bitmap, 0f, 0f, null) }
}
