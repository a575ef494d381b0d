/*
 * Draws the discover tab from a DiscoverState that holds the categories, filters, sort, videos and
 * error, and sends every choice the user makes back into it. The grid's scroll position drives
 * paging through a snapshotFlow, so nearing the end asks the state for more. Filter and sort rows
 * work by index: a row shows its tags by position and reports the tapped index.
 */
package cyc.feature.home.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.discover_all
import cyc.core.resources.retry
import cyc.core.resources.sort_high_rated
import cyc.core.resources.sort_latest
import cyc.core.resources.sort_popular
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.ErrorView
import cyc.core.ui.navigation.LocalAppNavigator
import org.jetbrains.compose.resources.stringResource
import unnamed.AnimeCard
import unnamed.ChannelPill
import unnamed.ColorSchemeLocal
import unnamed.gridColumnCount

/**
 * The discover tab: category pills, the chosen category's filter rows and the sort, over a grid of
 * videos that loads its next page as it nears the end.
 */
@Composable
fun DiscoverScreen(
    categoryTypeId: Int? = null,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    val scope = rememberCoroutineScope()
    // Created once per coroutine scope, and loadCategories runs only at that point, not on
    // recomposition.
    val state = remember(scope) { DiscoverState(scope, categoryTypeId).also { it.loadCategories() } }
    val navigator = LocalAppNavigator.current
    val gridState = rememberLazyGridState()
    val allLabel = stringResource(Res.string.discover_all)
    // Must stay in the order of SortType.entries, because the sort row maps positions to entries
    // in both directions.
    val sortLabels = listOf(stringResource(Res.string.sort_latest), stringResource(Res.string.sort_popular), stringResource(Res.string.sort_high_rated))

    // Asks for the next page once the last six videos come into view.
    LaunchedEffect(gridState, state) {
        // snapshotFlow emits only when the pair changes. With 40 videos and index 34 last visible,
        // 34 >= 40 - 6 passes true; an empty list, or nothing visible (-1), passes false.
        snapshotFlow { (gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1) to state.videos.size }
            .collect { (last, size) -> state.loadMoreIfNeeded(size > 0 && last >= size - 6) }
    }

    Column(modifier.fillMaxSize().background(scheme.background).statusBarsPadding()) {
        val categories = state.categories.value
        // Yields -1 when no category has the selected id, and then no pill is highlighted.
        val selectedIndex = categories.indexOfFirst { it.id == state.selectedCategoryId.value }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            itemsIndexed(categories) { index, tab ->
                ChannelPill.ChannelPill(tab.name, index == selectedIndex, CategoryTabClick(state::selectCategory, tab)::invoke, scheme = scheme)
            }
        }
        // filterIndexes is read by row position, so it needs an entry for every row that
        // filterRows returns.
        state.filterRows(allLabel).forEachIndexed { row, tags ->
            FilterRow(tags, state.filterIndexes[row], { state.selectFilter(row, it) }, scheme)
        }
        FilterRow(sortLabels, SortType.entries.indexOf(state.sortType), { state.selectSort(SortType.entries[it]) }, scheme)

        val error = state.error
        // An error replaces the grid only while no videos are loaded. Retry reloads the categories
        // when there are none, and reloads the videos otherwise.
        if (error != null && state.videos.isEmpty()) {
            ErrorView(Modifier.fillMaxSize(), text = error, buttonText = stringResource(Res.string.retry), onClick = { if (state.categories.value.isEmpty()) state.loadCategories() else state.reload() })
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridColumnCount() + 1),
                state = gridState,
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                val videos = state.videos
                // Keys are video ids, which the grid needs to be unique across all loaded pages.
                items(videos.size, key = { videos[it].videoId.value }) { index ->
                    val video = videos[index]
                    AnimeCard(video.name, video.coverUrl, video.remarks, OpenPlayerAction(navigator, video)::invoke, scheme)
                }
            }
        }
    }
}

@Composable
private fun FilterRow(tags: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, scheme: ColorScheme) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // A selectedIndex of -1, or one past the end, highlights no tag.
        itemsIndexed(tags) { index, tag ->
            FilterTag(tag, index == selectedIndex, FilterTagClick(onSelect, index)::invoke, scheme)
        }
    }
}
