/*
 * Turns a per-video span function into the index-based span callback that a lazy grid expects,
 * looking up the video at each index.
 */
package cyc.feature.home.topic

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import cyc.data.domain.VideoDetail

class TopicVideoSpan(
    val span: (LazyGridItemSpanScope, VideoDetail) -> GridItemSpan,
    val videos: List<VideoDetail>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = spanAt(scope, index)

    /**
     * The video is looked up by index before span runs, so an index outside videos throws.
     */
    fun spanAt(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, videos[index])
}
