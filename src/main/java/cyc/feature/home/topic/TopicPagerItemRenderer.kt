/*
 * Draws one pill per topic for a topic tab row. A tap writes that topic's id into the shared
 * selectedTopicId state and then scrolls the pager to the same index. The pill is highlighted from
 * the selectedIndex passed to the constructor, not from selectedTopicId.
 */
package cyc.feature.home.topic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import cyc.core.ui.ColorScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Topic
import unnamed.ChannelPill

class TopicPagerItemRenderer(
    val topics: List<Topic>,
    val selectedIndex: Int,
    val selectedTopicId: MutableState<Int>,
    val coroutineScope: CoroutineScope,
    val pagerState: PagerState,
    val colorScheme: ColorScheme,
) {
    @Composable
    fun renderItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        val topic = topics[index]
        val label = topic.name
        // The highlight depends only on selectedIndex, so a tap shows on the pills only once the
        // caller builds a renderer with the new index.
        val isSelected = index == selectedIndex
        // The click lambda is kept across recompositions and rebuilt only when one of these five
        // keys changes.
        val onClick: () -> Unit = remember(selectedTopicId, topic, coroutineScope, pagerState, index) {
            {
                selectedTopicId.value = topic.id
                // animateScrollToPage is a suspend function, so it runs in a coroutine launched on
                // the given scope after the id is already set.
                coroutineScope.launch { pagerState.animateScrollToPage(index) }
            }
        }
        ChannelPill.ChannelPill(
            text = label,
            selected = isSelected,
            onClick = onClick,
            scheme = colorScheme,
        )
    }
}
