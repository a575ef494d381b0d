package unnamed

import cyc.data.database.entity.DownloadTaskEntity

/** Room DAO of the `download_tasks` table, keyed by video and episode; DownloadTaskDao_Impl holds its SQL. */
interface DownloadTaskDao {
    suspend fun getAll(): List<DownloadTaskEntity>
    suspend fun deleteByKey(videoId: Int, episodeIndex: Int)
    suspend fun getByKey(videoId: Int, episodeIndex: Int): DownloadTaskEntity?
    suspend fun insert(entity: DownloadTaskEntity)
}
