/*
 * Applies a new surface size, and a new surface when one is given, to the native player. All of
 * this is skipped once the player's closed flag is set.
 */
package cyc.core.player.internal

import android.view.Surface

internal class SetSurfaceSizeNative(private val player: MpvPlayer, private val handle: Long, private val owner: MpvPlayer, private val width: Int, private val height: Int, private val newSurface: Surface?, private val onComplete: () -> Unit) {
    suspend fun run() {
        // The check runs when run() executes, not when the object is built, so a close that
        // happens in between is caught here.
        if (!MpvPlayer.repository(this.player).get()) {
            val handle = this.handle
            val surface = this.newSurface
            val owner = this.owner
            val width = this.width
            val height = this.height

            if (PlayerLogging.enabled) {
                owner.debug("setSurfaceSize: Setting size to $width" + "x$height, surface=$surface")
            }

            // The size is sent as one string; for example, 1280 and 720 become "1280x720".
            MpvNative.command(handle, arrayOf("set", "android-surface-size", "$width"+"x$height"))
            if (surface != null) {
                MpvPlayer.setSurfaceAttached(owner, true)

                if (PlayerLogging.enabled) {
                    owner.debug("setSurfaceSize: Setting new surface with handle=$handle")
                }

                MpvNative.setSurface(handle, surface)
            }
            // onComplete is called only on this path, never when the player was already closed.
            onComplete()
        } else {
            if (PlayerLogging.enabled) {
                this.player.debug("withNative: Player closed before operation execution")
            }
        }
    }
}
