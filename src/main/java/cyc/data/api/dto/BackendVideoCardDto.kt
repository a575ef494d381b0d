/*
 * Turns backend video card JSON into the app's domain models. Decoding gives a missing field its
 * default: empty text or list, zero, or null. One card maps either to a homepage tile or to a full
 * video detail. The list extension sends every card through the detail mapper and adds paging
 * figures.
 */
package cyc.data.api.dto

import cyc.data.domain.CollectionStatus
import cyc.data.domain.HomepageVideoGroup
import cyc.data.domain.PlayHistory
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.DiscoverQueryResult
import unnamed.HtmlToPlainText
import unnamed.ProductionInfo
import unnamed.RatingInfo
import unnamed.VideoMetadata
import unnamed.VideoStatistics
import kotlin.time.Duration

@Serializable
data class BackendVideoCardDto(
    @SerialName("video_id") val videoId: Int,
    @SerialName("zone_id") val zoneId: Int? = null,
    val title: String = "",
    val description: String = "",
    @SerialName("cover_url") val coverUrl: String = "",
    val remarks: String = "",
    val area: String = "",
    val year: Int? = null,
    val version: String = "",
    val score: Float? = null,
    val hits: Long = 0,
    val total: Long = 0,
    val tags: List<String> = emptyList(),
    val categories: List<String> = emptyList()
) {
    /**
     * A missing zone becomes category 0. A blank remarks field gets a fixed default label.
     * Categories are joined with commas into one tags string.
     */
    fun toHomepageVideo(): HomepageVideoGroup.HomepageVideo {
        return HomepageVideoGroup.HomepageVideo(
            videoId = videoId,
            title = title,
            coverUrl = coverUrl,
            categoryId = (zoneId ?: 0).toUInt().toULong(),
            remarks = remarks.ifBlank { "已完结" },
            actors = "",
            releaseYear = year?.toString() ?: "",
            region = area,
            tags = categories.joinToString(","),
            description = description.takeIf { it.isNotBlank() }
        )
    }

    /**
     * The description is stripped of HTML only when it is not blank, otherwise it is null. Tags
     * fall back to the categories when empty. A score of 0 or less gives no rating at all. A
     * positive score is paired with a count of 0.
     */
    fun toVideoDetail(
        collectionStatus: CollectionStatus = CollectionStatus.None,
        playHistory: PlayHistory? = null
    ): VideoDetail = VideoDetail(
        videoId = VideoId(videoId),
        name = title,
        coverUrl = coverUrl,
        description = description.takeIf { it.isNotBlank() }?.let { HtmlToPlainText.extractText(it) },
        remarks = remarks.ifBlank { "已完结" },
        episodeCount = total,
        categories = categories,
        tags = tags.ifEmpty { categories },
        production = ProductionInfo(),
        metadata = VideoMetadata(
            year = year?.toString(),
            area = area.takeIf { it.isNotBlank() },
            version = version.takeIf { it.isNotBlank() }
        ),
        rating = score?.takeIf { it > 0f }?.let { RatingInfo(it, 0L) },
        playSources = emptyList(),
        statistics = VideoStatistics(hits = hits),
        collectionStatus = collectionStatus,
        updatedAt = Duration.ZERO,
        playHistory = playHistory
    )
}

/** A page of the discover query: [page] of [limit] cards, with the pages the total makes. */
fun BackendListResp<BackendVideoCardDto>.toVideoPage(page: Int, limit: Int): DiscoverQueryResult {
    // The pager total is preferred. Without a pager, the cards on this page are counted instead.
    val total = (pager?.total ?: list.size.toLong()).toInt()
    // The page count rounds up: total 45 with limit 20 gives (45+19)/20 = 3. Null cards are
    // dropped from the result.
    return DiscoverQueryResult(total, page, (total + limit - 1) / limit.coerceAtLeast(1), list.mapNotNull { it?.toVideoDetail() })
}
