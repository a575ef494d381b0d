/*
 * Maps an index to the key that keySelector derives from that list item.
 */
package cyc.feature.player.component

internal class ItemKeyAt(private val keySelector: ((Any) -> Any), private val items: List<Any>): (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemAt(index)

    private fun itemAt(index: Int) = keySelector(items[index])
}
