package cyc.core.player

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import com.eygraber.uri.Uri
import cyc.core.foundation.video.VideoAspectRatioMode
import kotlin.time.Duration
import unnamed.BufferingState

/**
 * A video player as the player screen sees it: observable playback state and the commands that
 * change it. The Android implementation is MpvPlayer (libmpv), made by rememberPlayer.
 */
interface Player {
    val currentPosition: State<Duration>
    val duration: State<Duration>
    val bufferedPosition: State<Duration>
    val bufferingState: BufferingState
    val isPaused: State<Boolean>
    /** True once the first load has finished buffering. */
    val isReady: State<Boolean>
    val speed: FloatState
    val aspectRatioMode: State<VideoAspectRatioMode>
    val superResolutionEnabled: State<Boolean>

    /** Loads [uri] and starts at [startPosition]; playback begins at once when [autoPlay]. */
    fun load(uri: Uri, startPosition: Duration = Duration.ZERO, autoPlay: Boolean = true)

    fun play()

    fun pause()

    fun togglePlayPause()

    fun seekTo(position: Duration)

    fun setSpeed(speed: Float)

    fun setAspectRatioMode(mode: VideoAspectRatioMode)

    fun applySuperResolution(enabled: Boolean)

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    /** Playback events, called on the main thread. */
    interface Listener {
        fun onIsPlayingChanged(isPlaying: Boolean) {}
        fun onPositionChanged(position: Duration) {}
        fun onSeekCompleted(position: Duration) {}
        fun onPlaybackSpeedChanged(speed: Float) {}
        fun onBufferingChanged(isBuffering: Boolean) {}
        fun onPlaybackEnded() {}
    }

    companion object {
        /** Marks a position or duration that is not set (yet). */
        val UnsetPosition: Duration = Duration.INFINITE
        val unsetDuration: Duration = Duration.INFINITE

        fun isUnset(value: Duration): Boolean = value == UnsetPosition

        fun isUnknown(value: Duration): Boolean = value.isInfinite() || value.isNegative()

        fun isInvalidPosition(position: Duration): Boolean = isUnknown(position)
    }
}
