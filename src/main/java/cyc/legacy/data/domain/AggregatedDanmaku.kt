/*
 * Holds danmaku from the server and from DanDanPlay matching, with server paging fields and match
 * status; sortedItems is built once at construction, and sortedBy is stable, so server items stay
 * ahead of DanDanPlay items with equal time.
 */
package cyc.legacy.data.domain

/**
 * 聚合后的弹幕数据
 */
data class AggregatedDanmaku(
    val serverItems: List<Danmaku>,
    val dandanPlayItems: List<Danmaku>,
    val dandanPlayEpisode: DanDanPlayEpisode?,
    val serverTotalCount: Int,
    val serverPage: Int,
    val serverPageSize: Int,
    val serverHasMore: Boolean,
    val dandanPlayStatus: DanDanPlayMatchStatus
) {
    /**
     * 合并后的弹幕列表（按时间排序）
     */
    val sortedItems: List<Danmaku> = (serverItems + dandanPlayItems).sortedBy { it.time }

    companion object
}
