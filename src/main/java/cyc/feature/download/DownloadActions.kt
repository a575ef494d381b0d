package cyc.feature.download

import androidx.compose.runtime.MutableState
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.navigation.DownloadDetailSection
import cyc.data.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.BackStackController
import unnamed.DownloadManagerHolder
import unnamed.DownloadSeriesGroup
import unnamed.DownloadTaskSnapshot
import unnamed.SelectionManager

// The row handlers of the download lists (see TaskItemRenderer and SeriesItemRenderer).

/** Tap on a task: a downloaded episode plays offline, an unfinished one opens its series' downloads. */
internal class OpenTaskAction(
    private val item: DownloadTaskSnapshot,
    private val navigation: BackStackController,
) : () -> Unit {
    override fun invoke() {
        if (item.status is DownloadTaskStatusInfo.Completed) {
            navigation.push(Route.Player.Offline(item.id.videoId, item.id.episodeIndex))
        } else {
            navigation.push(Route.DownloadDetail(item.id.videoId, DownloadDetailSection.Active))
        }
    }
}

/** A task's pause/resume button: pauses a running or waiting task, resumes any other unfinished one. */
internal class ShowTaskAction(
    private val item: DownloadTaskSnapshot,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val manager = DownloadManagerHolder.getDownloadManager()
            if (item.status.isActive) manager.pause(item.id) else manager.resume(item.id)
        }
    }
}

/** Tap on a task in edit mode: selects or unselects it. */
internal class DismissTaskAction(
    private val state: SelectionManager,
    private val item: DownloadTaskSnapshot,
) : () -> Unit {
    override fun invoke() = state.toggleItem(item.id)
}

/** "N集 ›" on a series: opens its downloaded episodes. */
internal class OpenSeriesAction(
    private val navigation: BackStackController,
    private val series: DownloadSeriesGroup,
) : () -> Unit {
    override fun invoke() = navigation.push(Route.DownloadDetail(series.videoId, DownloadDetailSection.Completed))
}

/** Long press on a series: asks whether to delete all of it. */
internal class SelectSeriesAction(
    private val task: DownloadSeriesGroup,
    private val state: MutableState<DownloadSeriesGroup?>,
) : () -> Unit {
    override fun invoke() {
        state.value = task
    }
}

/** Tap on a series: plays its representative episode offline. */
internal class ToggleTaskAction(
    private val taskId: DownloadTaskSnapshot,
    private val navigation: BackStackController,
) : () -> Unit {
    override fun invoke() = navigation.push(Route.Player.Offline(taskId.id.videoId, taskId.id.episodeIndex))
}
