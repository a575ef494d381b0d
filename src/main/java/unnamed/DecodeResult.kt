/*
 * Pairs a decoded image with its isSampled flag.
 */
package unnamed

internal data class DecodeResult(
    val image: DecodedImage,
    val isSampled: Boolean
)
