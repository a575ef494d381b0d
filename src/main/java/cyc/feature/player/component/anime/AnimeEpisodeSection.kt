/*
 * Renders an episode picker for the player as a header row above a horizontally scrolling strip of
 * fixed-size episode tiles. AnimeEpisodeSection reads the color scheme once from the composition
 * local and passes it down to the header and the list. Selection is not held here: the caller
 * supplies currentIndex and receives taps as indices through onSelect, so the highlighted tile
 * changes only once the caller recomposes with a new index. The list scrolls the selected tile
 * into view after each index change, and the header reports taps on its right-hand title through
 * onMore.
 */
package cyc.feature.player.component.anime

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import cyc.data.domain.Episode
import cyc.data.domain.PlaySource

import unnamed.AppShapes
import unnamed.BasicText
import unnamed.ColorSchemeLocal
import unnamed.Icon
import unnamed.Icons
import unnamed.Text
import unnamed.Typography
import unnamed.autoMirrored

@Composable
internal fun AnimeEpisodeSection(
    episodes: List<Episode>,
    currentIndex: Int,
    source: PlaySource?,
    title: String,
    onSelect: (Int) -> Unit,
    onMore: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = ColorSchemeLocal.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The header receives its own 20dp horizontal padding, while the list uses content padding
        // of the same width, so both line up at the left edge but the list can still scroll to the
        // screen edges.
        EpisodeSectionHeader(
            title = title,
            onMore = onMore,
            colorScheme = colorScheme,
            modifier = Modifier.padding(horizontal = 20.dp),
        )

        EpisodeList(
            episodes = episodes,
            currentIndex = currentIndex,
            onSelect = onSelect,
            colorScheme = colorScheme,
        )
    }
}

@Composable
private fun EpisodeItem(
    episode: Episode,
    selected: Boolean,
    onClick: () -> Unit,
    colorScheme: ColorScheme
) {
    // The background starts animating at once, while the border and text colors wait 20ms, so a
    // newly selected tile fills first and its outline and label follow within the same 180ms fade.
    val backgroundColor by animateColorAsState(
        targetValue = if (selected) colorScheme.primary() else Color.Transparent,
        animationSpec = tween(durationMillis = 180, delayMillis = 0)
    )
    val borderColor by animateColorAsState(
        targetValue = if (selected) colorScheme.primary() else colorScheme.outline(),
        animationSpec = tween(durationMillis = 180, delayMillis = 20)
    )
    val textColor by animateColorAsState(
        targetValue = if (selected) colorScheme.onPrimary() else colorScheme.onSurface(),
        animationSpec = tween(durationMillis = 180, delayMillis = 20)
    )
    // Background and border come before clickable, and padding comes last, so the whole 130x56
    // tile responds to taps and only the text sits inside the 16dp inset.
    val itemModifier = Modifier
        .size(width = 130.dp, height = 56.dp)
        .background(backgroundColor, AppShapes.CornerShapeDefaults.shape())
        .border(1.5.dp, borderColor, AppShapes.CornerShapeDefaults.shape())
        .clickable(onClick = onClick)
        .padding(16.dp)
    Box(
        modifier = itemModifier,
        contentAlignment = Alignment.Center
    ) {
        // basicMarquee scrolls names that are too long for the fixed tile width instead of
        // wrapping them.
        BasicText(
            episode.name,
            modifier = Modifier.basicMarquee(),
            color = textColor,
            style = Typography.textStyles.body()
        )
    }
}


@Composable
private fun EpisodeList(
    episodes: List<Episode>,
    currentIndex: Int,
    onSelect: (Int) -> Unit,
    colorScheme: ColorScheme
) {
    val listState = rememberLazyListState()
    // Scroll the selected episode into view whenever the selection changes
    LaunchedEffect(currentIndex) {
        // Out-of-range values such as -1, or any index at or past the episode count, skip the
        // scroll, and in that case no tile is drawn as selected.
        if (currentIndex in episodes.indices) {
            listState.animateScrollToItem(currentIndex)
        }
    }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = listState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        items(
            count = episodes.size,
            key = { index -> episodes[index].name }
        ) { index ->
            val episode = episodes[index]
            EpisodeItem(
                episode = episode,
                selected = index == currentIndex,
                onClick = {
                    onSelect(index)
                },
                colorScheme = colorScheme
            )
        }
    }
}

@Composable
private fun EpisodeSectionHeader(
    title: String,
    onMore: () -> Unit,
    colorScheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the fixed label to the start and the clickable title group to the end of
    // the row.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "选集",
            style = Typography.textStyles.label(),
            color = colorScheme.textPrimary(),
            modifier = Modifier.padding(end = 16.dp),
        )

        Row(
            modifier = Modifier.clickable(onClick = onMore),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = colorScheme.textSecondary(),
                style = Typography.textStyles.title()
            )
            Icon(
                imageVector = Icons.Default.chevronRight().autoMirrored(),
                modifier = Modifier.size(14.dp),
                tint = colorScheme.textSecondary().copy(alpha = colorScheme.textSecondary().alpha * 0.5f)
            )
        }
    }
}
