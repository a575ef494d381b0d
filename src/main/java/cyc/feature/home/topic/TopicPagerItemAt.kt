/*
 * Turns a (page, topic) content function into a page-index lookup over the topic list.
 */
package cyc.feature.home.topic

import unnamed.Topic

class TopicPagerItemAt(
    val content: (Int, Topic) -> Any?,
    val items: List<Topic>,
) : (Int) -> Any? {
    override fun invoke(page: Int): Any? = itemAt(page)

    /**
     * A page outside items throws before content runs.
     */
    fun itemAt(page: Int): Any? = content(page, items[page])
}
