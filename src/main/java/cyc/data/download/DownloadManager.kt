package cyc.data.download

import cyc.data.domain.DownloadRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import unnamed.DownloadTaskSnapshot
import unnamed.ItemKey

/**
 * The episodes the app downloads for offline playing, one task per episode ([ItemKey]): queued
 * tasks wait, at most [maxConcurrent] run at once, and each ends as one file.
 */
interface DownloadManager {
    /** How many tasks may run at the same time. */
    val maxConcurrent: StateFlow<Int>

    /** Every task, in the order they were queued, as it changes. */
    fun observeTasks(): Flow<List<DownloadTaskSnapshot>>

    /**
     * Queues [request]'s episode (a finished one stays as it is; an unfinished one resumes) and keeps
     * its video's detail and episodes for playing offline.
     */
    suspend fun enqueue(request: DownloadRequest)

    /** Stops a running or waiting task; it keeps what it has. */
    suspend fun pause(id: ItemKey)

    /** Queues a paused, pending or failed task again. */
    suspend fun resume(id: ItemKey)

    suspend fun pauseAll()

    suspend fun resumeAll()

    /**
     * Removes the task. An unfinished task's partial file always goes with it; a finished file
     * only when [deleteFiles] is set.
     */
    suspend fun removeDownload(id: ItemKey, deleteFiles: Boolean)

    /** [removeDownload] for each of [ids]. */
    suspend fun deleteTasks(ids: List<ItemKey>, deleteFiles: Boolean)

    /** Lets [value] tasks run at once; running tasks over it go back to waiting. */
    suspend fun setMaxConcurrent(value: Int)
}
