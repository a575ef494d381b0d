package unnamed

import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * The lastPlayedAt default is read from the clock for every new instance. copy() keeps the old
 * value unless a new one is passed.
 */
data class WatchHistoryEntity2(
    val userId: Int,
    val videoId: VideoId,
    val videoTitle: String,
    val videoThumbnail: String,
    val episodeIndex: Int,
    val episodeTitle: String,
    val episodeCount: Int,
    val sourceCode: String,
    val progress: WatchProgress,
    val lastPlayedAt: Instant = Clock.System.now(),
    val isSyncedToServer: Boolean = false
) {
    /**
     * Prints the class name without the trailing 2.
     */
    override fun toString(): String =
        "WatchHistoryEntity(userId=$userId, videoId=$videoId, videoTitle=$videoTitle, " +
            "videoThumbnail=$videoThumbnail, episodeIndex=$episodeIndex, episodeTitle=$episodeTitle, " +
            "episodeCount=$episodeCount, sourceCode=$sourceCode, progress=$progress, " +
            "lastPlayedAt=$lastPlayedAt, isSyncedToServer=$isSyncedToServer)"
}
