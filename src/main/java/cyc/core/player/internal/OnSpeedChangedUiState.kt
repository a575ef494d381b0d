/*
 * Stores the new playback speed as a float and forwards it to listeners.
 */
package cyc.core.player.internal

internal fun MpvPlayer.onSpeedChangedUiState(speed: Double) {
    _speed.floatValue = speed.toFloat()

    // Notify Player.Listener instances
    for (listener in listeners) {
        listener.onPlaybackSpeedChanged(speed.toFloat())
    }
}
