package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the `watch_history` table; WatchHistoryDao_Impl holds its SQL. A row is keyed by
 * user, video, episode and source.
 */
interface WatchHistoryDao {
    suspend fun upsertAll(list: List<WatchHistoryEntity>)
    suspend fun queryUnsynced(userId: Int): List<WatchHistoryEntity>
    suspend fun markSynced(userId: Int, videoId: Int, episodeIndex: Int, sourceCode: String)
    suspend fun deleteSyncedVideos(userId: Int, videoIds: List<Int>)
    suspend fun deleteVideos(userId: Int, videoIds: List<Int>)
    suspend fun deleteExcludingVideos(userId: Int, videoIds: List<Int>)
    suspend fun deleteForUser(userId: Int)
    suspend fun findLatestForVideo(userId: Int, videoId: Int): WatchHistoryEntity?
    suspend fun findEpisodeEntry(userId: Int, videoId: Int, episodeIndex: Int, sourceCode: String): WatchHistoryEntity?
    suspend fun upsert(entity: WatchHistoryEntity)

    /** The newest row of each video, newest first; re-emits on every change to the table. */
    fun queryLatestPage(userId: Int, limit: Int, offset: Int): Flow<List<WatchHistoryEntity>>
}
