/*
 * Holds one video's detail data and decides where playback should resume: which play source, which
 * episode index, and which progress record to use. Each of the three selection methods reads the
 * current auth session. Unless the user is a guest, it also queries the database for a local watch
 * record and weighs that against the remote playHistory carried on this object. The later
 * lastPlayedAt wins, and ties go to the remote record. selectEpisodeIndex and getPlayHistory
 * accept a PlaySource of the kind selectPlaySource returns, and getPlayHistory takes an index like
 * the one selectEpisodeIndex yields.
 */
package cyc.legacy.data.domain

import cyc.core.foundation.Loggable
import cyc.legacy.data.getDatabase
import unnamed.AuthManager
import unnamed.LogSettings
import unnamed.ProductionInfo
import unnamed.VideoMetadata
import unnamed.VideoRating
import unnamed.VideoStatistics
import unnamed.WatchHistoryEntity
import kotlin.time.Duration

/**
 * 视频详情。
 */
class VideoDetail(
    /**
     * 视频 id。
     */
    val videoId: VideoId,
    /**
     * 名称。
     */
    val name: String,
    /**
     * 封面 url。
     */
    val coverUrl: String,
    /**
     * 描述。
     */
    val description: String?,
    /**
     * 备注。
     */
    val remarks: String,
    /**
     * 总集数量。
     */
    val episodeCount: Long,
    /**
     * 分类列表。
     */
    val categories: List<Category>,
    /**
     * 标签列表。
     */
    val tags: List<Tag>,
    /**
     * 制作信息。
     */
    val production: ProductionInfo,
    /**
     * 元数据。
     */
    val metadata: VideoMetadata,
    /**
     * 评分。
     */
    val rating: VideoRating?,
    /**
     * 播放来源列表。
     */
    val playSources: List<PlaySource>,
    /**
     * 统计信息。
     */
    val statistics: VideoStatistics,
    /**
     * 收藏状态。
     */
    val collectionStatus: CollectionStatus,
    /**
     * 更新时间。
     */
    val updatedAt: Duration,
    /**
     * 远程播放历史。
     */
    val playHistory: PlayHistory?,
) : Loggable {
    override val logTag: String = "VideoDetail"

    /**
     * 选择可用的播放源。
     *
     * 优先使用播放历史中记录的源；如果历史源不可用，则使用第一个可用源；
     * 如果没有播放历史，则使用第一个播放源。
     *
     * @return 选择的播放源，如果没有可用播放源则返回 null
     */
    suspend fun selectPlaySource(): PlaySource? {
        // With no sources there is nothing to pick, so the method returns before touching the
        // session or database; this also guarantees that playSources.first() below cannot throw.
        if (playSources.isEmpty()) return null
        val authSession = AuthManager.getInstance().session.value
        // A missing userId becomes -1; it is only used for the database query, which guests skip
        // entirely, leaving localHistory null.
        val userId = authSession.userId ?: -1
        // 获取本地播放历史
        val localHistory = authSession.isGuest.takeUnless { it }
            ?.let { getDatabase().watchHistoryDao().getLatest(userId, videoId) }
        // The remote record's source code may name a source that is not in playSources; that case
        // is handled after the when.
        val remoteHistory = playHistory
        // 确定要使用的播放源代码（本地与远程历史都存在时取较新的，否则取存在的那个）
        val preferredSourceCode = when {
            localHistory == null && remoteHistory == null -> {
                if (LogSettings.isDebugEnabled()) debug("No history found for play source selection, using first available source")
                null
            }
            localHistory != null && remoteHistory == null -> {
                if (LogSettings.isDebugEnabled()) debug("Using local history play source: ${localHistory.sourceCode}")
                localHistory.sourceCode
            }
            localHistory == null && remoteHistory != null -> {
                if (LogSettings.isDebugEnabled()) debug("Using remote history play source: ${remoteHistory.playSourceCode}")
                remoteHistory.playSourceCode
            }
            // The comparison is strict, so equal lastPlayedAt values choose the remote source; for
            // example, local at 100 and remote at 100 gives the remote code.
            localHistory != null && remoteHistory != null -> {
                // 两者都存在时，选择更新的历史记录
                if (localHistory.lastPlayedAt > remoteHistory.lastPlayedAt) {
                    if (LogSettings.isDebugEnabled()) debug(
                        "Using local history play source (newer): ${localHistory.sourceCode} @ ${localHistory.lastPlayedAt}, remote=${remoteHistory.playSourceCode} @ ${remoteHistory.lastPlayedAt}"
                    )
                    localHistory.sourceCode
                } else {
                    if (LogSettings.isDebugEnabled()) debug(
                        "Using remote history play source (newer): ${remoteHistory.playSourceCode} @ ${remoteHistory.lastPlayedAt}, local=${localHistory.sourceCode} @ ${localHistory.lastPlayedAt}"
                    )
                    remoteHistory.playSourceCode
                }
            }

            else -> null
        }
        // A preferred code missing from playSources, or no preference at all, falls through to
        // run, which returns the first source straight from the function; for example, history
        // code B with sources [A, C] yields A.
        val selectedSource = preferredSourceCode?.let { code ->
            playSources.find { it.code == code }
        } ?: run {
            val firstSource = playSources.first()
            // Only logs when history existed but named a source that is no longer offered.
            if (preferredSourceCode != null) {
                if (LogSettings.isDebugEnabled()) debug("History source $preferredSourceCode not found in available sources, using first available")
            }
            return firstSource
        }
        return selectedSource
    }

    /**
     * 选择播放集数。
     *
     * 优先使用指定的索引；如果没有指定索引，则基于播放历史和选定的源来决定。
     * 比较本地和远程播放历史，选择更新的那个。
     *
     * @param preferredEpisodeIndex 用户期望的集数索引，-1 表示让系统选择
     * @param selectedSource 已经确定的播放源（可能为 null）
     * @return 选择的集数索引
     */
    suspend fun selectEpisodeIndex(
        preferredEpisodeIndex: Int,
        selectedSource: PlaySource?,
    ): Int? {
        // 确定最终的集数索引
        val result = if (preferredEpisodeIndex >= 0) {
            // A non-negative request wins outright and is returned as given, without being
            // compared to episodeCount or to the source's episodes.
            if (LogSettings.isDebugEnabled()) debug("Using preferred episode index: EP${preferredEpisodeIndex + 1}")
            preferredEpisodeIndex
        } else if (selectedSource == null) {
            // 如果没有选定播放源，使用第一集
            if (LogSettings.isDebugEnabled()) debug("No play source specified, using first episode")
            // Without a source there is no history to match, so index 0 is chosen; the EP${index +
            // 1} labels in the logs show that 0 is the first episode.
            0
        } else {
            val authSession = AuthManager.getInstance().session.value
            val userId = authSession.userId ?: -1
            // Unlike getPlayHistory, this reads the latest local record for the video regardless
            // of source, so it may belong to a different source; guests get null.
            val localHistory = authSession.isGuest.takeUnless { it }
                ?.let { getDatabase().watchHistoryDao().getLatest(userId, videoId) }
            // The remote record counts only if it was made on the selected source; otherwise it is
            // treated as absent.
            val remoteHistory = playHistory?.takeIf { it.playSourceCode == selectedSource.code }
            when {
                // 本地历史与选定源相同且没有远程历史
                localHistory?.sourceCode == selectedSource.code
                        && remoteHistory == null -> {
                    // Reached when the latest local record is on the selected source and there is
                    // no matching remote record.
                    if (LogSettings.isDebugEnabled()) debug("Using local episode for source ${selectedSource.code}: EP${localHistory.episodeIndex + 1}")
                    localHistory.episodeIndex
                }
                // 本地历史与选定源不同但有远程历史
                localHistory?.sourceCode != selectedSource.code
                        && remoteHistory != null -> {
                    // Covers both a missing local record and one on another source; for example,
                    // with A selected, local on B at index 2 and remote on A at index 4, the
                    // result is 4.
                    if (LogSettings.isDebugEnabled()) debug("Using remote episode for source ${selectedSource.code}: EP${remoteHistory.episodeIndex + 1}")
                    remoteHistory.episodeIndex
                }
                // 两者都存在且源相同，选择更新的
                localHistory?.sourceCode == selectedSource.code
                        && remoteHistory != null -> {
                    // The comparison is strict, so ties pick the remote index; for example, local
                    // on A at index 1 at time 100 and remote on A at index 3 at time 200 returns
                    // 3.
                    if (localHistory.lastPlayedAt > remoteHistory.lastPlayedAt) {
                        if (LogSettings.isDebugEnabled()) debug("Using local episode (newer) for source ${selectedSource.code}: EP${localHistory.episodeIndex + 1} @ ${localHistory.lastPlayedAt}, remote=EP${remoteHistory.episodeIndex + 1} @ ${remoteHistory.lastPlayedAt}")
                        localHistory.episodeIndex
                    } else {
                        if (LogSettings.isDebugEnabled()) debug("Using remote episode (newer) for source ${selectedSource.code}: EP${remoteHistory.episodeIndex + 1} @ ${remoteHistory.lastPlayedAt}, local=EP${localHistory.episodeIndex + 1} @ ${localHistory.lastPlayedAt}")
                        remoteHistory.episodeIndex
                    }
                }
                // 其他情况，默认使用第一集
                else -> {
                    // Also reached when the only history is a local record for a different source,
                    // or when neither record exists.
                    if (LogSettings.isDebugEnabled()) debug("No history found for source ${selectedSource.code}, using first episode")
                    0
                }
            }
        }
        // Every branch above yields an Int, so the nullable return type never actually carries
        // null from this method.
        return result
    }

    /**
     * 解析播放历史。
     *
     * 根据选定的集数和源，获取对应的播放历史。
     * 比较本地和远程历史记录，选择更新的那个。
     *
     * @param selectedEpisodeIndex 选定的集数索引，-1 表示没有选定集数
     * @param selectedSource 选定的播放源（可能为 null）
     * @return 解析后的播放历史，如果没有找到则返回 null
     */
    suspend fun getPlayHistory(
        selectedEpisodeIndex: Int,
        selectedSource: PlaySource?,
    ): PlayHistory? {
        // 确定查询条件（集数和源）
        val (lookupEpisodeIndex, lookupSourceCode) = if (selectedEpisodeIndex >= 0 && selectedSource != null) {
            // An explicit episode and source are needed together; if either is missing, the lookup
            // key is taken from the remote record instead.
            selectedEpisodeIndex to selectedSource.code
        } else {
            // Without an explicit key and without remote history there is nothing to look up, so
            // null is returned before any session or database access.
            val remoteHistory = playHistory ?: return null
            // In this fallback the remote record matches its own key, so remoteHistory below is
            // non-null; for example, remote at index 4 on source X leads to a local lookup of
            // index 4 on X.
            remoteHistory.episodeIndex to remoteHistory.playSourceCode
        }
        val authSession = AuthManager.getInstance().session.value
        // The local lookup matches the exact episode and source for this user, and guests skip it
        // and get null, the same as the other two methods.
        val userId = authSession.userId ?: -1
        // 获取本地播放历史
        val localHistory = authSession.isGuest.takeUnless { it }
            ?.let { getDatabase().watchHistoryDao().getByEpisode(userId, videoId, lookupEpisodeIndex, lookupSourceCode) }
        // The remote record is used only when both its episode index and its source equal the
        // lookup key.
        val remoteHistory = playHistory
            ?.takeIf { it.episodeIndex == lookupEpisodeIndex && it.playSourceCode == lookupSourceCode }
        // 根据历史记录的存在情况选择最新的历史
        val result = when {
            // With no local record, the result is the matching remote record, or null when that is
            // absent too.
            localHistory == null -> {
                if (remoteHistory == null) {
                    if (LogSettings.isDebugEnabled()) debug("No history found for EP${lookupEpisodeIndex + 1}")
                    null
                } else {
                    if (LogSettings.isDebugEnabled()) debug(
                        "Using remote history for EP${lookupEpisodeIndex + 1}: ${
                            remoteHistory?.let {
                                it.watchedDuration.inWholeSeconds
                            }
                        }s/${
                            remoteHistory?.let {
                                it.totalDuration.inWholeSeconds
                            }
                        }s"
                    )
                    remoteHistory
                }
            }
            // When only the local record exists, it is converted with toPlayHistory so that both
            // sources return the same type.
            remoteHistory == null -> {
                if (LogSettings.isDebugEnabled()) debug(
                    "Using local history for EP${lookupEpisodeIndex + 1}: ${
                        localHistory.progress.watchedDuration.inWholeSeconds
                    }s/${
                        localHistory.progress.totalDuration.inWholeSeconds
                    }s"
                )
                localHistory.toPlayHistory()
            }
            // When both exist, local wins only if it is strictly newer; equal timestamps fall to
            // the else branch and return the remote record.
            localHistory.lastPlayedAt > remoteHistory.lastPlayedAt -> {
                // 本地历史更新，使用本地历史
                if (LogSettings.isDebugEnabled()) debug(
                    "Using local history for EP${lookupEpisodeIndex + 1} (newer): local=${
                        localHistory.progress.watchedDuration.inWholeSeconds
                    }s/${
                        localHistory.progress.totalDuration.inWholeSeconds
                    }s @ ${localHistory.lastPlayedAt}, remote=${
                        remoteHistory.watchedDuration.inWholeSeconds
                    }s/${
                        remoteHistory.totalDuration.inWholeSeconds
                    }s @ ${remoteHistory.lastPlayedAt}"
                )
                localHistory.toPlayHistory()
            }
            else -> {
                if (LogSettings.isDebugEnabled()) debug(
                    "Using remote history for EP${lookupEpisodeIndex + 1} (newer): local=${
                        localHistory.progress.watchedDuration.inWholeSeconds
                    }s/${
                        localHistory.progress.totalDuration.inWholeSeconds
                    }s @ ${localHistory.lastPlayedAt}, remote=${
                        remoteHistory.watchedDuration.inWholeSeconds
                    }s/${
                        remoteHistory.totalDuration.inWholeSeconds
                    }s @ ${remoteHistory.lastPlayedAt}"
                )
                remoteHistory
            }
        }
        return result
    }

    /**
     * 将本地观看记录转换为 PlayHistory。
     */
    fun WatchHistoryEntity.toPlayHistory(): PlayHistory = PlayHistory(
        watchedDuration = progress.watchedDuration,
        totalDuration = progress.totalDuration,
        episodeIndex = episodeIndex,
        playSourceCode = sourceCode,
        lastPlayedAt = lastPlayedAt,
    )

    /**
     * Lists every constructor property by name, with no truncation of the lists or nested objects.
     */
    override fun toString(): String =
        "VideoDetail(" +
                "id=${videoId}, " +
                "name=$name, " +
                "coverUrl=$coverUrl, " +
                "description=$description, " +
                "remarks=$remarks, " +
                "episodeCount=$episodeCount, " +
                "categories=$categories, " +
                "tags=$tags, " +
                "production=$production, " +
                "metadata=$metadata, " +
                "rating=$rating, " +
                "playSources=$playSources, " +
                "statistics=$statistics, " +
                "collectionStatus=$collectionStatus, " +
                "updatedAt=$updatedAt, " +
                "playHistory=$playHistory" +
                ")"

    /**
     * Value equality over all sixteen constructor properties, compared in declaration order and
     * stopping at the first difference; logTag is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoDetail) return false
        if (videoId != other.videoId) return false
        if (name != other.name) return false
        if (coverUrl != other.coverUrl) return false
        if (description != other.description) return false
        if (remarks != other.remarks) return false
        if (episodeCount != other.episodeCount) return false
        if (categories != other.categories) return false
        if (tags != other.tags) return false
        if (production != other.production) return false
        if (metadata != other.metadata) return false
        if (rating != other.rating) return false
        if (playSources != other.playSources) return false
        if (statistics != other.statistics) return false
        if (collectionStatus != other.collectionStatus) return false
        if (updatedAt != other.updatedAt) return false
        if (playHistory != other.playHistory) return false
        return true
    }

    /**
     * Combines the same sixteen properties as equals with the 31 multiplier, so equal objects hash
     * alike; nullable description, rating and playHistory contribute 0 when null.
     */
    override fun hashCode(): Int {
        var result = videoId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + remarks.hashCode()
        result = 31 * result + episodeCount.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + production.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + playSources.hashCode()
        result = 31 * result + statistics.hashCode()
        result = 31 * result + collectionStatus.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + (playHistory?.hashCode() ?: 0)
        return result
    }
}
