/*
 * Turns a per-item content-type function into an index-based lookup over a fixed item list.
 */
package cyc.feature.player.component.anime

class LazyContentTypeAdapter(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    fun itemAt(index: Int): Any? {
        return contentType(items[index])
    }

    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}
