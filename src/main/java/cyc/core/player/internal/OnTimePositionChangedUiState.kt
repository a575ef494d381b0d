/*
 * Turns a millisecond position into a Duration (1500 becomes 1.5 s), stores it and notifies each
 * listener.
 */
package cyc.core.player.internal

import kotlin.time.Duration.Companion.milliseconds

internal fun MpvPlayer.onTimePositionChangedUiState(millis: Long) {
    val newPosition = millis.milliseconds
    currentPosition.value = newPosition

    // Notify listeners
    for (listener in listeners) {
        listener.onPositionChanged(newPosition)
    }
}
