package cyc.core.player.internal

import unnamed.setBooleanValue

internal fun MpvPlayer.onSeekCompletedUiState() {
    _isSeeking.setBooleanValue(false)

    // Notify listeners that seek operation completed
    for (listener in listeners) {
        // Listeners get whatever position is stored when the seek completes.
        listener.onSeekCompleted(currentPosition.value)
    }
}
