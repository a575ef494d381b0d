/*
 * Data class holding a video id, one task snapshot, episode ids and count, an order index and
 * completion totals.
 */
package unnamed

import cyc.data.domain.VideoId
import kotlin.time.Instant

data class DownloadSeriesGroup(
    val videoId: VideoId,
    val representative: DownloadTaskSnapshot,
    val episodeCount: Int,
    val orderIndex: Int,
    val episodeIds: List<Any>,
    val latestCompletedAt: Instant?,
    val totalCompletedBytes: Long
)
