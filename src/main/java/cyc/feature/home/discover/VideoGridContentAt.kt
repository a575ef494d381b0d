/*
 * Resolves a grid position to the value itemOf derives from that item, which may be null.
 */
package cyc.feature.home.discover

class VideoGridContentAt(
    private val itemOf: (Any?) -> Any?,
    private val items: kotlin.collections.List<kotlin.Any?>,
) : kotlin.jvm.functions.Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = itemOf(items[index])
}
