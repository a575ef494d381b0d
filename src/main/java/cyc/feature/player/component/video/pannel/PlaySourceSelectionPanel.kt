/*
 * Shows a floating panel that lists the current video's play sources and lets the user switch
 * between them. PlaySourceSelectionPanel takes its visibility from PlayerControlsStore and reads
 * the video detail and current source from its playerStore. It passes them to PlaySourceList,
 * which scrolls near the current entry and draws one PlaySourceListItem per source. Tapping an
 * item launches a coroutine that re-reads the detail, hides the panel, then asks the player store
 * to switch to that source. Items count as selected when their code equals the current source's
 * code.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import cyc.core.foundation.util.ValueUtils
import cyc.data.domain.PlaySource
import cyc.data.domain.VideoDetail
import cyc.feature.player.component.video.PlayerControlsStore

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import unnamed.AppIndication
import unnamed.AppShapes
import unnamed.ColorSchemeLocal
import unnamed.Text
import unnamed.Typography
import unnamed.adjustConstraints
import unnamed.edgePadding

@Composable
private fun PlaySourceListItem(source: PlaySource, selected: Boolean, onClick: () -> Unit) {
    val colorScheme = ColorSchemeLocal.current
    val shape = AppShapes.shape()
    // The selected item gets a 20% primary tint; others get a faint white fill.
    val containerColor = if (selected) {
        colorScheme.primary.copy(alpha = 0.20f)
    } else {
        Color(0x14FFFFFF)
    }
    val containerB = Modifier
        .height(50.dp)
        .fillMaxWidth()
        .clip(shape)
        .background(containerColor)
    // For the selected item, a translucent white layer is drawn over the tint, then two borders of
    // equal width. The primary border comes last, so it covers the white one.
    val containerC = if (selected) {
        containerB
            .background(Color(0x2EFFFFFF))
            .border(1.7.dp, Color(0x4DFFFFFF), shape)
            .border(1.7.dp, colorScheme.primary, shape)
    } else containerB
    val interactionSource = remember { MutableInteractionSource() }
    val indication = AppIndication.indication()
    // clickable sits after clip, so its indication is clipped to the shape. The padding comes
    // after clickable, so the whole 50dp row stays tappable while its content is inset.
    val containerFinal = containerC
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick,
        )
        .padding(horizontal = 18.dp)

    Row(
        modifier = containerFinal,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all the width left after the episode count, and basicMarquee
        // scrolls names that don't fit.
        Text(
            text = source.name,
            modifier = Modifier
                .basicMarquee()
                .weight(1f),
            color = if (selected) SelectedTextColor else Color(0x99FFFFFF),
            style = Typography.bodyLarge,
        )
        Text(
            text = "${source.episodeCount} 集",
            color = if (selected) Color(0x99FFFFFF) else Color(0x5CFFFFFF),
            style = Typography.bodySmall,
        )
    }
}

@Composable
private fun PlaySourceList(
    list: List<PlaySource>,
    source: PlaySource?,
    onSelect: (PlaySource) -> Unit
) {
    val listState = rememberLazyListState()
    // This is -1 when no item's code matches the current source's code, and the scroll effect
    // below then does nothing.
    val currentIndex = list.indexOfFirst { it.code == source?.code }
    // Keyed on the index, so scrolling reruns only when the selected position changes, not on
    // every recomposition.
    LaunchedEffect(currentIndex) {
        val index = currentIndex.takeIf { it >= 0 } ?: return@LaunchedEffect
        // The list scrolls to the item before the current one, with -30 as the offset, so part of
        // the previous entry stays in view. For example, index 5 scrolls to item 4, and index 0
        // stays at 0.
        val adjusted = (index - 1).coerceAtLeast(0)
        listState.scrollToItem(adjusted, -30)
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 2.dp),
        state = listState,
        contentPadding = PaddingValues(bottom = 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // No item key is given, so items are tracked by position.
        items(list) { item ->
            val selected = item.code == source?.code
            PlaySourceListItem(
                source = item,
                selected = selected,
                onClick = { onSelect(item) },
            )
        }
    }
}

@Composable
fun PlaySourceSelectionPanel(store: PlayerControlsStore) {
    PlayerFloatingPanel(
        isVisible = { store.isPlaySourceSelectionVisible() },
        onDismiss = { store.hidePlaySourceSelection() },
        modifier = Modifier
            .fillMaxHeight(0.78f)
            // Width follows 86% of the height, clamped to the incoming width bounds.
            .adjustConstraints { _, constraints ->
                val hasFixedHeight = constraints.hasFixedHeight
                val hasBoundedHeight = constraints.hasBoundedHeight
                // With a fixed height the width is pinned: a height of 1000 gives round(860),
                // clamped into the incoming width range and used as both min and max.
                if (hasFixedHeight) {
                    val width = (constraints.maxHeight * 0.86f)
                        .roundToInt()
                        .coerceIn(constraints.minWidth, constraints.maxWidth)
                    constraints.copy(minWidth = width, maxWidth = width)
                } else if (hasBoundedHeight) {
                    // With a bounded but not fixed height, each width bound comes from the
                    // matching height bound. For example, minHeight 0, maxHeight 900 and width
                    // 0..1200 give min 0 (kept) and max 774.
                    val minWidth = if (constraints.minHeight > 0) {
                        (constraints.minHeight * 0.86f).roundToInt()
                    } else constraints.minWidth
                    val maxWidth = if (constraints.maxHeight != Constraints.Infinity) {
                        (constraints.maxHeight * 0.86f).roundToInt()
                    } else constraints.maxWidth
                    constraints.copy(
                        minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                        maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                    )
                } else constraints
            },
    ) {
        val playerStore = store.playerStore
        // With no detail the list is empty, and the panel shows only its title.
        val videoDetail = ValueUtils.currentValue(playerStore.videoDetailState) as VideoDetail?
        val list = videoDetail?.playSources ?: emptyList()
        val source = playerStore.currentPlaySource
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .edgePadding(start = 18.dp, bottom = 18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "播放源",
                modifier = Modifier.fillMaxWidth(),
                color = SelectedTextColor,
                style = Typography.titleMedium,
            )
            // Remembered on these three keys, so the same lambda is reused across recompositions.
            val onSelect: (PlaySource) -> Unit = remember(coroutineScope, playerStore, store) {
                { selected ->
                    coroutineScope.launch {
                        // The detail is read again when tapped, not captured, so the id matches
                        // the state at tap time. With no detail the tap does nothing and the panel
                        // stays open.
                        val detail = ValueUtils.currentValue(playerStore.videoDetailState) as VideoDetail?
                        val videoId = detail?.videoId ?: return@launch
                        // The panel hides before selectPlaySource is called.
                        store.hidePlaySourceSelection()
                        playerStore.selectPlaySource(videoId, selected)
                    }
                }
            }
            PlaySourceList(list = list, source = source, onSelect = onSelect)
        }
    }
}

/**
 * Used for the panel title and for the selected source's name.
 */
private val SelectedTextColor = Color(0xEBFFFFFF)
