/*
 * A size resolver that returns the fixed size it was built with.
 */
package unnamed

import coil3.size.Size
import coil3.size.SizeResolver

data class RealSizeResolver(val size: Size) : SizeResolver {
    override suspend fun size(): Size = size
}
