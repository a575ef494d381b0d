/*
 * Describes a serialized collection entry and turns it into a VideoDetail through toVideoDetail.
 * Comma-separated text becomes lists, blank year and area become null, and the collect type
 * becomes a CollectionStatus, while description, rating, tags and play sources stay null or empty.
 */
package cyc.data.api.dto

import cyc.data.domain.CollectionStatus
import cyc.data.domain.PlayHistory
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.ProductionInfo2
import unnamed.VideoMetadata
import unnamed.VideoStatistics

/**
 * SerialName maps the snake_case keys, and episodeCount falls back to -1 when its key is absent.
 */
@Serializable
data class CollectionInfoDto(val id: Int,@SerialName("user_id") val userId: Int,@SerialName("vod_id") val vodId: Int,
                        @SerialName("create_time") val collectTime: Long, val name: String, val pic: String, val area: String,
                        val year: String, val remarks: String, val actor: String,
                        @SerialName("class")val vodClass: String,@SerialName("collect_type") val collectType: CollectionType,val playHistory: PlayHistory?, val episodeCount: Long = -1L) {

    fun toVideoDetail(): VideoDetail {
        val id = VideoId(vodId)
        // Uses ifEmpty, not ifBlank, so whitespace-only remarks are kept rather than replaced by
        // the fixed label.
        val remarks = remarks.ifEmpty { "已完结" }
        // Pieces are not trimmed, so "Drama, Comedy" gives ["Drama", " Comedy"], and an empty
        // string yields an empty list.
        val category = vodClass.split(",").filter{it.isNotBlank()}
        val subtitles = emptyList<Nothing>()
        val productionInfo = ProductionInfo2(
            null,
            null,
            actor.split(",").filter{it.isNotBlank()}
            )
        val metadata = VideoMetadata(
            year = year.ifBlank { null },
            area = area.ifBlank { null },
            version = null
        )
        val episodes = emptyList<Nothing>()
        val statistics = VideoStatistics()
        // This when has no else, so every CollectionType value needs a branch here; NOT_LOGIN and
        // DOING both map to Watching.
        val status = when(collectType){
            CollectionType.UNCOLLECTED -> CollectionStatus.None
            CollectionType.NOT_LOGIN -> CollectionStatus.Watching
            CollectionType.DOING -> CollectionStatus.Watching
            CollectionType.INTEND -> CollectionStatus.Plan
            CollectionType.DONE -> CollectionStatus.Completed
        }
        val updateTime = Duration.ZERO

        return VideoDetail(
            videoId = id,
            name = name,
            coverUrl = pic,
            description = null,
            remarks = remarks,
            episodeCount = episodeCount,
            categories = category,
            tags = subtitles,
            production = productionInfo,
            metadata = metadata,
            rating = null,
            playSources = episodes,
            statistics = statistics,
            collectionStatus = status,
            updatedAt = updateTime,
            playHistory = playHistory,
            )
    }
}
