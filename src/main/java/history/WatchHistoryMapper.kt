package history

import cyc.data.domain.PlayHistory
import unnamed.WatchHistoryEntity
import unnamed.WatchingHistoryVideo

/** A video on the home feed's continue-watching row. */
typealias WatchHistoryItem = WatchingHistoryVideo

/** Turns stored watch-history rows into what the screens and the video details show. */
object WatchHistoryMapper {
    /** Episodes count from 1 on the card; a zero duration shows no progress. */
    fun toItem(entity: WatchHistoryEntity): WatchHistoryItem = WatchingHistoryVideo(
        id = entity.videoId,
        title = entity.videoTitle,
        coverUrl = entity.videoThumbnail,
        currentEpisode = entity.episodeIndex + 1,
        totalEpisodes = entity.episodeCount,
        progress = entity.progress.duration.takeIf { it.isPositive() }
            ?.let { (entity.progress.position / it).toFloat() } ?: 0f,
    )

    fun toPlayHistory(entity: WatchHistoryEntity): PlayHistory = PlayHistory(
        watchedDuration = entity.progress.position,
        totalDuration = entity.progress.duration,
        episodeIndex = entity.episodeIndex,
        playSourceCode = entity.sourceCode,
        lastPlayedAt = entity.lastPlayedAt,
    )
}
