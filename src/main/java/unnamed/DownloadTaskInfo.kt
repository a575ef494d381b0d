package unnamed

import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.domain.VideoId
import kotlin.time.Instant

/** Identifies one episode of a video, the key of a download task. */
data class EpisodeKey(val videoId: VideoId, val episodeIndex: Int)

/** A download task as the download screens show it, built by DownloadTaskEntity.toTaskInfo(). */
data class DownloadTaskInfo(
    val episodeKey: EpisodeKey,
    val episodeName: String,
    val videoTitle: String,
    val coverUrl: String,
    val sourceCode: String,
    val status: DownloadTaskStatusInfo,
    val createdAt: Instant,
    val updatedAt: Instant,
    val fileSize: Long,
    val downloadedBytes: Long,
    val taskId: Long?,
)
