/*
 * Shows the player's episode-selection panel as a floating panel whose visibility and dismissal
 * come from PlayerControlsStore, with a width tied to its height. The content reads the episode
 * load state from the store's playerStore and shows a loading view, an error view with the state's
 * message, or a two-column grid of episodes. A local ascending flag can reverse the displayed
 * list. Highlight and click positions are mapped back to positions in the loaded list, so
 * playEpisode receives an index into that list. Picking an episode plays it and hides the panel.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cyc.core.foundation.util.AsyncState
import cyc.core.ui.component.ListLoadingView
import cyc.data.domain.Episode
import cyc.feature.player.component.video.PlayerControlsStore

import kotlin.math.roundToInt

import unnamed.AppIcons
import unnamed.Icon
import unnamed.IconButton
import unnamed.LabelText
import unnamed.LocalColorScheme
import unnamed.Text
import unnamed.appIndications
import unnamed.appShapes
import unnamed.appTypography
import unnamed.iconButtonColors
import unnamed.insetPadding
import unnamed.getValue
import unnamed.mutableBooleanStateOf
import unnamed.setValue
import unnamed.toImageVector
import unnamed.transformConstraints

@Composable
fun EpisodeSelectionPanel(store: PlayerControlsStore) {

    PlayerFloatingPanel(
        isVisible = store::isEpisodeSelectionVisible,
        onDismiss = store::hideEpisodeSelection,
        modifier = Modifier
            .fillMaxHeight(0.78f)
            // Derives the panel's width from 97% of its height
            .transformConstraints { constraints ->
                if (constraints.hasFixedHeight) {
                    // With a fixed height of 800 px the width becomes 776 px, clamped to the
                    // incoming width range; setting min and max equal forces that exact width.
                    val width = (constraints.maxHeight * 0.97f).roundToInt()
                        .coerceIn(constraints.minWidth, constraints.maxWidth)
                    constraints.copy(minWidth = width, maxWidth = width)
                } else if (constraints.hasBoundedHeight) {
                    // A minHeight of 0 keeps the incoming minWidth instead of forcing a zero-width
                    // minimum.
                    val minWidth = if (constraints.minHeight > 0) {
                        (constraints.minHeight * 0.97f).roundToInt()
                    } else {
                        constraints.minWidth
                    }
                    // For example, maxHeight 1000 gives a maxWidth of 970 before clamping.
                    val maxWidth = if (constraints.maxHeight != Int.MAX_VALUE) {
                        (constraints.maxHeight * 0.97f).roundToInt()
                    } else {
                        constraints.maxWidth
                    }
                    // Because minHeight ≤ maxHeight, the scaled minimum never exceeds the scaled
                    // maximum, and clamping both into the same incoming range keeps that order.
                    constraints.copy(
                        minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                        maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                    )
                } else {
                    // With unbounded height there is nothing to scale from, so the width
                    // constraints pass through unchanged.
                    constraints
                }
            },
        content = {
            val playerStore = store.playerStore
            val episodesState = playerStore.episodesState
            val currentIndex = playerStore.currentEpisodeIndex
            var isAscending by remember { mutableBooleanStateOf(true) }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .insetPadding(start = 18.dp, bottom = 18.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        "选集",
                        style = appTypography.panelTitle,
                        color = selectedColor,
                    )

                    // Tapping toggles the order; the icon is drawn fainter in ascending order and
                    // brighter in descending order.
                    IconButton(
                        size = 22.dp,
                        onClick = { isAscending = !isAscending },
                        colors = iconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = if (isAscending) Color(0x33FFFFFF) else Color(0x99FFFFFF),
                        ),
                        content = {
                            Icon(
                                imageVector = AppIcons.sort.toImageVector(),
                                modifier = Modifier
                                    .fillMaxSize(),
                            )
                        },
                    )
                }

                // Any other AsyncState shows only the header row.
                when (episodesState) {
                    is AsyncState.Success<List<Episode>> -> {
                        // Ascending order shows the list exactly as loaded.
                        val sortedList = episodesState.value
                        // The reversed copy is rebuilt only when the list or the order flag
                        // changes.
                        val displayList = remember(sortedList, isAscending) {
                            if (isAscending) sortedList else sortedList.reversed()
                        }

                        // In descending order the current episode sits at the mirrored position
                        val highlightIndex = remember(currentIndex, isAscending, sortedList.size) {
                            // With 10 episodes and current index 2, the highlight moves to display
                            // position 7. An out-of-range current index gives -1, so no cell
                            // matches.
                            if (!isAscending) {
                                if (currentIndex in sortedList.indices) {
                                    sortedList.size - 1 - currentIndex
                                } else {
                                    -1
                                }
                            } else {
                                currentIndex
                            }
                        }

                        // The grid reports display positions; in descending order with 10
                        // episodes, tapping position 0 plays loaded index 9. The panel hides after
                        // the play call.
                        EpisodeGrid(
                            episodes = displayList,
                            currentIndex = highlightIndex,
                            isAscending = isAscending,
                            onPlay = { indexInDisplay ->
                                val playIndex = if (!isAscending)
                                    sortedList.size - 1 - indexInDisplay
                                else
                                    indexInDisplay

                                playerStore.playEpisode(playIndex)
                                store.hideEpisodeSelection()
                            },
                        )
                    }

                    is AsyncState.Loading -> {
                        ListLoadingView(
                            modifier = Modifier
                                .fillMaxSize()
                                .offset(y = (-22).dp),
                            color = Color(0x47FFFFFF),
                        )
                    }

                    is AsyncState.Error -> {
                        // The state's message appears beneath a fixed heading.
                        ErrorView(episodesState.message)
                    }

                    else -> Unit
                }
            }
        },
    )
}

/**
 * Shared by the panel title and the label of the selected episode.
 */
private val selectedColor =
    Color(0xEBFFFFFF)

@Composable
private fun EpisodeGrid(
    episodes: List<Episode>,
    currentIndex: Int,
    isAscending: Boolean,
    onPlay: (Int) -> Unit,
) {
    // Remembered across recompositions, so the scroll position survives an order flip.
    val gridState = rememberLazyGridState()
    // Holds the order seen by the previous effect run; because it starts equal to the current
    // order, the first run scrolls.
    var lastAscending by remember { mutableBooleanStateOf(isAscending) }

    // Flipping the order restarts this effect, as does a change of the highlighted index. On first
    // composition both values match, so the grid scrolls to the current episode.
    LaunchedEffect(currentIndex, isAscending) {
        // An index change caused by flipping the order does not scroll
        val changed = lastAscending != isAscending
        lastAscending = isAscending

        // Flipping order with 10 episodes changes the highlight from 2 to 7 together with
        // isAscending, so the effect returns here and the grid keeps its scroll position.
        if (changed) return@LaunchedEffect

        // An index of -1, or any index outside the list, skips scrolling.
        if (currentIndex in episodes.indices) {
            // Scroll to the first item of the row holding the current episode
            val alignIndex = currentIndex / 2 * 2
            // Current index 5 aligns to 4, the left cell of the third row. If the keys change
            // mid-scroll, the restarted effect cancels this suspended call.
            gridState.scrollToItem(alignIndex)
        }
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 2.dp),
        state = gridState,
        contentPadding = PaddingValues(bottom = 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The index is the position in the displayed list, which onPlay maps back to the loaded
        // order.
        itemsIndexed(episodes) { index, episode ->
            EpisodeGridItem(
                episode = episode,
                selected = index == currentIndex,
                onClick = { onPlay(index) },
            )
        }
    }
}

@Composable
private fun EpisodeGridItem(
    episode: Episode,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val scheme = LocalColorScheme.current
    val shape = appShapes.medium

    // A selected cell gets a primary-tinted background; others get a faint white one.
    val baseModifier = Modifier
        .height(50.dp)
        .fillMaxWidth()
        .clip(shape)
        .background(if (selected) scheme.primary.copy(alpha = 0.2f) else Color(0x14FFFFFF))

    val boxModifier = if (!selected) {
        baseModifier
    } else {
        // Selected cells stack a translucent white layer over the tint, then two borders of equal
        // width and shape, with the primary-coloured border applied after the white one.
        baseModifier
            .background(Color(0x2EFFFFFF))
            .border(
                width = 1.7.dp,
                color = Color(0x4DFFFFFF),
                shape = shape,
            )
            .border(
                width = 1.7.dp,
                color = scheme.primary,
                shape = shape,
            )
    }

    // Each cell remembers its own interaction source, so its indication state stays with that
    // cell.
    Box(
        modifier = boxModifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = appIndications.standard,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The marquee scrolls names that are wider than the cell.
        LabelText(
            episode.name,
            modifier = Modifier
                .fillMaxWidth()
                .basicMarquee(),
            color = if (selected) {
                selectedColor
            } else {
                Color(0x99FFFFFF)
            },
            style = appTypography.itemLabel.copy(textAlign = TextAlign.Center),
        )
    }
}

/**
 * Shows an icon, a fixed heading and the error message, centred in the panel.
 */
@Composable
private fun ErrorView(message: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .insetPadding(start = 30.dp, vertical = 30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = AppIcons.error.toImageVector(),
            modifier = Modifier.size(24.dp),
            tint = Color(0x42FFFFFF),
        )
        Text(
            "暂时无法加载剧集列表",
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            style = appTypography.messageTitle,
            color = Color(0x3DFFFFFF),
            textAlign = TextAlign.Center,
        )
        // The message scrolls as a marquee when it is wider than the panel.
        Text(
            message,
            modifier = Modifier
                .padding(top = 2.dp)
                .fillMaxWidth()
                .basicMarquee(),
            style = appTypography.messageBody,
            color = Color(0x1FFFFFFF),
            textAlign = TextAlign.Center,
        )
    }
}
