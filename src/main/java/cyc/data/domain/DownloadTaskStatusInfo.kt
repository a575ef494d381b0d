/*
 * Models a download's state as sealed cases that each hold only the data they need, and derives a
 * status enum, an optional progress and an active flag from whichever case is held. The status
 * property has no else branch, so a new case won't compile until it is mapped there; the other two
 * properties fall back to null and false.
 */
package cyc.data.domain

sealed interface DownloadTaskStatusInfo {
    data object Pending : DownloadTaskStatusInfo
    data class Waiting(val progress: Int) : DownloadTaskStatusInfo
    data class Running(
        val progress: Int,
        val speedBytesPerSecond: Long,
        val downloadedBytes: Long,
        val totalBytes: Long
    ) : DownloadTaskStatusInfo

    data class Paused(val progress: Int) : DownloadTaskStatusInfo
    data class Completed(val filePath: String, val fileSize: Long) : DownloadTaskStatusInfo
    data class Failed(val message: String, val canRetry: Boolean = true) : DownloadTaskStatusInfo

    // Status enum value matching this state
    val status: DownloadTaskStatus get() = when (this) {
        is Pending -> DownloadTaskStatus.Pending
        is Waiting -> DownloadTaskStatus.Waiting
        is Running -> DownloadTaskStatus.Running
        is Paused -> DownloadTaskStatus.Paused
        is Completed -> DownloadTaskStatus.Completed
        is Failed -> DownloadTaskStatus.Failed
    }

    /**
     * Only Running, Waiting and Paused carry progress; the other three cases give null.
     */
    val progressOrNull: Int?
        get() = when (this) {
            is Running -> progress
            is Waiting -> progress
            is Paused -> progress
            else -> null
        }

    /**
     * A Paused download is not active; only Running and Waiting are.
     */
    val isActive: Boolean
        get() = when (this) {
            is Running, is Waiting -> true
            else -> false
        }
}
