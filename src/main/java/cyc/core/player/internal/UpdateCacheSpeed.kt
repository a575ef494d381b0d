/*
 * Shows positive byte rates formatted; zero or negative ones set cacheSpeed to null.
 */
package cyc.core.player.internal

import unnamed.formatByteRate

internal fun updateCacheSpeed(player: MpvPlayer, bytesPerSecond: Long) {
    player.cacheSpeed.value = if (bytesPerSecond > 0) formatByteRate(bytesPerSecond) else null
}
