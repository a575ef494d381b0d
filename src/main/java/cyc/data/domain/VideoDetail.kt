package cyc.data.domain

import cyc.core.foundation.Loggable
import cyc.data.getDatabase
import kotlin.time.Duration
import unnamed.AuthManager
import unnamed.ProductionInfo2
import unnamed.RatingInfo
import unnamed.VideoMetadata
import unnamed.VideoStatistics
import unnamed.toPlayHistory

/**
 * Details of one video. playHistory is the remote record; the select and fetch methods weigh it
 * against the newest local watch history.
 */
data class VideoDetail(
    val videoId: VideoId,
    val name: String,
    val coverUrl: String,
    val description: String?,
    val remarks: String,
    val episodeCount: Long,
    val categories: List<CategoryInfo>,
    val tags: List<TagInfo>,
    val production: ProductionInfo2,
    val metadata: VideoMetadata,
    val rating: RatingInfo?,
    val playSources: List<PlaySource>,
    val statistics: VideoStatistics,
    val collectionStatus: CollectionStatus,
    val updatedAt: Duration,
    val playHistory: PlayHistory?,
) : Loggable {

    override val logTag: String get() = "VideoDetail"

    /**
     * Select the best play source based on priority:
     * 1. If history exists, use history's play source
     * 2. If no history, use the first available source
     */
    suspend fun selectPlaySource(): PlaySource? {
        // Returning early skips the session lookup and database query when there is nothing to
        // choose.
        if (playSources.isEmpty()) return null

        val authSession = AuthManager.getInstance().sessionFlow.value
        // Guests never reach the database, so -1 is only passed for a non-guest session without a
        // user id.
        val userId = authSession.userId ?: -1

        // Check for history in database (unless the session is a guest session)
        val watchHistory = if (authSession.isGuest) {
            null
        } else {
            getDatabase().watchHistoryDao.findLatestForVideo(userId, videoId.value)
        }

        // Use more recent source from local or remote database
        val mostRecentSource = when {
            watchHistory == null && playHistory == null -> {
                debug("No history found for play source selection, using first available source")
                null
            }
            watchHistory != null && playHistory == null -> {
                debug("Using local history play source: ${watchHistory.sourceCode}")
                watchHistory.sourceCode
            }
            watchHistory == null && playHistory != null -> {
                debug("Using remote history play source: ${playHistory.playSourceCode}")
                playHistory.playSourceCode
            }
            else -> {
                // Both are non-null here because the earlier branches cover every case where
                // either one is null.
                val localAt = watchHistory!!.lastPlayedAt
                val remoteAt = playHistory!!.lastPlayedAt
                // Strict comparison, so equal timestamps favour the remote history. The same tie
                // rule applies to episodes and single-episode history below.
                if (localAt > remoteAt) {
                    debug("Using local history play source (newer): ${watchHistory.sourceCode} @ $localAt, remote=${playHistory.playSourceCode} @ $remoteAt")
                    watchHistory.sourceCode
                } else {
                    debug("Using remote history play source (newer): ${playHistory.playSourceCode} @ $remoteAt, local=${watchHistory.sourceCode} @ $localAt")
                    playHistory.playSourceCode
                }
            }
        }

        // History keeps the source's code, so the match is by exact code. A source removed since it
        // was watched finds nothing and falls through to the first source.
        val selectedSource = if (mostRecentSource != null) {
            // Try to match the history source code with available sources
            playSources.firstOrNull { it.code == mostRecentSource }
        } else {
            null
        }

        // Fallback to first available source if history source is unavailable
        if (selectedSource == null) {
            val fallbackSource = playSources.firstOrNull()
            if (mostRecentSource != null) {
                debug("History source $mostRecentSource not found in available sources, using first available")
            }
            return fallbackSource
        }
        return selectedSource
    }

    /**
     * Select the initial episode index based on priority:
     * 1. Use the specified [initialIndex] if provided (>= 0)
     * 2. If history exists for the play source, use the most recently watched episode
     * 3. Fallback to the beginning (index 0)
     */
    suspend fun selectEpisodeIndex(initialIndex: Int, playSource: PlaySource?): Int? {
        // Any non-negative index is returned as is, ahead of all history. Logs are 1-based, so
        // index 2 prints EP3.
        if (initialIndex >= 0) {
            debug("Using preferred episode index: EP${initialIndex + 1}")
            return initialIndex
        }//always prioritize caller-provided episode index

        // With no source, no history can match, so history lookup is skipped entirely.
        if (playSource == null) {
            debug("No play source specified, using first episode")
            return 0
        }
        val authSession = AuthManager.getInstance().sessionFlow.value
        val userId = authSession.userId ?: -1

        // Check for episode history in database (unless the session is a guest session)
        val watchHistory = if (authSession.isGuest) {
            null
        } else {
            getDatabase().watchHistoryDao.findLatestForVideo(userId, videoId.value)
        }

        // Remote history only counts when it belongs to the requested play source
        val remote = playHistory?.takeIf { it.playSourceCode == playSource.code }

        // Use more recent episode from local or remote database
        val recentEpisode = when {
            watchHistory != null && watchHistory.sourceCode == playSource.code && remote == null -> {
                debug("Using local episode for source ${playSource.code}: EP${watchHistory.episodeIndex + 1}")
                watchHistory.episodeIndex
            }
            // This is checked after the local-only case, so it covers a missing local record or
            // one made on another source. In either case the matching remote record wins.
            watchHistory?.sourceCode != playSource.code && remote != null -> {
                debug("Using remote episode for source ${playSource.code}: EP${remote.episodeIndex + 1}")
                remote.episodeIndex
            }
            watchHistory != null && watchHistory.sourceCode == playSource.code && remote != null -> {
                val localAt = watchHistory.lastPlayedAt
                val remoteAt = remote.lastPlayedAt
                if (localAt > remoteAt) {
                    debug("Using local episode (newer) for source ${playSource.code}: EP${watchHistory.episodeIndex + 1} @ $localAt, remote=EP${remote.episodeIndex + 1} @ $remoteAt")
                    watchHistory.episodeIndex
                } else {
                    debug("Using remote episode (newer) for source ${playSource.code}: EP${remote.episodeIndex + 1} @ $remoteAt, local=EP${watchHistory.episodeIndex + 1} @ $localAt")
                    remote.episodeIndex
                }
            }
            else -> {
                debug("No history found for source ${playSource.code}, using first episode")
                // This is reached when neither record is on this source, including local history
                // on another source with no remote match.
                0
            }
        }

        return recentEpisode
    }

    /**
     * Fetch play history for a specific episode
     * Checks both local database and property history, returns the most recent one
     */
    suspend fun fetchPlayHistory(episodeIndex: Int, playSource: PlaySource?): PlayHistory? {
        // A negative index or a null source falls back to the remote history's own episode and
        // source. With no remote history, null is returned without a database query.
        val (key, source) = if (episodeIndex < 0 || playSource == null) {
            val history = playHistory ?: return null
            history.episodeIndex to history.playSourceCode
        } else {
            episodeIndex to playSource.code
        }

        val authSession = AuthManager.getInstance().sessionFlow.value
        val userId = authSession.userId ?: -1

        val local = when {
            authSession.isGuest -> null
            else -> getDatabase().watchHistoryDao.findEpisodeEntry(userId, videoId.value, key, source)
        }
        // Remote history only counts when both its episode and its source match the target.
        val remote = playHistory?.takeIf { it.episodeIndex == key && it.playSourceCode == source }

        when {
            local == null && remote == null -> {
                debug("No history found for EP${key + 1}")
                return null
            }

            local == null -> {
                // remote is non-null here because the first branch handled both being null. The
                // safe calls only satisfy the compiler.
                debug("Using remote history for EP${key + 1}: ${remote?.watchedDuration?.inWholeSeconds}s/${remote?.totalDuration?.inWholeSeconds}s")
                return remote
            }

            remote == null -> {
                debug("Using local history for EP${key + 1}: ${local.progress.position.inWholeSeconds}s/${local.progress.duration.inWholeSeconds}s")
                return local.toPlayHistory()
            }

            local.lastPlayedAt > remote.lastPlayedAt -> {
                debug(
                    "Using local history for EP${key + 1} (newer): " +
                        "local=${local.progress.position.inWholeSeconds}s/${local.progress.duration.inWholeSeconds}s @ ${local.lastPlayedAt}, " +
                        "remote=${remote.watchedDuration.inWholeSeconds}s/${remote.totalDuration.inWholeSeconds}s @ ${remote.lastPlayedAt}",
                )
                return local.toPlayHistory()
            }

            else -> {
                debug(
                    "Using remote history for EP${key + 1} (newer): " +
                        "local=${local.progress.position.inWholeSeconds}s/${local.progress.duration.inWholeSeconds}s @ ${local.lastPlayedAt}, " +
                        "remote=${remote.watchedDuration.inWholeSeconds}s/${remote.totalDuration.inWholeSeconds}s @ ${remote.lastPlayedAt}",
                )
                return remote
            }
        }
    }
}
