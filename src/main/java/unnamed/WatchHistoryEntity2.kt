package unnamed

import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * A row of the `watch_history` table. The lastPlayedAt default is read from the clock for every
 * new instance. copy() keeps the old value unless a new one is passed.
 */
data class WatchHistoryEntity(
    val userId: Int,
    @get:JvmName("getVideoId") val videoId: VideoId,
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
    /** Java entry for the Room DAO code, which reads [videoId] as its raw value. */
    constructor(
        userId: Int, videoId: Int, videoTitle: String, videoThumbnail: String, episodeIndex: Int,
        episodeTitle: String, episodeCount: Int, sourceCode: String, progress: WatchProgress,
        lastPlayedAt: Instant, isSyncedToServer: Boolean, @Suppress("UNUSED_PARAMETER") marker: Nothing?,
    ) : this(
        userId, VideoId(videoId), videoTitle, videoThumbnail, episodeIndex, episodeTitle, episodeCount,
        sourceCode, progress, lastPlayedAt, isSyncedToServer,
    )

    /**
     * Prints the class name and every field.
     */
    override fun toString(): String =
        "WatchHistoryEntity(userId=$userId, videoId=$videoId, videoTitle=$videoTitle, " +
            "videoThumbnail=$videoThumbnail, episodeIndex=$episodeIndex, episodeTitle=$episodeTitle, " +
            "episodeCount=$episodeCount, sourceCode=$sourceCode, progress=$progress, " +
            "lastPlayedAt=$lastPlayedAt, isSyncedToServer=$isSyncedToServer)"
}
