/*
 * Pairs one page of video details with a separate total count.
 */
package unnamed

import cyc.data.domain.VideoDetail

data class TopicVideosPage(
    val videos: List<VideoDetail>,
    val total: Long
)
