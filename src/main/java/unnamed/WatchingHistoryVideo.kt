package unnamed

import cyc.data.domain.VideoId

/**
 * 观看历史上的一部视频。
 *
 * @param id 视频id
 * @param title 视频标题
 * @param coverUrl 视频封面url
 * @param currentEpisode 当前观看的集数
 * @param totalEpisodes 视频总集数
 * @param progress 观看进度
 * */
data class WatchingHistoryVideo(
    val id: VideoId,
    val title: String,
    val coverUrl: String,
    val currentEpisode: Int,
    val totalEpisodes: Int,
    val progress: Float,
)
