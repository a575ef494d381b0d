/*
 * Publishes a buffering change to player state, then to listeners; the first change to not
 * buffering also sets hasCompletedFirstLoad, which this code never clears.
 */
package cyc.core.player.internal

import unnamed.isDebugLoggingEnabled

internal fun updateBuffering(player: MpvPlayer, buffering: Boolean) {
    if (isDebugLoggingEnabled()) {
        player.debug("onBufferingChanged: isBuffering changed from ${player.isBuffering.value} to $buffering")
    }
    player.isBuffering.value = buffering
    
    // 如果缓冲结束且之前没有完成首次加载，标记加载完成
    if (!buffering && !player.hasCompletedFirstLoad.value) {
        player.hasCompletedFirstLoad.value = true
    }
    
    player.listeners.forEach { listener -> listener.onBufferingChanged(buffering) }
}
