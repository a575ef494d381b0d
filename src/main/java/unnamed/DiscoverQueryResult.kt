package unnamed

import cyc.data.domain.VideoDetail

/**
 * 发现页视频查询的结果类
 * @param page 当前页码
 * @param videos 当前页面的视频列表
 */
data class DiscoverQueryResult(
    val total: Int,
    val page: Int,
    val pageCount: Int,
    val videos: List<VideoDetail>
)
