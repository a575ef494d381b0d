/*
 * Renders one row of a lazy list of anime entries in Compose, acting as the item-content lambda
 * that the list calls with scope, index, composer and change bits. invoke forwards to renderItem.
 * renderItem uses the change bits to decide whether to recompose and looks up the entry by index.
 * It marks the entry selected when its id equals the selectedEpisodeId state, and passes
 * AnimeSelectionItemEntry a remembered click handler that calls onSelect with the entry and then
 * onDone.
 */
package cyc.feature.player.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cyc.core.ui.ColorScheme
import unnamed.AnimeEntry

class AnimeItemRenderer(private val anime: List<AnimeEntry>, private val onSelect: (AnimeEntry) -> Unit, private val onDone: () -> Unit, private val scheme: ColorScheme, private val selectedEpisodeId: MutableState<Int?>): (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderItem(p1, p2, p3, p4)
    }

    private fun renderItem(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Bits 0x6 record the scope as changed (4) or unchanged (2), and bits 0x30 record the
        // index as changed (32) or unchanged (16); the composer is asked only when the caller left
        // those bits at zero.
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$dirty` or (if ((`$composer`.changed(`$this$items`))) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed.
        if (`$composer`.shouldExecute((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            val entry = anime.get(index)
            `$composer`.startReplaceGroup(63489653)
            val entryId = entry.id
            // A null selection leaves every row unselected.
            val selectedId = getSelectedEpisodeId(selectedEpisodeId)
            var isSelected = false
            if (selectedId != null && entryId == selectedId) {
                isSelected = true
            }

            // Because or does not short-circuit, every changed call runs, so each value is checked
            // each time; the handler is rebuilt only when one of them differs or the slot is
            // empty.
            val invalid =
                (`$composer`.changed(onSelect).or(`$composer`.changed(entry))).or(
                    `$composer`.changed(
                        onDone
                    )
                )
            var it = `$composer`.rememberedValue()
            if (invalid || it === Composer.Companion.Empty) {
                it = { onSelect(entry); onDone() }
                (`$composer`.updateRememberedValue(it))
            }
            AnimeSelectionItemEntry(
                anime = entry,
                isSelected = isSelected,
                onClick = it as () -> Unit,
                scheme = scheme,
                modifier = null,
                composer = `$composer`,
                changed = 0,
                `$mask` = 16
            )
            // Closes the group opened before the selection check, on every path that renders the
            // row.
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
