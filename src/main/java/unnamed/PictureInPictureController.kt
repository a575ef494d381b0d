package unnamed

import androidx.compose.ui.geometry.Rect

/** Puts the player into a picture-in-picture window and keeps that window's play/pause button current. */
interface PictureInPictureController {
    val isSupported: Boolean

    /** Whether the activity is in picture-in-picture now. */
    val inPipFlow: BufferingState

    fun updateSourceRect(rect: Rect)

    fun updateAspectRatio(ratio: Float)

    fun setPlaybackCallbacks(isPlaying: Boolean, onPlay: () -> Unit, onPause: () -> Unit)

    fun enterPip()
}
