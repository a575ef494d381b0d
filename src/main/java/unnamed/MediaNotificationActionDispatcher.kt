package unnamed

import android.os.Handler
import android.os.Looper
import cyc.feature.player.component.video.MediaNotificationAction

/** Hands the notification's button presses from the receiver to the registered controller, on the main thread. */
object MediaNotificationActionDispatcher {
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var actionListener: ((MediaNotificationAction) -> Unit)? = null

    fun setActionListener(listener: (MediaNotificationAction) -> Unit) {
        actionListener = listener
    }

    /** Only the listener that is registered is cleared. */
    fun clearActionListener(listener: (MediaNotificationAction) -> Unit) {
        if (actionListener === listener) actionListener = null
    }

    fun dispatchAction(action: MediaNotificationAction) {
        mainHandler.post { actionListener?.invoke(action) }
    }
}
