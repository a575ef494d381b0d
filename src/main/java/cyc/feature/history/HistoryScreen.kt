/*
 * Shows the watch history screen. HistoryScreen creates one HistoryState with rememberHistoryState
 * and hands it to HistoryList, which collects the state's paging data, takes grouped visible items
 * from it and draws them as a lazy column with pull-to-refresh. The state's isEditing flag is
 * shared by both: it turns items into selectable rows, changes the list's bottom padding, turns
 * off the pull gesture and shows the bottom bar that selects, clears or deletes. The list is
 * marked as a haze source on the same hazeState passed to that bar. historyNavScreen registers
 * HistoryScreen as the navigation entry for Route.History.
 */
package cyc.feature.history

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import org.jetbrains.compose.resources.stringResource

import cyc.core.resources.Res
import cyc.core.resources.history_loading
import cyc.core.resources.history_select
import cyc.core.resources.history_select_all
import cyc.core.resources.history_selected_count
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.pullrefresh.pullRefresh
import cyc.data.navigation.Route
import cyc.feature.history.component.HistoryTitleBar

import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.LocalBackStackController
import unnamed.ManageBottomBarComponents.ManageBottomBar
import unnamed.PullRefreshIndicator
import unnamed.WatchHistoryItem
import unnamed.hazeSource
import unnamed.loadableContainer
import unnamed.paddingValues
import unnamed.rememberHazeState
import unnamed.rememberHistoryState
import unnamed.rememberPullRefreshState

/**
 * Stacks the title bar above a box that takes the remaining height, holding the list and the
 * refresh indicator.
 */
@Composable
private fun HistoryList(
    state: HistoryState,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val backStackController = LocalBackStackController.current
        val lazyPagingItems = state.pagingData.collectAsLazyPagingItems()
        // derivedStateOf makes loadedVideos change only when the loaded snapshot items change, not
        // on every recomposition of the column.
        val loadedVideos by remember {
            derivedStateOf { lazyPagingItems.itemSnapshotList.items }
        }
        // Keyed on loadedVideos, so removeItems runs again each time a page loads or the list is
        // refreshed, and any run still in progress is cancelled.
        LaunchedEffect(loadedVideos) {
            state.removeItems(loadedVideos)
        }
        // The visible-items state is created once by remember with no keys and read through
        // delegation, so the grouping recomputes only through that state.
        val groupedHistoryItems by remember {
            state.visibleItemsState(lazyPagingItems)
        }
        HistoryTitleBar(state.isEditing, state::toggleEditMode, scheme)

        // Only show the pull indicator when refreshing over already loaded items
        val isRefreshLoading = lazyPagingItems.loadState.refresh is LoadState.Loading && lazyPagingItems.itemCount > 0

        // onRefresh reloads the paging data from the start. Because refreshing follows
        // isRefreshLoading, the first load of an empty list shows no indicator.
        val refreshState = rememberPullRefreshState(
            refreshing = isRefreshLoading,
            onRefresh = lazyPagingItems::refresh
        )

        // The second pullRefresh argument is !state.isEditing, so the pull gesture's state follows
        // edit mode.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth().pullRefresh(refreshState, !state.isEditing),
            contentAlignment = Alignment.TopStart
        ) {
            lazyPagingItems.loadableContainer(
                modifier = Modifier.fillMaxSize(),
                loadingContent = stringResource(Res.string.history_loading),
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = paddingValues(
                        20.dp,
                        bottom = if (state.isEditing) {
                            120.dp
                        } else {
                            0.dp
                        }
                    )
                ) {
                    // Each group emits a header keyed by its type name, then one item per video
                    // keyed by videoId. LazyColumn keys must be unique across the whole list, and
                    // the stable keys are what let animateItem fade and move rows when groups
                    // change.
                    groupedHistoryItems.forEachIndexed { groupIndex, group ->
                        item(key = "group_${group.type.name}") {
                            AppText(
                                text = stringResource(group.type.titleRes),
                                modifier = Modifier
                                    .animateItem(
                                        fadeInSpec = tween(150),
                                        placementSpec = tween(200),
                                        fadeOutSpec = tween(150),
                                    )
                                    .padding(
                                        top = if (groupIndex == 0) {
                                            0.dp
                                        } else {
                                            14.dp
                                        },
                                        bottom = 14.dp,
                                    ),
                                style = AppTextStyles.title(),
                                color = scheme.onBackground
                            )
                        }

                        group.videoDetails.forEachIndexed { index, detail ->
                            item(key = "history_${detail.videoId}") {
                                // A detail with a null playHistory still takes a keyed item, but
                                // that item draws nothing.
                                detail.playHistory?.let { playHistory ->
                                    WatchHistoryItem(
                                        detail = detail,
                                        history = playHistory,
                                        selectionMode = state.isEditing,
                                        isSelected = state.isItemSelected(detail.videoId.value),
                                        onClick = { backStackController.push(Route.Player.Online(detail.videoId)) },
                                        onSelect = { state.toggleSelection(detail.videoId.value) },
                                        modifier = Modifier
                                            .padding(top = if (index == 0) 0.dp else 16.dp)
                                            .animateItem(
                                                fadeInSpec = tween(180),
                                                placementSpec = tween(220),
                                                fadeOutSpec = tween(180),
                                            ),
                                        scheme = scheme
                                    )
                                }
                            }
                        }
                    }
                    // Only added outside edit mode, where the bottom content padding is 0.
                    if (!state.isEditing) {
                        item { Spacer(modifier = Modifier.height(48.dp)) }
                    }
                }
            }
            // Drawn after the list inside the box so it sits on top, centered 12dp below the title
            // bar.
            PullRefreshIndicator(
                refreshing = isRefreshLoading,
                state = refreshState,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 12.dp),
            )
        }
    }
}


/**
 * The scheme defaults to the current ColorSchemeLocal value and is passed down to the list and the
 * bottom bar.
 */
@Composable
fun HistoryScreen(
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current,

) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.background)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        val state = rememberHistoryState()
        val hazeState = rememberHazeState(false)
        // The count picks the action label and whether the action is enabled. With 3 it shows
        // history_selected_count formatted with 3; with 0 it shows history_select and the action
        // is disabled.
        val selectedCount = state.getRemainingCount()
        HistoryList(state, scheme, Modifier.hazeSource(state = hazeState))
        if (state.isEditing) {
            val selectAllText = stringResource(Res.string.history_select_all)
            val selectText = if (selectedCount>0){
                stringResource(Res.string.history_selected_count, selectedCount)
            } else {
                stringResource(Res.string.history_select)
            }
            // The check action toggles the selection: it clears it when everything is selected and
            // selects all otherwise.
            ManageBottomBar(
                checked = state.isAllSelected,
                enabled = selectedCount >0,
                onCheckClick = {
                    if (state.isAllSelected) {
                        state.clearSelection()
                    } else {
                        state.selectAll()
                    }
                },
                onActionClick = { state.deleteSelectedHistory() },
                title = selectAllText,
                actionText = selectText,
                hazeState = hazeState,
                scheme = scheme,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }

}

/**
 * Registers Route.History with its key's toString as the content key and an empty metadata map.
 */
fun EntryProviderScope<NavKey>.historyNavScreen() {
    // The empty map is created once here and returned by the metadata lambda for every entry.
    val metadata = emptyMap<String, Any>()
    addEntryProvider<Route.History>(
        Route.History::class,
        { key -> key.toString() },
        { metadata },
    ) {
        HistoryScreen()
    }
}
