/*
 * Decodes one video record, mapping JSON keys like vod_id, pic and vod_hits onto readable property
 * names.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, every key must appear in the input or decoding fails.
 */
@Serializable
data class VideoInfoDto(
    @SerialName("vod_id")
    val videoId: Int,
    @SerialName("name")
    val title: String,
    @SerialName("sub")
    val subTitle: String,
    @SerialName("pic")
    val coverUrl: String,
    val remarks: String,
    val blurb: String,
    @SerialName("year")
    val releaseYear: String,
    @SerialName("vod_hits")
    val viewCount: Long,
    @SerialName("categories")
    val tags: List<String>,
    val content: String,
    val episodeCount: Long,
)
