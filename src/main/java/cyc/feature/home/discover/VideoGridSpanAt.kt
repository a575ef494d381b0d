/*
 * Adapts an item-based span callback to work with positions. It looks up the item at the index and
 * hands it, with the scope, to spanOf.
 */
package cyc.feature.home.discover

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class VideoGridSpanAt(
    private val spanOf: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: kotlin.collections.List<kotlin.Any?>,
) : kotlin.jvm.functions.Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = spanOf(scope, items[index])
}
