/*
 * Maps a video index to the value keyOf returns for the video at that index.
 */
package cyc.feature.home.topic

import cyc.data.domain.VideoDetail

class TopicVideoItemAt(
    val keyOf: (VideoDetail) -> Any?,
    val videos: List<VideoDetail>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = itemAt(index)

    /**
     * An index outside videos throws before keyOf is called.
     */
    fun itemAt(index: Int): Any? = keyOf(videos[index])
}
