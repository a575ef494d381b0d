package unnamed

import cyc.data.domain.DownloadTaskStatus
import kotlin.time.Instant

/** Room type converters of the download tables: a status is stored as its ordinal. */
object Converters {
    fun fromStatus(status: DownloadTaskStatus): Int = status.ordinal

    fun toStatus(value: Int): DownloadTaskStatus = DownloadTaskStatus.entries[value]

    fun fromInstant(value: Instant?): Long? = TimeConverters.fromInstant(value)

    fun toInstant(value: Long?): Instant? = TimeConverters.toInstant(value)
}
