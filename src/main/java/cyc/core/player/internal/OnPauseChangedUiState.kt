/*
 * Copies a pause change into the observable paused flag, then reports it to every listener as a
 * playing change.
 */
package cyc.core.player.internal

import unnamed.getBooleanValue
import unnamed.isDebugLoggingEnabled
import unnamed.setBooleanValue

internal fun MpvPlayer.onPauseChangedUiState(isPaused: Boolean) {
    if (isDebugLoggingEnabled()) {
        debug(
            "onPauseChanged: isPaused changed from ${_isPaused.getBooleanValue()} to $isPaused"
        )
    }

    // Update UI state
    _isPaused.setBooleanValue(isPaused)

    // Notify listeners about play state change
    for (listener in listeners) {
        // Listeners receive the inverse, so isPaused = false arrives as playing = true.
        listener.onIsPlayingChanged(!isPaused)
    }
}
