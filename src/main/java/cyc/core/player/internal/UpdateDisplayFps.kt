/*
 * Forwards a display frame rate change straight to the player's onDisplayFpsChanged handler.
 */
package cyc.core.player.internal

internal fun updateDisplayFps(player: MpvPlayer, fps: Double) {
    player.onDisplayFpsChanged(fps)
}
