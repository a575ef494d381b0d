/*
 * Serializable record of one watched episode: video, episode, play source, last play time and
 * progress.
 */
package cyc.data.domain

import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * The generated serializer needs PlaySource, WatchProgress and Instant to be serializable as well.
 */
@Serializable
data class WatchHistory(
    val videoId: Int,
    val videoTitle: String,
    val videoThumbnail: String?,
    val episodeIndex: Int,
    val episodeTitle: String,
    val playSource: PlaySource,
    val lastPlayedAt: Instant,
    val progress: WatchProgress,
)
