package cyc.legacy.data.domain

import kotlinx.serialization.Serializable

/**
 * DanDanPlay 匹配结果
 */
@Serializable
data class DanDanPlayEpisode(
    val animeId: Int,
    val animeTitle: String,
    val episodeId: Int,
    val episodeTitle: String,
    val type: String,
    val typeDescription: String
)
