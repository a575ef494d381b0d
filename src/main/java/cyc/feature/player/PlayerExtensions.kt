package cyc.feature.player

import com.eygraber.uri.Uri
import cyc.data.domain.CollectionStatus
import cyc.data.domain.Episode
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import cyc.data.getDatabase
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlin.time.Duration
import unnamed.DownloadManagerHolder
import unnamed.DownloadVideoDetailEntity
import unnamed.MetadataInfo
import unnamed.ProductionInfo
import unnamed.RatingInfo
import unnamed.StatisticsInfo

/**
 * 从数据库获取本地缓存的剧集信息
 */
suspend fun getLocalEpisodes(videoId: Int): List<Episode> {
      val entity =
            getDatabase()
                  .downloadVideoDetailDao()
                  .findById(videoId)
                  ?: return emptyList()
      // A null from decodeEpisodes is treated the same as a missing row: both give an empty list.
      return entity.decodeEpisodes() ?: emptyList()
}

/**
 * 从数据库获取本地缓存的视频详情
 */
suspend fun getLocalVideoDetail(videoId: Int): VideoDetail? {
      val entity =
            getDatabase()
                  .downloadVideoDetailDao()
                  .findById(videoId)
                  ?: return null

      // Only the fields written by saveVideoDetailToLocal are restored, and the rest get neutral
      // defaults. A rating is rebuilt only when a score was stored, and a missing count then reads
      // as 0.
      return VideoDetail(
            videoId = videoId,
            name = entity.name,
            coverUrl = entity.coverUrl,
            description = entity.description,
            remarks = entity.remarks,
            episodeCount = entity.episodeCount,
            categories = entity.decodeCategories(),
            tags = entity.decodeTags(),
            production = ProductionInfo(
                originalAuthor = entity.productionOriginalAuthor,
                director = entity.productionDirector
            ),
            metadata = MetadataInfo(
                year = entity.metadataYear,
                area = entity.metadataArea,
                version = entity.metadataVersion
            ),
            rating = entity.ratingScore?.let { score ->
                RatingInfo(
                    score = score.toFloat(),
                    count = entity.ratingCount ?: 0L
                )
            },
            playSources = entity.decodePlaySources(),
            statistics = StatisticsInfo(),
            collectionStatus = CollectionStatus.None,
            updatedAt = Duration.ZERO,
            playHistory = null
        )
}

/**
 * 检查本地是否存在缓存文件，并返回本地文件路径
 * 如果有缓存文件，返回文件的 URI，否则返回 null
 * 
 * 使用下载管理器检查已完成的下载任务
 */
suspend fun getLocalVideoUri(videoId: Int, episodeIndex: Int): Uri? {
      // 获取下载管理器实例
      val downloadManager = DownloadManagerHolder.getDownloadManager()
      
      // 获取所有任务（使用 first() 获取快照）
      val tasks = downloadManager.observeTasks().first()
      
      // 查找对应的任务
      val task = tasks?.firstOrNull { 
            // Both the video id and the episode index must match, and the first matching task is
            // used.
            it.id.videoId == VideoId(videoId) && it.id.episodeIndex == episodeIndex 
      }

      // 检查任务状态是否为 Completed
      return if (task?.status is cyc.data.domain.DownloadTaskStatusInfo.Completed) {
            val filePath = (task.status as cyc.data.domain.DownloadTaskStatusInfo.Completed).filePath
            // A completed task with a blank path counts as not cached, so hasLocalVideoFile
            // returns false for it.
            if (filePath.isNotBlank()) {
                  Uri.parse("file://$filePath")
            } else {
                  null
            }
      } else {
            null
      }
}

/**
 * 检查是否有本地缓存文件
 */
suspend fun hasLocalVideoFile(videoId: Int, episodeIndex: Int): Boolean {
      // A file counts only when its download task is Completed and has a non-blank path.
      return getLocalVideoUri(videoId, episodeIndex) != null
}

/**
 * 保存视频详情信息到本地数据库
 */
suspend fun saveVideoDetailToLocal(detail: VideoDetail, episodes: List<Episode>) {
      // Serialization and database exceptions are printed and not propagated, so callers carry on
      // as if the save worked.
      try {
            // Lists are stored as JSON strings, which the decode helpers read back when loading.
            val entity =
                  DownloadVideoDetailEntity(
                        id = detail.videoId,
                        name = detail.name,
                        coverUrl = detail.coverUrl,
                        description = detail.description,
                        remarks = detail.remarks,
                        episodeCount = detail.episodeCount,
                        categories = kotlinx.serialization.json.Json.encodeToString(detail.categories),
                        tags = kotlinx.serialization.json.Json.encodeToString(detail.tags),
                        playSources = kotlinx.serialization.json.Json.encodeToString(detail.playSources),
                        episodes = kotlinx.serialization.json.Json.encodeToString(episodes),
                        metadataYear = detail.metadata.year,
                        metadataArea = detail.metadata.area,
                        metadataVersion = detail.metadata.version,
                        productionDirector = detail.production.director,
                        productionOriginalAuthor = detail.production.originalAuthor,
                        ratingScore = detail.rating?.score,
                        ratingCount = detail.rating?.count
                  )
            // Upsert overwrites any row with the same id, so saving again replaces the earlier
            // detail and episodes.
            getDatabase().downloadVideoDetailDao().upsert(entity)
      } catch (e: Exception) {
            println("Failed to save video detail: ${e.message}")
      }
}
