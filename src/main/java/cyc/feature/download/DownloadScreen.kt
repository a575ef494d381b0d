/*
 * Builds the download screen from one stream of task snapshots from the download manager. With a
 * videoId the list is narrowed to that video's tasks. The tasks are then split into unfinished and
 * finished lists. Those two lists feed the title bar's bulk action, the lazy list, the selection
 * manager and the used-space total. Overview mode lists unfinished tasks as single rows and groups
 * finished ones into series rows, while detail mode shows one section picked by the tabs. Edit
 * mode is held by SelectionManager: its toggle swaps the info bar for a bar that deletes the
 * selected rows. The series delete dialog and the concurrency sheet are driven by two local states
 * that the rows and the info bar set.
 */
package cyc.feature.download

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.appClickable
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.domain.VideoId
import cyc.data.navigation.DownloadDetailSection
import cyc.feature.download.component.DownloadBulkAction
import cyc.feature.download.component.DownloadTitleBar
import cyc.feature.download.component.formatFileSize
import cyc.feature.player.component.anime.queryDownloadStorageUsage
import kotlinx.coroutines.launch
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.Button
import unnamed.ColorSchemeLocal
import unnamed.Dialog
import unnamed.DownloadConcurrencyBottomSheet
import unnamed.DownloadInfoBar
import unnamed.DownloadManagerHolder
import unnamed.DownloadSeriesGroup
import unnamed.DownloadTaskSnapshot
import unnamed.LocalBackStackController
import unnamed.ManageBottomBarComponents.ManageBottomBar
import unnamed.SelectionManager
import unnamed.buttonColors
import unnamed.rememberHazeState

/**
 * The downloads (Route.Download: no [videoId]): unfinished episodes, then the finished ones by
 * series, with the storage they take and the concurrency setting. With a [videoId]
 * (Route.DownloadDetail) one video's episodes, in the [section] of unfinished or finished ones.
 */
@JvmName("DownloadScreen")
@Composable
fun DownloadScreen(
    modifier: Modifier = Modifier,
    videoId: VideoId? = null,
    section: DownloadDetailSection? = null,
) {
    val scheme = ColorSchemeLocal.current
    val navigation = LocalBackStackController.current
    val scope = rememberCoroutineScope()
    val hazeState = rememberHazeState(false)
    val manager = DownloadManagerHolder.getDownloadManager()
    // remember(manager) keeps one observed flow per manager, so recomposition does not restart the
    // collection. The list is empty until the first emission, so the empty placeholder can show
    // until then.
    val allTasks by remember(manager) { manager.observeTasks() }.collectAsState(emptyList())
    val concurrency by manager.maxConcurrent.collectAsState()
    // One SelectionManager lasts for the screen's lifetime; the effect below refills it whenever
    // the editable rows change.
    val manageState = remember { SelectionManager() }
    // Set by the series rows through SeriesItemRenderer and cleared by the dialog; a non-null
    // value is what makes the delete dialog visible.
    val seriesToDelete = remember { mutableStateOf<DownloadSeriesGroup?>(null) }
    var concurrencySheet by remember { mutableStateOf(false) }
    // Starts at the section from the route, or Active when none is given, and is reset whenever
    // that argument changes; the tabs change it in between.
    var shownSection by remember(section) { mutableStateOf(section ?: DownloadDetailSection.Active) }

    // In detail mode only the tasks whose id belongs to videoId are kept; every later list, count
    // and size uses this narrowed list.
    val tasks = if (videoId == null) allTasks else allTasks.filter { it.id.videoId == videoId }
    // A task counts as finished only when its status is Completed; every other status, Failed and
    // Paused included, counts as unfinished.
    val active = tasks.filter { it.status !is DownloadTaskStatusInfo.Completed }
    val completed = tasks.filter { it.status is DownloadTaskStatusInfo.Completed }
    // the rows that edit mode selects: the unfinished ones, or one section of a video
    val editable = when {
        // In overview mode only unfinished rows are editable, because finished tasks appear only
        // inside series rows, which are deleted through the dialog instead.
        videoId == null -> active
        shownSection == DownloadDetailSection.Active -> active
        else -> completed
    }
    // Keyed on the list itself, so the selection manager is reloaded each time an emission changes
    // the editable rows. It receives those rows split by whether they appear in active or in
    // completed.
    LaunchedEffect(editable) {
        manageState.reload(editable.filter { it in active }, editable.filter { it in completed })
    }
    // Finished tasks count their full file size and the rest count the bytes downloaded so far: a
    // finished 200 MB episode plus one at 50 MB downloaded gives 250 MB.
    val usedBytes = tasks.sumOf { if (it.status is DownloadTaskStatusInfo.Completed) it.fileSize else it.downloadedBytes }
    // Free space is queried again each time usedBytes changes, so the figure follows downloads as
    // they grow. It stays null, shown as "--", until the query returns or when the query returns
    // null.
    val storage by produceState<Long?>(null, usedBytes) { value = queryDownloadStorageUsage()?.availableBytes }

    Box(modifier = modifier.fillMaxSize().background(scheme.background).statusBarsPadding()) {
        Column(Modifier.fillMaxSize()) {
            // Overview mode uses a fixed title; detail mode uses the first task's video title and
            // falls back to a fixed one when the video has no tasks left.
            DownloadTitleBar(
                scheme = scheme,
                title = if (videoId == null) "我的缓存" else tasks.firstOrNull()?.videoTitle ?: "缓存详情",
                action = when {
                    // The button offers pause-all while any unfinished task is active, resume-all
                    // when unfinished tasks exist but none is active, and no action when nothing
                    // is unfinished.
                    active.any { it.status.isActive } -> DownloadBulkAction.PauseAll
                    active.isNotEmpty() -> DownloadBulkAction.ResumeAll
                    else -> null
                },
                isEditing = manageState.isEditing,
                showIconButton = editable.isNotEmpty(),
                onBack = { navigation.goBack() },
                onPauseAll = { scope.launch { manager.pauseAll() } },
                onResumeAll = { scope.launch { manager.resumeAll() } },
                onMoreClick = manageState::toggleEditing,
                hideAction = manageState.isEditing,
            )
            // Tabs appear only in detail mode, counting that video's unfinished and finished
            // tasks.
            if (videoId != null) {
                SectionTabs(shownSection, active.size, completed.size, scheme) { shownSection = it }
            }
            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Each call builds a renderer over its own list. The "task" key prefix keeps these
                // keys apart from the "series" keys below, since LazyColumn needs every key to be
                // unique.
                val renderTasks = { list: List<DownloadTaskSnapshot> ->
                    val renderer = TaskItemRenderer(list, manageState, scheme, hazeState, scope, navigation)
                    items(list.size, key = { "task ${list[it].id}" }) { index -> with(renderer) { renderItem(index) } }
                }
                if (videoId == null) {
                    if (active.isNotEmpty()) item(key = "active") { SectionHeader("正在缓存", scheme) }
                    renderTasks(active)
                    // Grouped from tasks, which in this branch holds every task, so each video
                    // with finished episodes gets exactly one series row.
                    val series = groupCompletedSeries(tasks)
                    if (series.isNotEmpty()) item(key = "completed") { SectionHeader("已缓存", scheme) }
                    val renderer = SeriesItemRenderer(series, scheme, hazeState, navigation, seriesToDelete)
                    items(series.size, key = { "series ${series[it].videoId.value}" }) { index -> with(renderer) { renderItem(index) } }
                } else {
                    renderTasks(if (shownSection == DownloadDetailSection.Active) active else completed)
                }
                // Detail mode shows the placeholder when the shown section is empty; overview mode
                // shows it only when there are neither unfinished tasks nor finished ones.
                if (editable.isEmpty() && (videoId != null || completed.isEmpty())) {
                    item(key = "empty") { SectionHeader("暂无缓存", scheme) }
                }
                // A trailing spacer item, cast by asComposable to the item content type.
                item(content = asComposable<@Composable LazyItemScope.() -> Unit>(`ComposableSingletons$DownloadScreenKt`.bottomSpacerLambda))
            }
            // Edit mode replaces the info bar with the selection bar; its count and flags are read
            // from manageState on each recomposition.
            if (manageState.isEditing) {
                val count = manageState.selectedCount
                // The check toggles between selecting all and clearing the selection. Delete runs
                // clearDownloadCache in the screen's scope with the unselected items, the selected
                // items and the count, and stays disabled while nothing is selected.
                ManageBottomBar(
                    checked = manageState.isAllSelected,
                    enabled = count > 0,
                    onCheckClick = { if (manageState.isAllSelected) manageState.clearSelection() else manageState.selectAll() },
                    onActionClick = {
                        scope.launch { clearDownloadCache(manageState.unselectedItems, manageState.selectedItems, count, manageState) }
                    },
                    title = if (count > 0) "已选 $count 项" else "全选",
                    actionText = "删除",
                    hazeState = hazeState,
                    scheme = scheme,
                )
            } else {
                // Shows the used space, the free space and the concurrency value; tapping it opens
                // the concurrency sheet.
                DownloadInfoBar(
                    usedSize = formatFileSize(usedBytes),
                    freeSpace = storage?.let(::formatFileSize) ?: "--",
                    cacheCount = concurrency,
                    onClick = { concurrencySheet = true },
                    colorScheme = scheme,
                )
            }
        }
        // Placed in the Box after the column so it draws over the screen. Any change closes the
        // sheet, but the new value is stored only when the callback's selected flag is false.
        DownloadConcurrencyBottomSheet(
            visible = concurrencySheet,
            concurrency = concurrency,
            onDismiss = { concurrencySheet = false },
            onChange = { value, selected ->
                concurrencySheet = false
                if (!selected) scope.launch { setConcurrentCacheCount(value) }
            },
            scheme = scheme,
        )
        // Visible while seriesToDelete holds a group. Confirming clears it first so the dialog
        // closes, then deletes that series' episode ids.
        SeriesDeleteDialog(seriesToDelete.value, scheme, onDismiss = { seriesToDelete.value = null }) { series ->
            seriesToDelete.value = null
            // Only ids that are ItemKey instances reach deleteTasks; filterIsInstance drops any
            // other kind.
            scope.launch { manager.deleteTasks(series.episodeIds.filterIsInstance<unnamed.ItemKey>(), true) }
        }
    }
}

/** A button's label in the download screen's dialogs: the label lambdas of ComposableSingletons$DownloadScreenKt show it. */
@Composable
fun DownloadButtonLabel(text: String) = AppText(text = text, style = AppTextStyles.labelStyle())

/**
 * Serves both as a section heading and as the empty-list placeholder.
 */
@Composable
private fun SectionHeader(text: String, scheme: ColorScheme) {
    AppText(
        text = text,
        color = scheme.textSecondary,
        style = AppTextStyles.label(),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
    )
}

/** The two sections of one video's downloads. */
@Composable
private fun SectionTabs(
    shown: DownloadDetailSection,
    activeCount: Int,
    completedCount: Int,
    scheme: ColorScheme,
    onShow: (DownloadDetailSection) -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
        // Draws one label per DownloadDetailSection entry. Active shows the unfinished count and
        // every other entry shows the finished count; the shown tab takes the accent colour.
        DownloadDetailSection.entries.forEach { tab ->
            AppText(
                text = (if (tab == DownloadDetailSection.Active) "缓存中 " else "已缓存 ") +
                    (if (tab == DownloadDetailSection.Active) activeCount else completedCount),
                color = if (tab == shown) scheme.accent else scheme.textSecondary,
                style = AppTextStyles.titleMedium(),
                modifier = Modifier.appClickable { onShow(tab) },
            )
        }
    }
}

/** Asks whether to delete every downloaded episode of [series]. */
@Composable
private fun SeriesDeleteDialog(
    series: DownloadSeriesGroup?,
    scheme: ColorScheme,
    onDismiss: () -> Unit,
    onDelete: (DownloadSeriesGroup) -> Unit,
) {
    Dialog(visible = series != null, onDismissRequest = onDismiss) {
        // series can be null here, so the text falls back to an empty title and a count of 0.
        AppText(
            text = "删除《${series?.representative?.videoTitle.orEmpty()}》的 ${series?.episodeCount ?: 0} 集缓存？",
            color = scheme.textPrimary,
            style = AppTextStyles.body(),
            modifier = Modifier.padding(20.dp),
        )
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End)) {
            Button(onClick = onDismiss, colors = buttonColors(scheme.surfaceVariant, scheme.textPrimary),
                content = asComposable<@Composable RowScope.() -> Unit>(`ComposableSingletons$DownloadScreenKt`.cancelLabelLambda))
            // onDelete is called only with a non-null group; both button labels come from
            // ComposableSingletons lambdas cast by asComposable.
            Button(onClick = { series?.let(onDelete) },
                content = asComposable<@Composable RowScope.() -> Unit>(`ComposableSingletons$DownloadScreenKt`.deleteLabelLambda))
        }
    }
}
