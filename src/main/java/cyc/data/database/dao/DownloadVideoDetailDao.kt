package cyc.data.database.dao

import unnamed.DownloadVideoDetailEntity

/** Room DAO of the `download_video_details` table; DownloadVideoDetailDao_Impl holds its SQL. */
interface DownloadVideoDetailDao {
    suspend fun getAll(): List<DownloadVideoDetailEntity>
    suspend fun insert(entity: DownloadVideoDetailEntity)
}
