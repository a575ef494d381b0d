/*
 * Shows the signed-in user's collection as three tabs of paged lists, one per collection status.
 * The tab pages live in a retained store, so loaded pages and the counts their loads report
 * survive recomposition while the entry stays. Every tab's list is collected on each composition,
 * not just the selected one, so each tab loads and reports its count even while another tab is
 * showing. Changing a video's status in the sheet calls the server, then refreshes all three
 * lists, since the video may move from one tab to another.
 */
package cyc.feature.collect

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.resources.Res
import cyc.core.resources.watch_history_episode
import cyc.core.ui.AppTypography
import cyc.core.ui.ColorScheme
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.core.ui.retained.RetainedStore
import cyc.core.ui.retained.rememberRetained
import cyc.core.ui.util.clickable
import cyc.data.api.UserApi
import cyc.data.domain.CollectionStatus
import cyc.data.domain.VideoDetail
import cyc.data.navigation.Route
import cyc.data.paging.CollectionPaging
import cyc.feature.collect.component.CollectTitleBar
import cyc.feature.component.CollectionBottomSheet
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import unnamed.CardImage
import unnamed.CollectTabs
import unnamed.ColorSchemeLocal
import unnamed.Text
import unnamed.loadableContainer

/** Route.Collect's entry, drawn by the compiled lambda of ComposableSingletons$CollectScreenKt. */
fun EntryProviderScope<NavKey>.collectNavScreen() {
    entry<Route.Collect>(content = `ComposableSingletons$CollectScreenKt`.collectContentLambda.composable())
}

/** A compiled composable lambda as the composable function type it is (a plain cast would check its arity as 2). */
@Suppress("UNCHECKED_CAST")
private fun <T> Function3<*, *, *, *>.composable(): T = this as T

/** Each tab's collection pages and the counts their loads report, kept while the entry stays. */
private class CollectPages : RetainedStore() {
    /**
     * Each tab's load writes its total here, so a tab that has not loaded yet has no entry.
     */
    val counts = mutableStateMapOf<CollectTab, Int>()
    /**
     * The flows are built once and cached in the store's scope, so a new collection reuses the
     * pages already loaded instead of starting again from page one.
     */
    val flows = CollectTab.entries.associateWith { tab ->
        CollectionPaging.createPagedFlow(tab.status) { counts[tab] = it.toInt() }.cachedIn(scope())
    }
}

/**
 * The collection by status, one tab a status with its count. A tap plays the video; in manage mode
 * it opens the collection sheet, where the video's status is changed or cleared.
 */
@Composable
fun CollectScreen(modifier: Modifier = Modifier, scheme: ColorScheme = ColorSchemeLocal.current) {
    val navigator = LocalAppNavigator.current
    val scope = rememberCoroutineScope()
    val pages = rememberRetained { CollectPages() }
    // All three tabs are collected here. This is what makes the tab row's counts fill in before a
    // tab is opened.
    val lists = CollectTab.entries.associateWith { pages.flows.getValue(it).collectAsLazyPagingItems() }
    var tab by rememberSaveable { mutableStateOf(CollectTab.Watching) }
    var managing by rememberSaveable { mutableStateOf(false) }
    // This uses plain remember rather than rememberSaveable, so an open sheet closes when the
    // activity is recreated.
    var sheetVideo by remember { mutableStateOf<VideoDetail?>(null) }
    val items = lists.getValue(tab)

    Column(modifier.fillMaxSize().background(scheme.background).statusBarsPadding()) {
        CollectTitleBar(isOnRight = managing, onActionClick = { managing = !managing }, scheme = scheme)
        CollectTabs(tab = tab, counts = pages.counts, onSelect = { tab = it }, scheme = scheme)
        Box(Modifier.weight(1f)) {
            items.loadableContainer {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // Rows are keyed by video id, so a row keeps its state when a refresh shifts
                    // its position.
                    items(items.itemCount, key = items.itemKey { it.videoId.value }) { index ->
                        val video = items[index] ?: return@items
                        // In manage mode a tap only opens the sheet for the video. Outside manage
                        // mode it opens the online player.
                        CollectItem(video, scheme, Modifier.clickable {
                            if (managing) sheetVideo = video else navigator.push(Route.Player.Online(video.videoId))
                        })
                    }
                    item(content = `ComposableSingletons$CollectScreenKt`.navigationSpacerLambda.composable())
                }
            }
        }
    }

    // The sheet shows while a video is held and starts from that video's current status.
    CollectionBottomSheet(
        visible = sheetVideo != null,
        status = sheetVideo?.collectionStatus ?: CollectionStatus.None,
        onDismiss = { sheetVideo = null },
        onStatusSelected = { status, undo ->
            val video = sheetVideo
            sheetVideo = null
            if (video != null) scope.launch {
                // An undo sends None, which clears the video from the collection. On success every
                // list is refreshed, because the old tab and the new one both change, and so do
                // their counts. A failure shows its message as a toast.
                UserApi.setCollectionStatus(video.videoId, if (undo) CollectionStatus.None else status)
                    .onSuccess { lists.values.forEach { it.refresh() } }
                    .onFailure { EventCenter.showErrorToast(it.message.orEmpty()) }
            }
        },
        scheme = scheme,
    )
}

@Composable
private fun CollectItem(video: VideoDetail, scheme: ColorScheme, modifier: Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(14.dp)) {
        CardImage(video.coverUrl, video.name, Modifier.width(100.dp))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(video.name, color = scheme.textPrimary, maxLines = 2, style = AppTypography.title)
            Text(video.remarks, color = scheme.textSecondary, style = AppTypography.bodySmall)
            video.playHistory?.let {
                // The episode index is zero-based, so index 0 shows as episode 1 of episodeCount.
                Text(
                    stringResource(Res.string.watch_history_episode, it.episodeIndex + 1, video.episodeCount),
                    color = scheme.textTertiary,
                    style = AppTypography.caption,
                )
            }
        }
    }
}
