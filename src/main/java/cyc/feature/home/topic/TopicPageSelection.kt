/*
 * Handles a pager page change by syncing the selected topic id and then loading that topic's
 * videos.
 */
package cyc.feature.home.topic

import androidx.compose.runtime.MutableState
import unnamed.Topic

internal fun onTopicPageSelected(
    topics: List<Topic>,
    state: TopicState,
    selectedTopicId: MutableState<Int>,
    page: Int,
) {
    // Page indices past the topic list are ignored.
    if (page >= topics.size) return
    val topic = topics[page]
    // The state is written only when the id changes.
    if (topic.id != selectedTopicId.value) {
        selectedTopicId.value = topic.id
    }
    // Loading runs even when the topic was already selected.
    state.loadVideos(topic.id)
}
