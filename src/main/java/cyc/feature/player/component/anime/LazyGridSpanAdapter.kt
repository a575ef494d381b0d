/*
 * Turns a per-item span function into the index-based span callback a lazy grid calls, applying it
 * to the item at each index.
 */
package cyc.feature.player.component.anime

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class LazyGridSpanAdapter(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    fun spanAt(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // An index outside items throws.
        return span(scope, items[index])
    }

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return spanAt(scope, index)
    }
}
