/*
 * Bundles the play, pause, previous, next and seek handlers for a media notification; each
 * defaults to a private no-op, so callers set only the actions they handle.
 */
package unnamed

import kotlin.time.Duration

/**
 * 媒体通知回调信息
 */
data class MediaNotificationCallbacks(
    val onPlay: () -> Unit = ::ignorePlay,
    val onPause: () -> Unit = ::ignorePause,
    val onPrevious: () -> Unit = ::ignorePrevious,
    val onNext: () -> Unit = ::ignoreNext,
    val onSeekTo: (Duration) -> Unit = ::ignoreSeekTo,
) {
    companion object {
        private fun ignorePlay() {}
        private fun ignorePause() {}
        private fun ignorePrevious() {}
        private fun ignoreNext() {}
        private fun ignoreSeekTo(duration: Duration) {}
    }
}
