/*
 * Decodes the backend's video-detail JSON into this class and converts it into the domain
 * VideoDetail. Every field except id has a default, so a response that leaves fields out still
 * decodes. toVideoDetail drives the conversion and hands the play-source and watch-progress
 * entries to their own DTO converters.
 */
package cyc.data.api.dto

import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.ProductionInfo
import unnamed.RatingInfo
import unnamed.VideoMetadata
import unnamed.VideoStatistics

/**
 * 影片详情响应。
 *
 * → [VideoDetail]
 */
@Serializable
data class BackendVideoDetailDto(
    val id: Int,
    val title: String = "",
    val description: String = "",
    @SerialName("cover_url") val coverUrl: String = "",
    val subtitle: String = "",
    @SerialName("english_title") val englishTitle: String = "",
    val state: String = "",
    val director: List<String> = emptyList(),
    val actor: List<String> = emptyList(),
    val writer: String = "",
    val remarks: String = "",
    val area: String = "",
    val language: String = "",
    val year: Int? = null,
    val version: String = "",
    val score: Float? = null,
    val hits: Long = 0,
    @SerialName("hits_day") val hitsDay: Long = 0,
    @SerialName("hits_week") val hitsWeek: Long = 0,
    @SerialName("hits_month") val hitsMonth: Long = 0,
    @SerialName("score_num") val scoreNum: Long = 0,
    val total: Long = 0,
    val completed: Boolean = false,
    val tags: List<String> = emptyList(),
    val categories: List<String> = emptyList(),
    @SerialName("play_from") val playFrom: List<BackendPlayFromDto?> = emptyList(),
    @SerialName("watch_progress") val watchProgress: BackendWatchProgressDto? = null,
    @SerialName("favorite_category") val favoriteCategory: String? = null,
) {
    /**
     * Blank strings become null for description, writer, director, area and version, while a blank
     * remarks falls back to the fixed finished label. Directors are comma-joined, so ["A","B"]
     * gives "A,B" and an empty list gives "" and then null. Null play-source entries are dropped,
     * and updatedAt is always Duration.ZERO.
     */
    fun toVideoDetail(): VideoDetail = VideoDetail(
        videoId = VideoId(id),
        name = title,
        coverUrl = coverUrl,
        description = description.ifBlank { null },
        remarks = remarks.ifBlank { "已完结" },
        episodeCount = total,
        categories = categories,
        tags = tags,
        production = ProductionInfo(
            originalAuthor = writer.takeIf { it.isNotBlank() },
            director = director.joinToString(",").takeIf { it.isNotBlank() },
            cast = actor,
        ),
        metadata = VideoMetadata(
            year?.toString(),
            area.takeIf { it.isNotBlank() },
            version.takeIf { it.isNotBlank() },
        ),
        // only a positive score yields rating info
        rating = score?.takeIf { it > 0f }?.let {
            // A score of 8.5 with scoreNum 120 gives RatingInfo(8.5, 120). A score of 0 or null
            // gives a null rating. A positive score still pairs with a count of 0 when score_num
            // is missing.
            RatingInfo(score = it, count = scoreNum)
        },
        playSources = playFrom.mapNotNull { it?.toDomain() },
        statistics = VideoStatistics(
            hits = hits,
            hitsDay = hitsDay,
            hitsWeek = hitsWeek,
            hitsMonth = hitsMonth,
        ),
        collectionStatus = category(status = favoriteCategory.orEmpty()),
        updatedAt = Duration.ZERO,
        playHistory = watchProgress?.toPlayHistory(),
    )
}
