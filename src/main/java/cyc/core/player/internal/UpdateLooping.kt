/*
 * Copies the reported looping flag into the player's isLooping state.
 */
package cyc.core.player.internal

internal fun updateLooping(player: MpvPlayer, looping: Boolean) {
    player.isLooping.value = looping
}
