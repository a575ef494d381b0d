/*
 * Holds one stored download task (episode identity, source, URLs, downloader task ID, status, byte
 * counts, file path and timestamps) and turns it into the domain DownloadTaskInfo. toTaskInfo gets
 * the progress from getProgressPercent and the id from toEpisodeKey. It then maps the stored
 * status onto a status-info variant that carries only the fields that state needs.
 */
package cyc.data.database.entity

import cyc.data.domain.DownloadTaskStatus
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.domain.VideoId
import kotlin.time.Instant
import unnamed.DownloadTaskInfo
import unnamed.EpisodeKey
import unnamed.ProgressCalculator

/**
 * The entity of download task
 *
 * Record the complete information of a download task, including video information, episode information, download status, etc.
 */
data class DownloadTaskEntity(
    val videoId: Int,

    val episodeIndex: Int,

    // Episode information
    val episodeName: String,

    val videoTitle: String,

    val coverUrl: String,

    val sourceCode: String,

    // Download information
    val downloadUrl: String,

    val needParse: Boolean,

    val parsedUrl: String?,

    val uuid: String,

    val taskId: Long?, // downloader task ID

    val status: DownloadTaskStatus,

    // Progress
    val downloadedBytes: Long,

    val fileSize: Long,

    // File information
    val filePath: String?,

    val errorMessage: String?, // Error message

    // Metadata
    val createdAt: Instant,

    val updatedAt: Instant,
) {
    // Calculate progress percentage
    fun getProgressPercent(): Int {
        return ProgressCalculator.INSTANCE.percent(downloadedBytes, fileSize)
    }

    // Convert to EpisodeKey
    fun toEpisodeKey() = EpisodeKey(
        videoId = VideoId(videoId),
        episodeIndex = episodeIndex
    )

    // Convert to DownloadTaskInfo
    fun toTaskInfo(): DownloadTaskInfo {
        // Progress is computed once here and reused by the Waiting, Running and Paused branches;
        // Pending, Completed and Failed ignore it.
        val progress = getProgressPercent()
        // The when has no else branch, so a new DownloadTaskStatus value needs its own branch here
        // before this compiles.
        val statusInfo: DownloadTaskStatusInfo = when (status) {
            DownloadTaskStatus.Pending -> DownloadTaskStatusInfo.Pending
            DownloadTaskStatus.Waiting -> DownloadTaskStatusInfo.Waiting(progress)
            // Running is the only variant that also carries the raw byte counts alongside the
            // percent.
            DownloadTaskStatus.Running -> DownloadTaskStatusInfo.Running(
                progress = progress,
                speedBytesPerSecond = 0L, // speed is not stored, set to 0
                downloadedBytes = downloadedBytes,
                totalBytes = fileSize
            )

            DownloadTaskStatus.Paused -> DownloadTaskStatusInfo.Paused(progress)
            // Completed carries no progress, and a null filePath becomes an empty string, so a
            // missing path can't be told apart from an empty one.
            DownloadTaskStatus.Completed -> DownloadTaskStatusInfo.Completed(
                filePath = filePath ?: "",
                fileSize = fileSize
            )

            // A null errorMessage likewise becomes an empty string.
            DownloadTaskStatus.Failed -> DownloadTaskStatusInfo.Failed(
                message = errorMessage ?: ""
            )
        }
        // fileSize, downloadedBytes and taskId are copied for every status, so they stay available
        // even when the status info omits them, as with Failed or Pending.
        return DownloadTaskInfo(
            id = toEpisodeKey(),
            episodeName = episodeName,
            videoTitle = videoTitle,
            coverUrl = coverUrl,
            sourceCode = sourceCode,
            status = statusInfo,
            createdAt = createdAt,
            updatedAt = updatedAt,
            fileSize = fileSize,
            downloadedBytes = downloadedBytes,
            taskId = taskId
        )
    }
}
