/*
 * Renders one row of a lazy indexed list of DanDanPlayEpisode items in Compose, acting as the
 * item-content lambda that the list calls with scope, index, composer and change bits.
 * renderIndexedItem checks the change bits to decide whether to run and fetches the episode at the
 * index. It marks the episode selected when its episodeId equals the selectedAnimeId state, and
 * passes EpisodeSelectionItemEntry a remembered click handler. That handler writes the episode's
 * id into selectedAnimeId, then calls onSelect and onDone, in that order.
 */
package cyc.feature.player.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import cyc.core.ui.ColorScheme
import cyc.data.domain.DanDanPlayEpisode

class EpisodeItemRenderer(private val episodes: List<DanDanPlayEpisode>, private val selectedAnimeId: MutableState<Int?>, private val onSelect: (DanDanPlayEpisode) -> Unit, private val onDone: () -> Unit, private val scheme: ColorScheme): (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        renderIndexedItem(p1, p2, p3, p4)
    }

    private fun renderIndexedItem(
        `$this$itemsIndexed`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Bits 0x6 hold the scope as changed (4) or unchanged (2), and bits 0x30 hold the index as
        // changed (32) or unchanged (16); the composer is consulted only for bits the caller left
        // at zero.
        var `$dirty` = `$changed`
        if ((`$changed` and 6) == 0) {
            `$dirty` = `$dirty` or (if ((`$composer`.changed(`$this$itemsIndexed`))) 4 else 2)
        }
        if ((`$changed` and 0x30) == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index changed.
        if (`$composer`.shouldExecute((`$dirty` and 0x93) != 146, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2039820996,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)"
                )
            }
            // Throws if index lies outside the episodes list.
            val episode = episodes.get(index)
            `$composer`.startReplaceGroup(-561055099)
            val episodeId = episode.episodeId
            val selectedId = getSelectedAnimeId(selectedAnimeId)
            var isSelected = false
            if (selectedId != null && episodeId == selectedId) {
                isSelected = true
            }

            // Every changed call runs because or does not short-circuit; selectedAnimeId is
            // compared too because the handler writes to it.
            val invalid =
                (`$composer`.changed(selectedAnimeId).or(`$composer`.changed(episode))).or(
                    `$composer`.changed(
                        onSelect
                    )
                )
                    .or(`$composer`.changed(onDone))
            var it = `$composer`.rememberedValue()
            if (invalid || it === Composer.Companion.Empty) {
                it = {
                    setSelectedAnimeId(selectedAnimeId, episode.episodeId)
                    onSelect(episode)
                    onDone()
                }
                (`$composer`.updateRememberedValue(it))
            }
            EpisodeSelectionItemEntry(
                episode = episode,
                isSelected = isSelected,
                onClick = it as () -> Unit,
                scheme = scheme,
                modifier = null,
                composer = `$composer`,
                changed = 0,
                `$mask` = 16
            )
            // Closes the group opened before the selection check.
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
