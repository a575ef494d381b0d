package cyc.legacy.data.api.dto

import cyc.legacy.data.domain.CollectionStatus
import cyc.legacy.data.domain.PlayHistory
import cyc.legacy.data.domain.VideoDetail
import cyc.legacy.data.domain.VideoId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Duration
import unnamed.Metadata
import unnamed.ProductionInfo
import unnamed.Statistics

/**
 * 用于视频收藏的接口做数据解析
 *
 * @Param id: 数据库id
 * @Param user_id: 用户id
 * @Param vod_id: 视频id
 * @Param pic: 收藏图片地址
 * @Param area: 地区
 * @Param year: 年份
 * @Param remarks: 备注（如未完结、高清中字等）
 * @Param actor: 演员
 * @Param class: 分类
 * @Param collect_type: 收藏类型
 * @Param create_time ： 收藏时间
 * @Param name: 名字
 */
@Serializable
internal data class CollectionInfoDto(
    @SerialName("id")
    val id : Int,
    @SerialName("user_id")
    val userId : Int,
    @SerialName("vod_id")
    val vodId: Int,
    @SerialName("create_time")
    val collectTime: Long,
    @SerialName("name")
    val name: String,
    @SerialName("pic")
    val pic: String,
    @SerialName("area")
    val area: String,
    @SerialName("year")
    val year: String,
    @SerialName("remarks")
    val remarks: String,
    @SerialName("actor")
    val actor: String,
    @SerialName("class")
    val vodClass: String,
    @SerialName("collect_type")
    val collectType: CollectionType,
    @SerialName("playHistory")
    val playHistory: PlayHistory?
) {
    /**
     * 转化为已有实体类
     */
    fun toVideoDetail(): VideoDetail{
        // Empty remarks are shown as "已完结". Class and actor are split on commas with blank pieces
        // dropped, so "动作,,喜剧" gives ["动作", "喜剧"] and an empty string gives an empty list. Blank
        // year and area become null rather than "".
        return VideoDetail(
            id = VideoId(this.vodId),
            title = this.name,
            coverUrl = this.pic,
            intro = null,   //just Placeholder
            actualStatus = if (this.remarks.isEmpty()) "已完结" else this.remarks,
            viewCount = -1,     //just Placeholder
            genres = this.vodClass.split(",").filter { it.isNotBlank() },
            tags = listOf(),    //just Placeholder
            productionInfo = ProductionInfo(
                director = null,    //just Placeholder
                writer = null,      //just Placeholder
                actor = this.actor.split(",").filter { it.isNotBlank() }
            ),
            metadata = Metadata(
                releaseYear = this.year.ifBlank { null },
                region = this.area.ifBlank { null },
                topCharts = null //just Placeholder
            ),
            trailerUrl = null,  //just Placeholder
            sources = listOf(), //just Placeholder
            statistics = Statistics(),   //just Placeholder
            collectStatus = when(this.collectType){
                // The when has no else branch, so adding a CollectionType constant stops
                // compilation until it is mapped here.
                CollectionType.UNCOLLECTED -> CollectionStatus.None
                // NOT_LOGIN and DOING both give Watching, so Watching cannot be turned back into a
                // single CollectionType.
                CollectionType.NOT_LOGIN -> CollectionStatus.Watching
                CollectionType.DOING -> CollectionStatus.Watching
                CollectionType.INTEND -> CollectionStatus.Plan
                CollectionType.DONE -> CollectionStatus.Completed
            },
            lastInteractTime = Duration.c.e(),
            playHistory = this.playHistory,
            rate = null     //just Placeholder
        )
    }
}
