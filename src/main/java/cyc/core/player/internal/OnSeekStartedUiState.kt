/*
 * Raises the seeking flag; onSeekCompletedUiState lowers it again.
 */
package cyc.core.player.internal

import unnamed.setBooleanValue

internal fun MpvPlayer.onSeekStartedUiState() {
    // Update seeking state
    _isSeeking.setBooleanValue(true)
}
