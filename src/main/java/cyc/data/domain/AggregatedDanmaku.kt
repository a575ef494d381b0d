/*
 * Holds one page of server danmaku with DanDanPlay's match status and items, merged into one
 * time-ordered list.
 */
package cyc.data.domain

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
     * Computed once at construction; the sort is stable, so when display times are equal, server
     * items stay ahead of DanDanPlay items.
     */
    val mergedItems: List<Danmaku> = (serverItems + dandanPlayItems)
        .sortedBy { it.displayTime }

    companion object
}
