/*
 * Renders one cell of the episode cache-selection grid and picks which download actions its task
 * status allows. renderItem turns a grid position into an episode through indices and finds that
 * episode's task snapshot by video id and episode index. It builds pause, resume or retry, cancel
 * and delete callbacks only where the status permits them, and each one launches a queue-manager
 * call in the shared coroutine scope. A click passes the shared ad, confirmation, dialog and
 * permission state holders to handleCacheEpisodeClick.
 */
package cyc.feature.player.component.anime

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import cyc.core.ui.ColorScheme
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.domain.Episode
import cyc.data.domain.VideoDetail
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadTaskSnapshot
import unnamed.ItemKey
import unnamed.HazeState

/**
 * Every cell built by one instance shares these MutableState holders, so a write made during one
 * click is seen by all of them.
 */
class AnimeCacheSelectionItemContent(
    private val indices: List<Int>,
    private val episodes: List<Episode>,
    private val detail: VideoDetail,
    private val downloadTasks: Map<ItemKey, DownloadTaskSnapshot>,
    private val coroutineScope: CoroutineScope,
    private val colorScheme: ColorScheme,
    private val hazeState: HazeState,
    private val isVipUser: State<Boolean>,
    private val playSourceCode: String,
    private val downloadAdRewardCount: MutableIntState,
    private val adConfirmNeeded: MutableIntState,
    private val adConfirmDeferred: MutableState<CompletableDeferred<Boolean>?>,
    private val adCooldownSeconds: MutableIntState,
    private val isRewardAdFlowActive: MutableState<Boolean>,
    private val isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    private val pendingDownloadAction: MutableState<(() -> Unit)?>,
    private val isPermissionDialogVisible: MutableState<Boolean>
) {
    @Composable
    fun renderItem(scope: LazyGridItemScope, position: Int) {
        // position counts cells in display order, and indices maps it to a position in episodes;
        // for example, indices [4, 2] maps position 1 to episodes[2].
        val index = indices[position]
        val episode = episodes[index]
        // The key uses the episode's index in episodes, not its grid position, so each task lookup
        // and queue call stays tied to the same episode even if indices changes order.
        val key = ItemKey(detail.videoId, index)
        val snapshot = downloadTasks[key]
        val status = snapshot?.status
        val episodeTitle = episodeDisplayTitle(episode, index)
        val taskName = episodeTaskName(episode, detail.name, index)
        // Pause is offered only while a task is running or waiting, and null leaves the cell
        // without a pause action.
        val onPause: (() -> Unit)? = if (
            status is DownloadTaskStatusInfo.Running ||
            status is DownloadTaskStatusInfo.Waiting
        ) {
            // remember keeps one lambda across recompositions until the scope, key or task name
            // changes.
            remember(coroutineScope, key, taskName) {
                { coroutineScope.launch { AnimeDownloadTaskQueueManager.pauseTask(taskName, key) } }
            }
        } else {
            null
        }
        // A paused task resumes, while a failed one gets retry instead.
        val onResume: (() -> Unit)? = if (status is DownloadTaskStatusInfo.Paused) {
            remember(coroutineScope, key, taskName) {
                { coroutineScope.launch { AnimeDownloadTaskQueueManager.resumeTask(taskName, key) } }
            }
        } else if (status is DownloadTaskStatusInfo.Failed) {
            // only failures that allow another attempt can be resumed
            if (status.canRetry) {
                remember(coroutineScope, key, taskName) {
                    { coroutineScope.launch { AnimeDownloadTaskQueueManager.retryTask(taskName, key) } }
                }
            } else {
                null
            }
        } else {
            null
        }
        // Cancel needs an existing snapshot in one of the five listed states; for example, a
        // Completed task gets null here and a delete action instead.
        val onCancel: (() -> Unit)? = if (
            snapshot == null ||
            status !is DownloadTaskStatusInfo.Running &&
            status !is DownloadTaskStatusInfo.Waiting &&
            status !is DownloadTaskStatusInfo.Paused &&
            status !is DownloadTaskStatusInfo.Failed &&
            status !is DownloadTaskStatusInfo.Pending
        ) {
            null
        } else {
            remember(coroutineScope, key, taskName) {
                { coroutineScope.launch { AnimeDownloadTaskQueueManager.cancelTask(taskName, key) } }
            }
        }
        // Delete is offered only for completed tasks and removes their files through the queue
        // manager.
        val onDelete: (() -> Unit)? = if (status !is DownloadTaskStatusInfo.Completed) {
            null
        } else {
            remember(coroutineScope, key, taskName) {
                { coroutineScope.launch { AnimeDownloadTaskQueueManager.deleteCompletedFiles(taskName, key) } }
            }
        }
        // The click lambda is rebuilt whenever a listed input changes, so it reads the current
        // status and episode. The holders left out of the list are fixed vals of this instance.
        val onClick: () -> Unit = remember(
            coroutineScope,
            status,
            isVipUser,
            episode,
            detail,
            episodes,
            index,
            playSourceCode,
            taskName,
            key
        ) {
            {
                // The holders are passed rather than their values, so the handler can read and
                // update them when the click runs.
                handleCacheEpisodeClick(
                    coroutineScope,
                    status,
                    key,
                    taskName,
                    episode,
                    detail,
                    episodes,
                    index,
                    playSourceCode,
                    downloadAdRewardCount,
                    isVipUser,
                    adConfirmNeeded,
                    adConfirmDeferred,
                    adCooldownSeconds,
                    isRewardAdFlowActive,
                    isRewardAdLoadingDialogVisible,
                    pendingDownloadAction,
                    isPermissionDialogVisible
                )
            }
        }
        AnimeCacheSelectionItem(
            title = episodeTitle,
            status = status,
            colorScheme = colorScheme,
            hazeState = hazeState,
            onClick = onClick,
            onPause = onPause,
            onResume = onResume,
            onCancel = onCancel,
            onDelete = onDelete
        )
    }
}
