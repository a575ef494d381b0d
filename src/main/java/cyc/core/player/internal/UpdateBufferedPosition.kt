/*
 * Stores the buffered position reported in milliseconds as a Duration on the player.
 */
package cyc.core.player.internal

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun updateBufferedPosition(player: MpvPlayer, millis: Long) {
    player.bufferedPosition.value = millis.toDuration(DurationUnit.MILLISECONDS)
}
