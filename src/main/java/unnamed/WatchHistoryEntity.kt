/*
 * Holds one user's watch record for a video: episode details, playback progress, last play time
 * and whether the record has been synced to the server.
 */
package unnamed

import cyc.legacy.data.domain.VideoId
import cyc.legacy.data.domain.WatchProgress
import kotlin.time.Instant

data class WatchHistoryEntity(
    val userId: Int,
    val videoId: VideoId,
    val videoTitle: String,
    val videoThumbnail: String,
    val episodeIndex: Int,
    val episodeTitle: String,
    val episodeCount: Int,
    val sourceCode: String,
    val progress: WatchProgress,
    val lastPlayedAt: Instant,
    val isSyncedToServer: Boolean
)
