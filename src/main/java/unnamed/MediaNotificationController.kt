package unnamed

import kotlin.time.Duration

/** Shows what plays in the system's media notification and routes its buttons to the callbacks. */
interface MediaNotificationController {
    fun update(
        state: MediaNotificationState,
        onPlay: () -> Unit,
        onPause: () -> Unit,
        onPrevious: () -> Unit,
        onNext: () -> Unit,
        onSeekTo: (Duration) -> Unit,
    )

    fun dismiss()
}
