package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 剧集 DTO
 */
@Serializable
data class EpisodeDto(
    /** 集名称 */
    val name: String,
    /** 播放 URL */
    val url: String,
    /** 是否需要解析 */
    @SerialName("need_parse")
    val needParse: Boolean = false
)
