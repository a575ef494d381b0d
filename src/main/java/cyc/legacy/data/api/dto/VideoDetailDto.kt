package cyc.legacy.data.api.dto

import cyc.legacy.data.domain.PlayHistory
import cyc.legacy.data.domain.PlaySource
import cyc.legacy.data.domain.VideoDetail
import cyc.legacy.data.domain.VideoId
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.ProductionInfo
import unnamed.Rating
import unnamed.Statistics
import unnamed.VideoMetadata
import unnamed.extractText

/**
 * 视频详情 DTO
 */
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
    @SerialName("vod_total") val total: Long = 0,
    @SerialName("vod_area") val area: String = "",
    @SerialName("vod_year") val year: String = "",
    @SerialName("vod_version") val version: String = "",
    @SerialName("vod_hits") val vodHits: Long = 0,
    @SerialName("vod_hits_day") val hitsDay: Long = 0,
    @SerialName("vod_hits_week") val hitsWeek: Long = 0,
    @SerialName("vod_hits_month") val hitsMonth: Long = 0,
    @SerialName("vod_score") val score: Float = 0f,
    @SerialName("vod_score_all") val scoreAll: Long = 0,
    @SerialName("vod_score_num") val scoreNum: Long = 0,
    @SerialName("vod_time") val time: Long = 0,
    @SerialName("vod_time_hits") val timeHits: Long = 0,
    @SerialName("vod_play_from") val playFrom: List<PlayFromDto>,
    val collectionType: CollectionTypeDto,
    val history: HistoryItemDto? = null,
) {
    fun toDomain(): VideoDetail {
        // lastPlayTime is read as epoch milliseconds, like the other history times.
        return VideoDetail(
            id = VideoId(id),
            name = name,
            imgUrl = pic,
            description = content.takeIf { it.isNotBlank() }?.extractText(),
            remarks = remarks.ifBlank { "已完结" },
            diagnosis = total,
            category = classInfo.split(",").filter { it.isNotBlank() },
            tags = tags.split(",").filter { it.isNotBlank() },
            production = ProductionInfo(
                writer = writer.takeIf { it.isNotBlank() },
                director = director.takeIf { it.isNotBlank() },
                performer = actor.split(",").filter { it.isNotBlank() }
            ),
            metadata = VideoMetadata(
                year = year.takeIf { it.isNotBlank() },
                region = area.takeIf { it.isNotBlank() },
                language = version.takeIf { it.isNotBlank() }
            ),
            rating = if (score > 0) {
                // A rating is built only for a positive score; for example, score 7.5 with
                // scoreNum 120 gives Rating(7.5, 120).
                Rating(
                    value = score,
                    votes = scoreNum
                )
            } else {
                // A score of 0, which is also the default when vod_score is missing, means no
                // rating, so an unrated video and one with no score key map to the same null.
                null
            },
            draft = playFrom.map { draft ->
                PlaySource(
                    playerCode = draft.code,
                    playerName = draft.name,
                    videoSectionCount = draft.episodeCount
                )
            },
            statistics = Statistics(
                total = vodHits,
                day = hitsDay,
                week = hitsWeek,
                month = hitsMonth
            ),
            collectionId = collectionType.toDomain(),
            timeAdd = time.toDuration(DurationUnit.SECONDS),
            history = this@VideoDetailDto.history?.let { his ->
                PlayHistory(
                    playedTime = his.watchTime.toDuration(DurationUnit.MILLISECONDS),
                    videoTime = his.totalTime.toDuration(DurationUnit.MILLISECONDS),
                    currentEpisodes = his.videoSectionIndex,
                    playCode = his.playerCode,
                    timeUpdate = Instant.fromEpochMilliseconds(his.lastPlayTime)
                )
            }
        )
    }
}
