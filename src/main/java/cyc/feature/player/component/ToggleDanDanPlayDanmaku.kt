/*
 * Applies a change to the external danmaku switch. The callback and the per-video data store are
 * both updated before the reload is started, and any error status after the reload is reported.
 */
package cyc.feature.player.component

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showToast
import cyc.core.foundation.event.showWarningToast
import cyc.core.foundation.util.AsyncState
import cyc.data.domain.VideoId
import cyc.feature.player.PlayerStore
import kotlin.time.Duration.Companion.seconds
import unnamed.AppContainer

/**
 * 切换外部弹幕源：通知并保存开关状态，提示后重新加载弹幕；加载出错时提示错误信息。
 */
internal suspend fun toggleDanDanPlayDanmaku(
    onDanDanPlayEnabledChange: (Boolean) -> Unit,
    checked: Boolean,
    videoId: Int,
    playerStore: PlayerStore,
) {
    onDanDanPlayEnabledChange(checked)
    AppContainer.danDanPlayDataStore.saveEnabled(VideoId(videoId), checked)
    val message = if (checked) "正在载入外部弹幕，请耐心等待" else "已关闭外部弹幕，正在刷新"
    EventCenter.showToast(message, 2.seconds)
    playerStore.danmakuPlayer.reload()

    // The status is read once, right after reload returns. For an error, the message is captured
    // before retry() runs, and the warning toast is shown after the retry starts.
    val danmakuStatus = playerStore.danmakuPlayer.status.value
    if (danmakuStatus is AsyncState.Error) {
        val errorMessage = danmakuStatus.message
        danmakuStatus.retry()
        EventCenter.showWarningToast(errorMessage)
    }
}
