/*
 * Holds one video's detail record decoded by kotlinx.serialization, mapping the source's vod_
 * prefixed keys onto Kotlin property names and nesting its play sources, a collection type and an
 * optional history entry.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoDetailDto(
    @SerialName("vod_id") val id: Int,
    @SerialName("type_id") val typeId: Long,

    @SerialName("vod_name") val name: String,
    @SerialName("vod_sub") val subTitle: String = "",
    @SerialName("vod_tag") val tags: String = "",
    @SerialName("vod_class") val classInfo: String = "",
    @SerialName("vod_pic") val pic: String,

    @SerialName("vod_actor") val actor: String = "",
    @SerialName("vod_director") val director: String = "",
    @SerialName("vod_writer") val writer: String = "",

    @SerialName("vod_content") val content: String = "",
    @SerialName("vod_remarks") val remarks: String = "",

    @SerialName("vod_total") val total: Long = 0L,

    @SerialName("vod_area") val area: String = "",
    @SerialName("vod_year") val year: String = "",
    @SerialName("vod_version") val version: String = "",

    @SerialName("vod_hits") val vodHits: Long = 0L,
    @SerialName("vod_hits_day") val hitsDay: Long = 0L,
    @SerialName("vod_hits_week") val hitsWeek: Long = 0L,
    @SerialName("vod_hits_month") val hitsMonth: Long = 0L,

    @SerialName("vod_score") val score: Float = 0f,
    @SerialName("vod_score_all") val scoreAll: Long = 0L,
    @SerialName("vod_score_num") val scoreNum: Long = 0L,

    @SerialName("vod_time") val time: Long = 0L,
    @SerialName("vod_time_hits") val timeHits: Long = 0L,

    @SerialName("vod_play_from") val playFrom: List<PlayFromDto>,

    val collectionType: CollectionTypeDto,
    val history: HistoryItemDto? = null
)
