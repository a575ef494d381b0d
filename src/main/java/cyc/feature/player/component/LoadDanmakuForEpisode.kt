package cyc.feature.player.component

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showToast
import cyc.data.api.DanmakuApi
import cyc.data.domain.DanDanPlayEpisode
import cyc.feature.player.PlayerStore

/**
 * 加载指定剧集的弹幕并刷新播放器。
 */
internal suspend fun loadDanmakuForEpisode(
    videoId: Int,
    playerStore: PlayerStore,
    episode: DanDanPlayEpisode,
) {
    // On failure a toast is shown and there is no reload, so the player keeps its current danmaku.
    DanmakuApi.loadDanmaku(videoId, playerStore.currentPartId, episode).fold(
        onSuccess = {
            EventCenter.showToast("正在更新弹幕…")
            playerStore.danmakuPlayer.reload()
        },
        onFailure = {
            EventCenter.showToast("弹幕加载失败：${it.message}")
        },
    )
}
