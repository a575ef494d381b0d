/*
 * Carries a request to show download history through EventCenter: showDownloadHistory emits the
 * ShowHistory event, and collectDownloadHistoryRequest passes it to observeEvent, which runs
 * onShow for each ShowHistory it delivers.
 */
package cyc.core.foundation.event

/**
 * 下载相关的事件
 */
sealed interface DownloadEvent : Event {
    data object ShowHistory : DownloadEvent
}

/**
 * 收集下载历史请求
 */
suspend inline fun EventCenter.collectDownloadHistoryRequest(crossinline onShow: suspend () -> Unit) {
    observeEvent<DownloadEvent.ShowHistory> {
        onShow()
    }
}

/**
 * 显示下载历史
 */
fun EventCenter.showDownloadHistory() {
    // ShowHistory is a data object, so every call emits the same singleton value.
    emit(DownloadEvent.ShowHistory)
}
