package cyc.core.player.internal

import unnamed.isDebugLoggingEnabled

/**
 * A zero or negative width or height falls back to 16:9 instead of dividing by zero.
 */
internal fun MpvPlayer.onVideoSizeChangedUiState(width: Int, height: Int) {
    // Calculate aspect ratio from actual video dimensions
    val aspectRatio = if (width > 0 && height > 0) {
        // toFloat avoids integer division, e.g. 1920x1080 gives about 1.778 rather than 1.
        width.toFloat() / height
    } else {
        // Default to 16:9 if dimensions are invalid
        16f / 9f
    }
    setVideoAspectRatio(aspectRatio)
    updateVideoAspectRatio()

    if (isDebugLoggingEnabled()) {
        debug(
            "Video size: ${width}x$height, " +
                "aspect: $aspectRatio"
        )
    }
}
