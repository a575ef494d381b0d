/*
 * Hands picture-in-picture actions to the one registered listener and always invokes it on the
 * main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import cyc.feature.player.component.video.PipRemoteAction

/**
 * 简单的全局派发器：
 * - 通过静态引用把 PiP 动作转交给当前注册的监听器
 * - 回调始终在主线程执行
 */
object PipActionDispatcher {

    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var actionListener: ((PipRemoteAction) -> Unit)? = null

    fun setActionListener(listener: (PipRemoteAction) -> Unit) {
        actionListener = listener
    }

    /**
     * The identity check means that clearing a listener which has since been replaced leaves the
     * newer one in place.
     */
    fun clearActionListener(listener: (PipRemoteAction) -> Unit) {
        if (actionListener === listener) {
            actionListener = null
        }
    }

    fun dispatchAction(action: PipRemoteAction) {
        // With no listener, the action is dropped.
        val listener = actionListener ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener(action)
        } else {
            // Off the main thread, the listener is read again when the post runs. A listener
            // cleared or replaced in between does not receive this action.
            mainHandler.post { notifyListener(action) }
        }
    }

    private fun notifyListener(action: PipRemoteAction) {
        actionListener?.invoke(action)
    }
}
