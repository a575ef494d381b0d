/*
 * Image result that carries the throwable from a request, with an optional image.
 */
package unnamed

import coil3.request.ImageRequest

data class ErrorResult(
    override val image: DecodedImage?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult
