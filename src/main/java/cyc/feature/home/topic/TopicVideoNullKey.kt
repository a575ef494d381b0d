/*
 * A per-video key function that returns null for any video it is given.
 */
package cyc.feature.home.topic

import cyc.data.domain.VideoDetail

object TopicVideoNullKey : (VideoDetail) -> Any? {
    override fun invoke(video: VideoDetail): Any? = null
}
