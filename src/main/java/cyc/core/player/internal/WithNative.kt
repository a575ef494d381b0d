/*
 * Runs a block with MpvNative as receiver and the stored handle as argument, but only while the
 * player's closed flag is unset; otherwise it just logs.
 */
package cyc.core.player.internal

internal class WithNative(private val player: MpvPlayer, private val block: MpvNative.(Long) -> Unit, private val handle: Long) {
    suspend fun run() {
        if (!MpvPlayer.repository(this.player).get()) {
            this.block(MpvNative, this.handle)
        } else {
            if (PlayerLogging.enabled) {
                this.player.debug("withNative: Player closed before operation execution")
            }
        }
    }
}
