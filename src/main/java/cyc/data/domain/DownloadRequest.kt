package cyc.data.domain

import cyc.data.database.entity.DownloadTaskEntity
import java.util.UUID
import kotlin.time.Instant
import unnamed.ItemKey

data class DownloadRequest(
    val id: ItemKey,
    val episodeName: String,
    val videoTitle: String,
    val coverUrl: String,
    val sourceCode: String,
    val downloadUrl: String,
    val needParse: Boolean,
    val videoDetail: VideoDetail?,
    val allEpisodes: List<String>
) {

    /**
     * Defaults describe a fresh pending task: zero bytes downloaded, totalBytes -1, and no file,
     * message or extra.
     */
    fun toTaskEntity(
        instant: Instant,
        info: DownloadTaskStatusInfo = DownloadTaskStatusInfo.Pending,
        filePath: String? = null,
        fileSize: Long? = null,
        downloadedBytes: Long = 0,
        totalBytes: Long = -1,
        message: String? = null,
        extra: String? = null,
    ): DownloadTaskEntity {
        // The key gives the row's video and episode; a new task gets its own uuid and no
        // downloader id yet. Without a known file size the total (-1 by default) is stored. Both
        // timestamps take the same instant, so createdAt equals updatedAt. extra has no column.
        return DownloadTaskEntity(
            videoId = id.videoId.value,
            episodeIndex = id.episodeIndex,
            episodeName = episodeName,
            videoTitle = videoTitle,
            coverUrl = coverUrl,
            sourceCode = sourceCode,
            downloadUrl = downloadUrl,
            needParse = needParse,
            parsedUrl = null,
            uuid = UUID.randomUUID().toString(),
            taskId = null,
            status = info.status,
            downloadedBytes = downloadedBytes,
            fileSize = fileSize ?: totalBytes,
            filePath = filePath,
            errorMessage = message,
            createdAt = instant,
            updatedAt = instant
        )
    }

    companion object
}
