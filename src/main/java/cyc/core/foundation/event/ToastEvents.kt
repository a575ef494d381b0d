/*
 * Sends toast messages through EventCenter and passes them to a display callback. Each show
 * function drops blank messages, then emits a ToastEvent with the untrimmed message, a duration
 * and an icon. Warning and error toasts default to 3.25 seconds, and the others default to
 * defaultDuration. collectToastEvent picks ToastEvents out of the event stream, trims each message
 * and, in a separate coroutine, passes the trimmed copy to the action.
 */
package cyc.core.foundation.event

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import unnamed.ToastData

/**
 * 默认 toast 停留时间。
 */
val defaultDuration = 2.5.seconds

/**
 * 收集 toast 事件并交给调用方展示。
 *
 * 消息去除首尾空白后为空时不展示。
 *
 * @param action 实际消息展示逻辑。
 */
suspend fun EventCenter.collectToastEvent(
    action: suspend ToastData.() -> Unit,
): Nothing = coroutineScope {
    EventCenter.events
        .collect { event ->
            when (event) {
                is ToastEvent -> {
                    // Each toast runs in its own coroutine, so an action that suspends for the
                    // toast's duration does not hold up later events, and several actions can run
                    // at once.
                    launch {
                        val copied = event.data.run {
                            // Senders pass the message untrimmed, so trimming happens here; for
                            // example, "  Saved \n" reaches the action as "Saved".
                            val trimmed = message.trim()
                            if (trimmed.isEmpty()) return@run null
                            return@run copy(message = trimmed)
                        } ?: return@launch
                        action(copied)
                    }
                }
            }
        }
}

/**
 * 发送普通 toast。
 */
fun EventCenter.showToast(
    message: String,
    duration: Duration = defaultDuration,
) {
    // isBlank rejects both empty and whitespace-only messages before any event is emitted.
    if (message.isBlank()) return
    emit(
        ToastEvent(
            data = ToastData(
                message = message,
                duration = duration,
                icon = ToastIcon.None,
            ),
        ),
    )
}

/**
 * 发送成功 toast。
 */
fun EventCenter.showSuccessToast(
    message: String,
    duration: Duration = defaultDuration,
) {
    if (message.isBlank()) return
    emit(
        ToastEvent(
            data = ToastData(
                message = message,
                duration = duration,
                icon = ToastIcon.Success,
            ),
        ),
    )
}

/**
 * 发送警告 toast。
 */
fun EventCenter.showWarningToast(
    message: String,
    duration: Duration = 3.25.seconds,
) {
    if (message.isBlank()) return
    emit(
        ToastEvent(
            data = ToastData(
                message = message,
                duration = duration,
                icon = ToastIcon.Warning,
            ),
        ),
    )
}

/**
 * 发送错误 toast。
 */
fun EventCenter.showErrorToast(
    message: String,
    duration: Duration = 3.25.seconds,
) {
    if (message.isBlank()) return
    emit(ToastEvent(data = ToastData(message = message, duration = duration, icon = ToastIcon.Error)))
}

/**
 * 发送提示 toast。
 */
fun EventCenter.showInfoToast(
    message: String,
    duration: Duration = defaultDuration,
) {
    if (message.isBlank()) return
    emit(ToastEvent(data = ToastData(message = message, duration = duration, icon = ToastIcon.Info)))
}

/**
 * 发送通知 toast。
 */
fun EventCenter.showNoticeToast(
    message: String,
    duration: Duration = defaultDuration,
) {
    if (message.isBlank()) return
    // Only the icon differs from showToast, which also uses defaultDuration.
    emit(ToastEvent(data = ToastData(message = message, duration = duration, icon = ToastIcon.Notice)))
}
