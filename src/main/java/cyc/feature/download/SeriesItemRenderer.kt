/*
 * Renders one grouped series row of a lazy list by index, passing the group's representative task
 * and its summary figures to downloadTaskItem. Editing and selection are fixed off for these rows,
 * so the dismiss callback does nothing. The open and click actions share the navigation
 * controller, and the select action gets the shared mutable state that holds a series group.
 */
package cyc.feature.download

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cyc.core.ui.ColorScheme
import cyc.feature.download.component.downloadTaskItem
import unnamed.BackStackController
import unnamed.DownloadSeriesGroup
import unnamed.HazeState

internal class SeriesItemRenderer(
    private val seriesList: List<DownloadSeriesGroup>,
    private val scheme: ColorScheme,
    private val hazeState: HazeState,
    private val navigation: BackStackController,
    private val state: MutableState<DownloadSeriesGroup?>,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        // The index must lie within seriesList, or the lookup throws.
        val task = seriesList[index]
        downloadTaskItem(
            item = task.representative,
            scheme = scheme,
            isEditing = false,
            isSelected = false,
            hazeState = hazeState,
            onDismiss = {},
            episodeCountText = formatEpisodeCount(task.episodeCount),
            latestCompletedAt = task.latestCompletedAt,
            totalBytes = task.totalCompletedBytes,
            onOpenSeries = OpenSeriesAction(
                navigation = navigation,
                series = task,
            ),
            onSelect = SelectSeriesAction(
                task = task,
                state = state,
            ),
            onClick = ToggleTaskAction(
                taskId = task.representative,
                navigation = navigation,
            ),
        )
    }
}
