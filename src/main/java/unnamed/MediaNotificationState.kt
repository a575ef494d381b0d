/*
 * Immutable snapshot of what a media notification shows: track text, cover, transport controls,
 * progress and playback speed.
 */
package unnamed

import kotlin.time.Duration

data class MediaNotificationState(
    val title: String,
    val subtitle: String,
    val coverUrl: String,
    val isPlaying: Boolean,
    val canPrevious: Boolean,
    val canNext: Boolean,
    val position: Duration,
    val duration: Duration,
    val playbackSpeed: Float,
)
