/*
 * Resolves a grid position to the non-null value itemOf derives from that item.
 */
package cyc.feature.home.discover

class VideoGridItemAt(
    private val itemOf: (Any?) -> Any,
    private val items: kotlin.collections.List<kotlin.Any?>,
) : kotlin.jvm.functions.Function1<Int, Any> {
    override fun invoke(index: Int): Any = itemOf(items[index])
}
