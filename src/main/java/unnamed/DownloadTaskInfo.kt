package unnamed

import cyc.data.domain.VideoId

/** Identifies one episode of a video, the key of a download task. */
data class EpisodeKey(val videoId: VideoId, val episodeIndex: Int)

/** A download task as the download screens show it, built by DownloadTaskEntity.toTaskInfo(). */
typealias DownloadTaskInfo = DownloadTaskSnapshot

/** The items SelectionManager.reload keys by their id: the download tasks. */
typealias KeyedItem = DownloadTaskSnapshot
