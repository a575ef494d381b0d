/*
 * Composes one category tab in a lazy indexed row. It reads the item at the given index as a
 * CategoryTab, marks it selected when the index equals selectedIndex, and draws a ChannelPill. The
 * pill's CategoryTabClick is kept in the composer's remembered slot, so recompositions reuse it
 * until onSelect or the tab instance changes.
 */
package cyc.feature.home.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import cyc.core.ui.ColorScheme

import unnamed.CategoryTab
import unnamed.ChannelPill

class CategoryTabRenderItem(
    private val tabs: kotlin.collections.List<kotlin.Any?>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> kotlin.Unit,
    private val scheme: ColorScheme,
) : kotlin.jvm.functions.Function4<LazyItemScope, Int, Composer, Int, kotlin.Unit> {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val index = p2
        val composer = p3
        // Restartable item body: skipped when neither the scope nor the index changed.
        var dirty = if ((p4 and 6) == 0) (if (composer.changed(p1)) 4 else 2) or p4 else p4
        if ((p4 and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when dirty masked by 0x93 equals 146. That means scope
        // unchanged (2), index unchanged (16), bit 0x80 set and bit 0 clear. For example, dirty 18
        // still runs the body.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // Throws ClassCastException if the list holds anything other than a CategoryTab.
            val category = tabs[index] as CategoryTab
            composer.startReplaceGroup(-109575163)
            val label = category.name
            val selected = index == selectedIndex
            // Plain or runs both checks, so both change records are refreshed on every pass. A new
            // onSelect or a different tab instance forces a new click object.
            val invalid = composer.changed(onSelect) or composer.changedInstance(category)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = CategoryTabClick(onSelect, category)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            ChannelPill(label, selected, onClick as () -> kotlin.Unit, null, scheme, composer, 0, 8)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
