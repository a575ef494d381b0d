/*
 * Passes an Android Surface to the native player for this handle only while the player is open;
 * once it is closed, the call just logs at debug level.
 */
package cyc.core.player.internal

import android.view.Surface
import unnamed.isDebugLoggingEnabled

internal fun MpvPlayer.setSurface(
    handle: Long,
    surface: Surface
) {
    // Skip native calls once the player has been closed
    if (!isClosed.get()) {
        if (isDebugLoggingEnabled()) {
            debug("setSurface: Calling native setSurface with handle=$handle")
        }
        MpvNative.setSurface(handle, surface)
    } else {
        if (isDebugLoggingEnabled()) {
            debug("withNative: Player closed before operation execution")
        }
    }
}
