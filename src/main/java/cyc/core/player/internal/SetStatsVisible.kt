package cyc.core.player.internal

import unnamed.isDebugLoggingEnabled

/**
 * Shows or hides native stats; once closed, the call is dropped and only logged.
 */
internal fun MpvPlayer.setStatsVisible(
    handle: Long,
    visible: Boolean
) {
    // Skip native calls once the player has been closed
    if (!isClosed.get()) {
        MpvNative.setStatsVisible(handle, visible)
    } else {
        if (isDebugLoggingEnabled()) {
            debug("withNative: Player closed before operation execution")
        }
    }
}
