/*
 * Composes one filter tag in a lazy indexed row. The entry at the index is used directly as the
 * label, and the tag is selected when its position equals selectedIndex. A remembered
 * FilterTagClick is bound to the position, not to the label, and is rebuilt only when onSelect or
 * the index changes.
 */
package cyc.feature.home.discover

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import cyc.core.ui.ColorScheme

class FilterTagRenderItem(
    private val tags: kotlin.collections.List<kotlin.Any?>,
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
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996, dirty, -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)",
                )
            }
            // Each entry must be a String, or this cast throws ClassCastException.
            val label = tags[index] as String
            composer.startReplaceGroup(496252562)
            val selected = index == selectedIndex
            // Index bits 32 mean the index changed, so the click is rebuilt. Bits 16 mean it is
            // unchanged, since 16 xor 48 gives 32, which is not above 32. Other patterns such as
            // 0x40 give 112, and in that case the composer is asked.
            val invalid = composer.changed(onSelect) or
                ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = FilterTagClick(onSelect, index)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            FilterTag(label, selected, onClick as () -> kotlin.Unit, scheme, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }
}
