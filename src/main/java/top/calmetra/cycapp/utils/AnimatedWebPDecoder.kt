package top.calmetra.cycapp.utils

import android.graphics.BitmapFactory
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.DecodeUtils
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.gif.isAnimatedWebP
import coil3.request.Options
import kotlinx.coroutines.runInterruptible

/**
 * Decodes animated WebP images where the platform ImageDecoder is missing (below API 28):
 * BitmapFactory gives their first frame, shown as a still image.
 */
class AnimatedWebPDecoder(
    private val source: ImageSource,
) : Decoder {
    override suspend fun decode(): DecodeResult = runInterruptible {
        val bitmap = source.source().inputStream().use(BitmapFactory::decodeStream)
            ?: throw IllegalStateException("The WebP image could not be decoded")
        DecodeResult(image = bitmap.asImage(), isSampled = false)
    }

    class Factory : Decoder.Factory {
        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): Decoder? =
            if (DecodeUtils.isAnimatedWebP(result.source.source())) AnimatedWebPDecoder(result.source) else null
    }
}
