/*
 * Turns a per-item function into an index-based lookup by applying it to the item at each index.
 */
package cyc.feature.player.component.anime

class LazyItemAdapter(
    private val content: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    fun itemAt(index: Int): Any? {
        return content(items[index])
    }

    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}
