/*
 * Asks for the next page once the visible index nears the list's end.
 */
package cyc.feature.home.topic

import cyc.data.domain.VideoDetail

/** 滚到倒数第 6 项就续页。 */
internal fun loadMoreNearEnd(
    videos: List<VideoDetail>,
    onLoadMore: () -> Unit,
    index: Int,
) {
    // With 20 videos, index 14 or higher calls onLoadMore; with 6 or fewer, every index does.
    if (index >= videos.size - 6) onLoadMore()
}
