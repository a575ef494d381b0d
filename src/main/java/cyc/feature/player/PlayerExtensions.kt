/*
 * Connects the player to locally stored download data. Video details and their episodes are saved
 * as one row, with list fields encoded as JSON. They are read back by scanning all rows for the
 * matching videoId and decoding those fields, and anything the row does not store is filled with
 * defaults. Playable files are found through download tasks keyed by video and episode index. Only
 * a completed task with a non-blank path yields a file URI.
 */
package cyc.feature.player

import com.eygraber.uri.Uri
import cyc.data.domain.CollectionStatus
import cyc.data.domain.DownloadTaskStatus
import cyc.data.domain.Episode
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import cyc.data.getDatabase
import kotlinx.serialization.encodeToString
import kotlin.time.Duration
import unnamed.DownloadVideoDetailEntity
import unnamed.VideoMetadata
import unnamed.ProductionInfo
import unnamed.RatingInfo
import unnamed.VideoStatistics

/**
 * 从数据库获取本地缓存的剧集信息
 */
suspend fun getLocalEpisodes(videoId: Int): List<Episode> {
      // Loads every stored detail row and filters it in memory. If several rows share the videoId,
      // the first one wins.
      val entity =
            getDatabase()
                  .downloadVideoDetailDao
                  .getAll().firstOrNull { it.videoId == videoId }
                  ?: return emptyList()
      // An empty list covers two cases: no row exists, or the stored episodes decode to null.
      return entity.decodeEpisodes() ?: emptyList()
}

/**
 * 从数据库获取本地缓存的视频详情
 */
suspend fun getLocalVideoDetail(videoId: Int): VideoDetail? {
      val entity =
            getDatabase()
                  .downloadVideoDetailDao
                  .getAll().firstOrNull { it.videoId == videoId }
                  ?: return null

      // Statistics, collection status, update time and play history are not persisted, so they are
      // rebuilt as defaults. Rating is rebuilt only when a score was stored, with the count
      // falling back to 0 when it is missing.
      return VideoDetail(
            videoId = VideoId(videoId),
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
            metadata = VideoMetadata(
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
            statistics = VideoStatistics(),
            collectionStatus = CollectionStatus.None,
            updatedAt = Duration.ZERO,
            playHistory = null
        )
}

/**
 * 检查本地是否存在缓存文件，并返回本地文件路径
 * 如果有缓存文件，返回文件的 URI，否则返回 null
 * 
 * 使用下载任务表检查已完成的下载任务
 */
suspend fun getLocalVideoUri(videoId: Int, episodeIndex: Int): Uri? {
      // 查找对应的下载任务（download_tasks 表中的这一集）
      val task = getDatabase().downloadTaskDao.getByKey(videoId, episodeIndex)

      // 检查任务状态是否为 Completed
      return if (task?.status == DownloadTaskStatus.Completed) {
            // A null path becomes an empty string, which the blank check below then rejects.
            val filePath = task.filePath.orEmpty()
            if (filePath.isNotBlank()) {
                  Uri.parse("file://$filePath")
            } else {
                  null
            }
      } else {
            // A missing task or any status other than Completed gives null.
            null
      }
}

/**
 * 检查是否有本地缓存文件
 */
suspend fun hasLocalVideoFile(videoId: Int, episodeIndex: Int): Boolean {
      // This checks only the task record; it does not check that the file is actually present on
      // disk.
      return getLocalVideoUri(videoId, episodeIndex) != null
}

/**
 * 保存视频详情信息到本地数据库
 */
suspend fun saveVideoDetailToLocal(detail: VideoDetail, episodes: List<Episode>) {
      // Any exception from JSON encoding or the insert is caught and printed, so the caller cannot
      // tell that the save failed.
      try {
            // Categories, tags, play sources and episodes are stored as JSON strings, which the
            // decode helpers used by getLocalVideoDetail and getLocalEpisodes read back.
            val entity =
                  DownloadVideoDetailEntity(
                        videoId = detail.videoId.value,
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
            getDatabase().downloadVideoDetailDao.insert(entity)
      } catch (e: Exception) {
            println("Failed to save video detail: ${e.message}")
      }
}
