/*
 * Holds one watch-history record decoded from backend JSON and maps it onto the app's
 * HistoryItemDto, taking the title and cover from the nested video card when one is present.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the JSON decode to zero, empty text or null
 * instead of failing.
 */
@Serializable
data class BackendWatchHistoryDto(
    val id: Int = 0,
    @SerialName("video_id") val videoId: Int = 0,
    @SerialName("section_id") val sectionId: Int = 0,
    @SerialName("section_title") val sectionTitle: String = "",
    val progress: Long = 0,
    val duration: Long = 0,
    @SerialName("update_time") val updateTime: String? = null,
    @SerialName("episode_index") val episodeIndex: Int = 0,
    @SerialName("player_code") val playerCode: String = "",
    @SerialName("episode_count") val episodeCount: Int = 0,
    val video: BackendVideoCardDto? = null,
) {
    /**
     * The episode count is the largest of three values: with a video total of 3, an episodeCount
     * of 0 and an episodeIndex of 4, it becomes 5.
     */
    fun toHistoryItem(): HistoryItemDto = HistoryItemDto(
        id = id,
        videoId = videoId,
        lastPlayTime = parseInstant(updateTime).toEpochMilliseconds(),
        watchTime = progress,
        totalTime = duration,
        videoSectionName = sectionTitle,
        videoSectionIndex = episodeIndex,
        playerCode = playerCode,
        videoTitle = video?.title.orEmpty(),
        coverUrl = video?.coverUrl.orEmpty(),
        // At least as many episodes as the watched index implies
        episodeCount = maxOf(video?.total ?: 0L, episodeCount.toLong(), episodeIndex.toLong() + 1L),
    )
}
