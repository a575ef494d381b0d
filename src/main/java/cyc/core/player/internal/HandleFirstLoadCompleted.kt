/*
 * Sets isFirstLoadCompleted on the player, logging first when debug logging is enabled.
 */
package cyc.core.player.internal

import unnamed.isDebugLoggingEnabled

internal fun handleFirstLoadCompleted(player: MpvPlayer) {
    if (isDebugLoggingEnabled()) {
        player.debug("onFirstLoadCompleted: First load completed, updating state")
    }
    player.isFirstLoadCompleted = true
}
