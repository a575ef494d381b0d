/*
 * Maps an index to itemContent applied to that index and its item.
 */
package cyc.feature.player.component

internal class IndexedItemAt(
    private val itemContent: ((Int, Any) -> Any),
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = indexedItemAt(index)

    private fun indexedItemAt(index: Int) = itemContent(index, items[index])
}
