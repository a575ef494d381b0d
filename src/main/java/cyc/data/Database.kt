package cyc.data

import androidx.room.RoomDatabase
import cyc.data.database.dao.DownloadVideoDetailDao
import unnamed.DownloadTaskDao
import unnamed.UserDao
import unnamed.WatchHistoryDao

/**
 * The app's Room database (file cyc_new_compat.db): watch history, the signed-in user and
 * downloads. Database_Impl is its Room implementation; getDatabase() opens it.
 */
abstract class Database : RoomDatabase() {
    abstract val watchHistoryDao: WatchHistoryDao
    abstract val userDao: UserDao
    abstract val downloadTaskDao: DownloadTaskDao
    abstract val downloadVideoDetailDao: DownloadVideoDetailDao

    companion object {
        /** The schema version; Database_AutoMigration_1_2_Impl to _3_4_Impl lead up to it. */
        const val version = 4
    }
}
