/*
 * Caches danmaku per video and episode and tracks which display-time spans and pages have been
 * loaded. appendDanmakus drops incoming items whose id is already cached, records the span of the
 * rest as a segment and merges overlapping segments. getPageForTime, getNextPage and isRangeLoaded
 * read those segments to decide what to request.
 */
package cyc.core.danmaku

import cyc.data.domain.Danmaku
import cyc.data.domain.VideoId
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * 弹幕缓存管理器
 *
 * 管理弹幕数据的缓存和分页逻辑。
 */
class DanmakuCacheManager {
    // 缓存键：videoId + episodeIndex
    private val cacheByKey = mutableMapOf<CacheKey, CacheData>()

    /**
     * 缓存键
     */
    data class CacheKey(
        val videoId: VideoId,
        val episodeIndex: Int,
    )

    /**
     * 时间段缓存数据
     */
    data class TimeSegment(
        val start: Duration,
        val end: Duration,
        val page: Int,
    )

    /**
     * 缓存数据
     */
    data class CacheData(
        val danmakuList: MutableList<Danmaku> = mutableListOf(),
        // 已加载的时间段列表
        val loadedSegments: MutableList<TimeSegment> = mutableListOf(),
        var totalCount: Long = 0,
        var hasMorePages: Boolean = true,
    ) {
        override fun toString(): String {
            return "CacheData(danmakuList=$danmakuList, loadedSegments=$loadedSegments, totalCount=$totalCount, hasMorePages=$hasMorePages)"
        }
    }

    /**
     * 获取或创建缓存数据
     */
    private fun getOrCreateData(key: CacheKey): CacheData {
        return cacheByKey.getOrPut(key) { CacheData() }
    }

    /**
     * 追加弹幕到缓存（按 id 去重）
     *
     * @param key 缓存键
     * @param newDanmakuList 新加载的弹幕列表
     * @param page 页码
     * @param pageSize 每页大小
     * @param hasMore 是否还有更多数据
     * @param totalCount 总数
     */
    fun appendDanmakus(
        key: CacheKey,
        newDanmakuList: List<Danmaku>,
        page: Int,
        pageSize: Int,
        hasMore: Boolean,
        totalCount: Int,
    ): List<Danmaku> {
        val data = getOrCreateData(key)

        // 已缓存弹幕的 id 集合
        val existingIds = data.danmakuList.asSequence().map { it.id }.toMutableSet()
        // 去重后的弹幕列表
        val uniqueDanmakus =
            newDanmakuList.filter {
                // Set.add returns false for an id already cached or already seen earlier in this
                // batch, so duplicates within the new list are dropped too.
                existingIds.add(it.id)
            }
        data.danmakuList += uniqueDanmakus

        // 记录已加载的时间段
        if (uniqueDanmakus.isNotEmpty()) {
            // The segment covers only the unique items' display times, not the page's nominal
            // range; times 12s and 40s give a segment from 12s to 40s.
            val minTime = uniqueDanmakus.minOf { it.displayTime }
            val maxTime = uniqueDanmakus.maxOf { it.displayTime }
            data.loadedSegments.add(TimeSegment(minTime, maxTime, page))
            // 合并重叠的时间段
            mergeSegments(data)
        }

        // Overwritten on every call, even when every item was a duplicate, so the last response
        // decides whether more pages remain.
        data.hasMorePages = hasMore
        data.totalCount = totalCount.toLong()
        return uniqueDanmakus
    }

    /**
     * 合并重叠的时间段
     */
    private fun mergeSegments(data: CacheData) {
        if (data.loadedSegments.size <= 1) return

        // Sorting by start lets one pass merge, because each later segment can only touch the end
        // of the current run.
        val sorted = data.loadedSegments.toList().sortedBy { it.start }
        val merged = mutableListOf<TimeSegment>()

        var current = sorted.first()
        for (i in 1 until sorted.size) {
            val next = sorted[i]
            // Gaps of up to one second count as adjacent, so 0s..10s and 11s..20s merge into
            // 0s..20s and keep the higher page.
            if (next.start <= current.end + 1.seconds) {
                // 重叠或相邻，合并
                current =
                    TimeSegment(
                        start = current.start,
                        end = maxOf(current.end, next.end),
                        page = max(current.page, next.page),
                    )
            } else {
                merged.add(current)
                current = next
            }
        }
        merged.add(current)

        data.loadedSegments.clear()
        data.loadedSegments.addAll(merged)
    }

    /**
     * 清除指定缓存
     */
    fun removeCache(key: CacheKey) {
        cacheByKey.remove(key)
    }

    /**
     * 清空所有缓存
     */
    fun clearAll() {
        cacheByKey.clear()
    }

    /**
     * Returns the page to fetch for a playback time, or null once no pages remain. The time maps
     * to page inWholeSeconds / 5 + 1, so 37s gives page 8. If a segment already carries that page,
     * the next sequential page is returned instead.
     */
    fun getPageForTime(
        key: CacheKey,
        time: Duration,
    ): Int? {
        // With no cache entry nothing has been loaded, so the first page is requested.
        val data = cacheByKey[key] ?: return 1

        // 如果已经加载完所有数据，不需要请求
        if (!data.hasMorePages) {
            return null
        }

        // 计算时间对应的页数
        val timePage = (time.inWholeSeconds / 5).toInt() + 1

        // 检查这个时间段是否已经加载过
        for (segment in data.loadedSegments) {
            // Only exact matches count, and a merged segment keeps just the highest page it
            // absorbed, so lower pages are no longer found here.
            if (segment.page == timePage) {
                // 已经加载过这个页数的数据，返回下一页（顺序递增），确保获取新数据
                val nextPage = getNextPage(key)
                return nextPage
            }
        }

        return timePage
    }

    /**
     * 检查是否还有更多页面
     */
    fun hasMorePages(key: CacheKey): Boolean {
        return cacheByKey[key]?.hasMorePages ?: true
    }

    /**
     * 获取下一页页数（顺序递增）
     */
    fun getNextPage(key: CacheKey): Int {
        val data = cacheByKey[key] ?: return 1
        // Yields 1 when there are no segments, for example after appends that were all duplicates.
        return (data.loadedSegments.maxOfOrNull { it.page } ?: 0) + 1
    }

    /**
     * 检查从 start 开始、长度为 duration 的时间段是否已加载
     */
    fun isRangeLoaded(
        key: CacheKey,
        start: Duration,
        duration: Duration,
    ): Boolean {
        val data = cacheByKey[key] ?: return false
        val end = start + duration
        // The whole range must fit inside one merged segment; a range that spans two separate
        // segments counts as not loaded.
        return data.loadedSegments.any { segment ->
            segment.start <= start && segment.end >= end
        }
    }
}
