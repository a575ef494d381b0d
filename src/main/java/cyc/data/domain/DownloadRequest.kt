package cyc.data.domain

import cyc.data.database.entity.DownloadTaskEntity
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
        // episodeName is stored as vid and filePath as fileUri; both timestamps take the same
        // instant, so createdAt equals modifiedAt.
        return DownloadTaskEntity(
            id = id.itemId,
            siteKey = id.siteKey,
            vid = episodeName,
            videoTitle = videoTitle,
            coverUrl = coverUrl,
            sourceCode = sourceCode,
            downloadUrl = downloadUrl,
            needParse = needParse,
            fileUri = filePath,
            fileSize = fileSize,
            status = info.status,
            downloadedBytes = downloadedBytes,
            totalBytes = totalBytes,
            message = message,
            extra = extra,
            createdAt = instant,
            modifiedAt = instant
        )
    }

    companion object
}
