/*
 * Decides whether an end-of-file event is a real finish or a network failure, and notifies
 * listeners of a real finish only while hasTriggeredPlaybackEnded is false.
 */
package cyc.core.player.internal

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import unnamed.isDebugLoggingEnabled

internal fun handleEndOfFile(player: MpvPlayer) {
    with(player) {
        val position = player.currentPosition.value
        val duration = player.duration.value
        val bufferedPosition = player.bufferedPosition.value

        if (isDebugLoggingEnabled()) {
            debug("onEndOfFile called, hasTriggered: ${player.hasTriggeredPlaybackEnded}, pos=$position, dur=$duration, buffered=$bufferedPosition, listeners count: ${player.listeners.size}")
        }

        // 仅在时长有效时进行异常结束判断
        val isFailEnd = duration > Duration.ZERO &&
            (position < duration - 3.seconds || bufferedPosition < duration - 3.seconds)
        // With a positive duration, ending over three seconds short in position or buffered
        // position is a failure: for duration 100 s, position 98 s and buffered 96 s, 96 is below
        // 97, so it fails.
        if (isFailEnd) {
            warn("onEndOfFile treated as network error: pos=$position, dur=$duration, buffered=$bufferedPosition")
            // 标记异常结束
            isMaybeErrorPlaybackEnd.value = true

            // 设置错误提示
            error.value = "网络异常，请检查网络后重试"
            // 确保底部加载态解除
            isBuffering.value = false

            // Returning here leaves hasTriggeredPlaybackEnded unset and listeners unnotified, so a
            // later genuine end can still fire.
            return
        }

        if (player.hasTriggeredPlaybackEnded) {
            if (isDebugLoggingEnabled()) {
                debug("Playback ended event already triggered, ignoring")
            }
        } else {
            // 标记已触发，防止再次触发
            player.hasTriggeredPlaybackEnded = true

            player.listeners.forEach { listener -> listener.onPlaybackEnded() }
        }
    }
}
