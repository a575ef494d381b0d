package cyc.data.download

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.arialyy.aria.m3u8.M3U8Downloader
import cyc.data.database.entity.DownloadTaskEntity
import cyc.data.domain.DownloadRequest
import cyc.data.domain.DownloadTaskStatus
import cyc.data.domain.Episode
import cyc.data.getDatabase
import cyc.feature.player.saveVideoDetailToLocal
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import top.calmetra.network.okhttp.BaseCaptureInterceptor
import unnamed.ApplicationHolder
import unnamed.DownloadTaskSnapshot
import unnamed.ItemKey

/**
 * The download manager over Aria. The tasks are the rows of download_tasks, held in memory as they
 * change and written back one by one. A single media file downloads through Aria's HTTP engine (this
 * manager is its listener); an HLS playlist goes through [M3U8Downloader] into one file. Both count
 * against [maxConcurrent], which Aria's download config keeps.
 */
class AndroidDownloadManager : DownloadManager, DownloadTaskListener {
    private val context get() = ApplicationHolder.application
    private val dao get() = getDatabase().downloadTaskDao
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // the table is written by one writer at a time, in the order the changes came
    private val writer = Dispatchers.IO.limitedParallelism(1)
    private val lock = Mutex()
    private val tasks = MutableStateFlow<List<DownloadTaskEntity>?>(null)
    private val jobs = HashMap<ItemKey, Job>()
    // when Aria's task at an address completed or failed: Aria looks in on a task a second after it
    // starts and then once each update interval, and its first look after the end stops every task
    // that runs at that address
    private val ended = ConcurrentHashMap<String, TimeMark>()
    private val directory get() = File(context.filesDir, "downloads")

    override val maxConcurrent = MutableStateFlow(Aria.get(context).downloadConfig.maxTaskNum)

    init {
        Aria.download(this).register()
        scope.launch { lock.withLock { loaded() } }
    }

    override fun observeTasks(): Flow<List<DownloadTaskSnapshot>> =
        tasks.filterNotNull().map { list -> list.map(DownloadTaskEntity::toTaskInfo) }

    override suspend fun enqueue(request: DownloadRequest) = lock.withLock {
        // what the offline player shows: the video and its episodes, by name (offline an episode plays its downloaded file)
        request.videoDetail?.let { detail -> saveVideoDetailToLocal(detail, request.allEpisodes.map { Episode(it, Episode.UrlReference.Direct("")) }) }
        val task = request.toTaskEntity(Clock.System.now())
        val existing = loaded().find(task.toEpisodeKey())
        when {
            existing == null -> {
                val entity = task.copy(status = DownloadTaskStatus.Waiting)
                tasks.update { it.orEmpty() + entity }
                persist(entity.toEpisodeKey())
            }
            existing.status != DownloadTaskStatus.Completed -> requeue(existing)
        }
        schedule()
    }

    override suspend fun pause(id: ItemKey) = lock.withLock {
        loaded().find(id)?.let(::stop)
        schedule()
    }

    override suspend fun resume(id: ItemKey) = lock.withLock {
        loaded().find(id)?.let(::requeue)
        schedule()
    }

    override suspend fun pauseAll() = lock.withLock {
        loaded().forEach(::stop)
        schedule()
    }

    override suspend fun resumeAll() = lock.withLock {
        loaded().forEach(::requeue)
        schedule()
    }

    override suspend fun removeDownload(id: ItemKey, deleteFiles: Boolean) = lock.withLock {
        val task = loaded().find(id) ?: return@withLock
        jobs.remove(id)?.cancel()
        val dropFile = deleteFiles || task.status != DownloadTaskStatus.Completed
        ariaTaskOf(task)?.let { taskId ->
            val receiver = Aria.download(this)
            receiver.load(taskId).ignoreCheckPermissions().cancel(dropFile)
            // Aria finds its tasks by address: the same episode queued again must not meet this cancel
            withContext(Dispatchers.IO) { withTimeoutOrNull(2_000) { while (receiver.getDownloadEntity(taskId) != null) delay(20) } }
        }
        if (dropFile) task.filePath?.let { File(it).delete() }
        tasks.update { list -> list?.filter { it.toEpisodeKey() != id } }
        scope.launch(writer) { dao.deleteByKey(id.videoId.value, id.episodeIndex) }
        schedule()
    }

    override suspend fun deleteTasks(ids: List<ItemKey>, deleteFiles: Boolean) {
        ids.forEach { removeDownload(it, deleteFiles) }
    }

    override suspend fun setMaxConcurrent(value: Int) = lock.withLock {
        Aria.get(context).downloadConfig.setMaxTaskNum(value)
        maxConcurrent.value = value
        // the latest running tasks over the new limit wait again
        loaded().filter { it.status == DownloadTaskStatus.Running }.drop(value).forEach {
            halt(it)
            change(it.toEpisodeKey()) { task -> task.copy(status = DownloadTaskStatus.Waiting) }
        }
        schedule()
    }

    /** The tasks, read from the table the first time; tasks that were running wait again. */
    private suspend fun loaded(): List<DownloadTaskEntity> {
        tasks.value?.let { return it }
        tasks.value = dao.getAll().map {
            if (it.status == DownloadTaskStatus.Running) it.copy(status = DownloadTaskStatus.Waiting) else it
        }
        schedule()
        return tasks.value!!
    }

    private fun List<DownloadTaskEntity>.find(id: ItemKey) = firstOrNull { it.toEpisodeKey() == id }

    private fun change(id: ItemKey, transform: (DownloadTaskEntity) -> DownloadTaskEntity) {
        val now = Clock.System.now()
        tasks.update { list -> list?.map { if (it.toEpisodeKey() == id) transform(it).copy(updatedAt = now) else it } }
        persist(id)
    }

    private fun persist(id: ItemKey) {
        scope.launch(writer) { tasks.value?.find(id)?.let { dao.insert(it) } }
    }

    /** Starts waiting tasks, oldest first, while fewer than [maxConcurrent] run. */
    private fun schedule() {
        val list = tasks.value ?: return
        var free = maxConcurrent.value - list.count { it.status == DownloadTaskStatus.Running }
        list.filter { it.status == DownloadTaskStatus.Waiting || it.status == DownloadTaskStatus.Pending }.forEach { task ->
            if (free-- <= 0) return
            val id = task.toEpisodeKey()
            change(id) { it.copy(status = DownloadTaskStatus.Running, errorMessage = null) }
            jobs[id] = scope.launch { run(task) }
        }
    }

    private fun stop(task: DownloadTaskEntity) {
        when (task.status) {
            DownloadTaskStatus.Running -> halt(task)
            DownloadTaskStatus.Waiting, DownloadTaskStatus.Pending -> Unit
            else -> return
        }
        change(task.toEpisodeKey()) { it.copy(status = DownloadTaskStatus.Paused) }
    }

    private fun requeue(task: DownloadTaskEntity) {
        if (task.status == DownloadTaskStatus.Paused || task.status == DownloadTaskStatus.Failed || task.status == DownloadTaskStatus.Pending) {
            change(task.toEpisodeKey()) { it.copy(status = DownloadTaskStatus.Waiting) }
        }
    }

    /** Stops the running download of [task]: its playlist job, or its Aria task. */
    private fun halt(task: DownloadTaskEntity) {
        jobs.remove(task.toEpisodeKey())?.cancel()
        ariaTaskOf(task)?.let { Aria.download(this).load(it).ignoreCheckPermissions().stop() }
    }

    private suspend fun run(task: DownloadTaskEntity) {
        val id = task.toEpisodeKey()
        try {
            val url = task.parsedUrl ?: resolve(task).also { url -> change(id) { it.copy(parsedUrl = url) } }
            val playlist = url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)
            val extension = if (playlist) "ts" else url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "mp4")
            val file = File(directory, "${task.uuid}.$extension")
            change(id) { it.copy(filePath = file.path) }
            if (playlist) fetchPlaylist(id, url, file) else fetchFile(task, url, file)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (error: Exception) {
            finish(id) { it.copy(status = DownloadTaskStatus.Failed, errorMessage = error.message ?: "下载失败") }
        }
    }

    /** The address to download: the episode's own, or what the parse service makes of it. */
    private suspend fun resolve(task: DownloadTaskEntity): String =
        if (task.needParse) BaseCaptureInterceptor().parseUrl(task.downloadUrl).url else task.downloadUrl

    private suspend fun fetchPlaylist(id: ItemKey, url: String, file: File) {
        val job = currentCoroutineContext().job
        var shown = -1
        val done = M3U8Downloader(url, file).download({ job.isActive }) { written, total ->
            // memory follows every copy; the table, each whole percent
            val percent = (written * 100 / total.coerceAtLeast(1)).toInt()
            val now = Clock.System.now()
            tasks.update { list -> list?.map { if (it.toEpisodeKey() == id) it.copy(downloadedBytes = written, fileSize = total, updatedAt = now) else it } }
            if (percent != shown) persist(id).also { shown = percent }
        }
        if (done && currentCoroutineContext().isActive) complete(id, file)
    }

    private suspend fun fetchFile(task: DownloadTaskEntity, url: String, file: File) {
        // so a task at an address starts after that look
        ended[url]?.let { delay(maxOf(1_000, Aria.get(context).downloadConfig.updateInterval).milliseconds - it.elapsedNow()) }
        val receiver = Aria.download(this)
        val known = ariaTaskOf(task.copy(filePath = file.path))
        if (known != null) return receiver.load(known).ignoreCheckPermissions().resume()
        file.parentFile?.mkdirs()
        val taskId = receiver.load(url).setFilePath(file.path, true).ignoreCheckPermissions().create()
        if (taskId < 0) throw IOException("无法创建下载任务")
        change(task.toEpisodeKey()) { it.copy(taskId = taskId) }
    }

    /** A whole file is done, whatever the task was told meanwhile. */
    private suspend fun complete(id: ItemKey, file: File) = finish(id, onlyRunning = false) {
        it.copy(status = DownloadTaskStatus.Completed, downloadedBytes = file.length(), fileSize = file.length(), errorMessage = null)
    }

    /** Ends a running task with [transform] and lets the next one start. */
    private suspend fun finish(
        id: ItemKey,
        onlyRunning: Boolean = true,
        transform: (DownloadTaskEntity) -> DownloadTaskEntity,
    ) = lock.withLock {
        val status = tasks.value?.find(id)?.status ?: return@withLock
        if (status == DownloadTaskStatus.Completed || onlyRunning && status != DownloadTaskStatus.Running) return@withLock
        jobs.remove(id)
        change(id, transform)
        schedule()
    }

    /** Aria's number of [task], while Aria still holds that task (its numbers start again with its data). */
    private fun ariaTaskOf(task: DownloadTaskEntity): Long? =
        task.taskId?.takeIf { Aria.download(this).getDownloadEntity(it)?.filePath == task.filePath }

    /**
     * The manager's task that Aria's [task] downloads: by its file, each task's own. Aria's numbers
     * come again once its tasks are gone, and a removed task's work may still report afterwards.
     */
    private fun idOf(task: DownloadTask): ItemKey? = tasks.value?.firstOrNull { it.filePath == task.filePath }?.toEpisodeKey()

    override fun onTaskRunning(task: DownloadTask?) {
        val id = idOf(task ?: return) ?: return
        change(id) { it.copy(downloadedBytes = task.entity.currentProgress, fileSize = task.entity.fileSize) }
    }

    override fun onTaskComplete(task: DownloadTask?) {
        task?.let { ended[it.key] = TimeSource.Monotonic.markNow() }
        val id = idOf(task ?: return) ?: return
        scope.launch { complete(id, File(task.filePath)) }
    }

    // Aria reports some failures with no task (a command it refused): nothing of this manager's failed
    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        task?.let { ended[it.key] = TimeSource.Monotonic.markNow() }
        val id = idOf(task ?: return) ?: return
        scope.launch { finish(id) { it.copy(status = DownloadTaskStatus.Failed, errorMessage = e?.message ?: "下载失败") } }
    }

    // The rest of Aria's events change nothing here: pausing and removing start from this manager.
    override fun onWait(task: DownloadTask?) = Unit
    override fun onPre(task: DownloadTask?) = Unit
    override fun onTaskPre(task: DownloadTask?) = Unit
    override fun onTaskResume(task: DownloadTask?) = Unit
    override fun onTaskStart(task: DownloadTask?) = Unit
    override fun onTaskStop(task: DownloadTask?) = Unit
    override fun onTaskCancel(task: DownloadTask?) = Unit
    override fun onNoSupportBreakPoint(task: DownloadTask?) = Unit
}
