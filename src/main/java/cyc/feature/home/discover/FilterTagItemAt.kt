/*
 * Maps a list position to what itemOf builds from that index and its raw item.
 */
package cyc.feature.home.discover

class FilterTagItemAt(
    private val itemOf: (Int, Any?) -> Any,
    private val items: kotlin.collections.List<kotlin.Any?>,
) : kotlin.jvm.functions.Function1<Int, Any> {
    override fun invoke(index: Int): Any = itemOf(index, items[index])
}
