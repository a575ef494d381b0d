/*
 * Carries a danmaku lookup result: the entries, the matched episode if one exists, and the match
 * status.
 */
package cyc.data.api.dto

import cyc.data.domain.DanDanPlayEpisode
import cyc.data.domain.DanDanPlayMatchStatus

/**
 * 弹幕接口返回结果的内部模型
 */
data class DanDanPlayDanmakuDto(
    val list: List<Any>,
    val episode: DanDanPlayEpisode?,
    val status: DanDanPlayMatchStatus
) {
    companion object {
        /**
         * 创建一个指定状态的空结果
         */
        fun create(status: DanDanPlayMatchStatus): DanDanPlayDanmakuDto {
            // Only the status carries information here, since the list is empty and the episode is
            // null.
            return DanDanPlayDanmakuDto(
                list = emptyList(),
                episode = null,
                status = status
            )
        }
    }
}
