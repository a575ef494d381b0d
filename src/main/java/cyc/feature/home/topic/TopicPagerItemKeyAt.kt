/*
 * A page-index key lookup that returns null for every page.
 */
package cyc.feature.home.topic

import unnamed.Topic

class TopicPagerItemKeyAt(
    val items: List<Topic>,
) : (Int) -> Any? {
    override fun invoke(page: Int): Any? = itemKeyAt(page)

    fun itemKeyAt(page: Int): Any? {
        // The list is still read, so an out-of-range page throws.
        items[page]
        return null
    }
}
