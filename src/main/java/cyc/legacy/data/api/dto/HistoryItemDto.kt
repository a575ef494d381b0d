/*
 * Holds one watch-history entry decoded from JSON with kotlinx.serialization, mapping snake_case
 * keys onto Kotlin property names.
 */
package cyc.legacy.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing; id and episodeCount have
 * no SerialName and are read under those exact names.
 */
@Serializable
data class HistoryItemDto(
    val id: Int,
    @SerialName("vod_id")
    val videoId: Int,
    @SerialName("last_play_time")
    val lastPlayTime: Long,
    @SerialName("watch_time")
    val watchTime: Long,
    @SerialName("total_time")
    val totalTime: Long,
    @SerialName("video_section_name")
    val videoSectionName: String,
    @SerialName("video_section_index")
    val videoSectionIndex: Int,
    @SerialName("player_code")
    val playerCode: String,
    @SerialName("name")
    val videoTitle: String,
    @SerialName("pic")
    val coverUrl: String,
    val episodeCount: Long,
)
