/*
 * Immutable record of one download task's identity, status, timestamps and byte counts.
 */
package unnamed

import cyc.data.domain.DownloadTaskStatusInfo

import kotlin.time.Instant

data class DownloadTaskSnapshot(
    val id: ItemKey,
    val episodeName: String,
    val videoTitle: String,
    val coverUrl: String,
    val sourceCode: String?,
    val status: DownloadTaskStatusInfo,
    val createdAt: Instant,
    val updatedAt: Instant,
    val fileSize: Long,
    val downloadedBytes: Long,
    val taskId: Long?,
) {
    /**
     * Not stored: the percentage is recomputed on every read.
     */
    val progress: Int
        get() = ProgressCalculator.INSTANCE.percent(downloadedBytes, fileSize)
}
