package cyc.feature.player.component.anime

import kotlinx.coroutines.coroutineScope
import unnamed.ItemKey

/**
 * The cache panel's task buttons: each runs its action (pause, resume, retry, cancel, delete the
 * file) on the task [key] of the download manager and toasts the outcome with [taskName].
 */
internal object AnimeDownloadTaskQueueManager {
    suspend fun pauseTask(taskName: String, key: ItemKey) = coroutineScope { PauseAction(this, key, taskName)() }

    suspend fun resumeTask(taskName: String, key: ItemKey) = coroutineScope { ResumeAction(this, key, taskName)() }

    suspend fun retryTask(taskName: String, key: ItemKey) = coroutineScope { RestartAction(this, key, taskName)() }

    suspend fun cancelTask(taskName: String, key: ItemKey) = coroutineScope { CancelAction(this, key, taskName)() }

    suspend fun deleteCompletedFiles(taskName: String, key: ItemKey) = coroutineScope { DeleteFileAction(this, key, taskName)() }
}
