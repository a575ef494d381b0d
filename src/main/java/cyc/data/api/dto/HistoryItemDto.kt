/*
 * Describes one watch-history record as kotlinx.serialization reads it, mapping the JSON keys onto
 * Kotlin property names.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HistoryItemDto(
    // 记录ID
    val id: Int,

    // 视频源ID
    @SerialName("vod_id")
    val videoId: Int,

    // 上次播放时间
    @SerialName("last_play_time")
    val lastPlayTime: Long,

    // 观看时间
    @SerialName("watch_time")
    val watchTime: Long,

    // 总时长
    @SerialName("total_time")
    val totalTime: Long,

    // 当前观看到的分段名称
    @SerialName("video_section_name")
    val videoSectionName: String,

    // 当前观看到的分段索引
    @SerialName("video_section_index")
    val videoSectionIndex: Int,

    // 播放器代码
    @SerialName("player_code")
    val playerCode: String,

    // 视频标题
    @SerialName("name")
    val videoTitle: String,

    // 视频封面图片URL
    @SerialName("pic")
    val coverUrl: String,

    // 视频总集数
    val episodeCount: Long
)
