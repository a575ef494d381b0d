/*
 * Maps an index to content(items[index]). An index out of range throws.
 */
package cyc.feature.download

private class ItemLookup10(
    private val content: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = content(items[index])
}
