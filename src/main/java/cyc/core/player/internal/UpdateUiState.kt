/*
 * Wraps a block so it can be run later through a suspend run(), with no closed check.
 */
package cyc.core.player.internal

internal class UpdateUiState(private val block: () -> Unit) {
    suspend fun run() {
        this.block()
    }
}
