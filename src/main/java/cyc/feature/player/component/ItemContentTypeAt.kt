/*
 * Maps an index to the content type that contentTypeSelector gives for that list item.
 */
package cyc.feature.player.component

internal class ItemContentTypeAt(
    private val contentTypeSelector: ((Any) -> Any?),
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemAt(index)

    private fun itemAt(index: Int) = contentTypeSelector(items[index])
}
