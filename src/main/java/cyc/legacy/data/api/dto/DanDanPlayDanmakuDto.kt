/*
 * Bundles a danmaku list with the matched episode, which may be null, and the match status.
 */
package cyc.legacy.data.api.dto

import cyc.legacy.data.domain.DanDanPlayEpisode
import cyc.legacy.data.domain.DanDanPlayMatchStatus

data class DanDanPlayDanmakuDto(
    val list: List<DanDanPlayDanmaku>,
    val episode: DanDanPlayEpisode?,
    val status: DanDanPlayMatchStatus,
) {
    companion object {
        /**
         * Builds a result that carries only the given status, with an empty list and no episode.
         */
        fun fromStatus(
            status: DanDanPlayMatchStatus,
        ): DanDanPlayDanmakuDto = DanDanPlayDanmakuDto(
            list = emptyList(),
            episode = null,
            status = status,
        )
    }
}
