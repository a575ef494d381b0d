/*
 * Moves the player's UI state to an error holding the native message and clears the loading flag.
 */
package cyc.core.player.internal

import unnamed.setBooleanValue

internal fun MpvPlayer.onNativeErrorUiState(message: String) {
    // Set error state
    error("onNativeError: An error occurred in the native layer: $message")
    _isError.setBooleanValue(true)
    _errorMessage.value = message

    // Clear loading state
    _isLoading.setBooleanValue(false)
}
