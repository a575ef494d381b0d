/*
 * Stores the duration reported in milliseconds as a Duration; 90000 becomes 90 s.
 */
package cyc.core.player.internal

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal fun updateDuration(player: MpvPlayer, millis: Long) {
    player.duration.value = millis.toDuration(DurationUnit.MILLISECONDS)
}
