/*
 * Three Migration classes take the schema from version 1 to 4, one step each, and Room chains them
 * by their start and end versions. Each migrate only creates what its own version adds. Every
 * statement uses IF NOT EXISTS, so a table or index already present is left as it is, even if its
 * columns differ.
 */
package cyc.data

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/*
 * Room's auto-migrations of [Database]. Version 1 held watch_history alone; each step adds the
 * next table in the order Database_Impl creates them.
 */

/** Adds the `users` table. */
class Database_AutoMigration_1_2_Impl : Migration(1, 2) {
    override fun migrate(connection: SQLiteConnection) {
        // The group_id, group_name and group_endTime columns hold the user's group as three
        // columns. userId alone is the key, so there is at most one row per user.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `users` (`userId` INTEGER NOT NULL, `username` TEXT NOT NULL, `nickname` TEXT NOT NULL, `email` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `token` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `group_endTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
    }
}

/** Adds the `download_tasks` table. */
class Database_AutoMigration_2_3_Impl : Migration(2, 3) {
    override fun migrate(connection: SQLiteConnection) {
        // The key is (video_id, episode_index), so a video has at most one task per episode.
        // need_parse is a boolean stored as INTEGER. parsed_url, task_id, file_path and
        // error_message are the only nullable columns.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `download_tasks` (`video_id` INTEGER NOT NULL, `episode_index` INTEGER NOT NULL, `episode_name` TEXT NOT NULL, `video_title` TEXT NOT NULL, `cover_url` TEXT NOT NULL, `source_code` TEXT NOT NULL, `download_url` TEXT NOT NULL, `need_parse` INTEGER NOT NULL, `parsed_url` TEXT, `uuid` TEXT NOT NULL, `task_id` INTEGER, `status` INTEGER NOT NULL, `downloaded_bytes` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `file_path` TEXT, `error_message` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`video_id`, `episode_index`))")
    }
}

/** Adds the `download_video_details` table and its unique index. */
class Database_AutoMigration_3_4_Impl : Migration(3, 4) {
    override fun migrate(connection: SQLiteConnection) {
        // Only description and the metadata_*, production_* and rating_* columns may be null.
        // Every other column needs a value when a row is inserted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `download_video_details` (`video_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover_url` TEXT NOT NULL, `description` TEXT, `remarks` TEXT NOT NULL, `episode_count` INTEGER NOT NULL, `categories` TEXT NOT NULL, `tags` TEXT NOT NULL, `play_sources` TEXT NOT NULL, `episodes` TEXT NOT NULL, `metadata_year` TEXT, `metadata_area` TEXT, `metadata_version` TEXT, `production_director` TEXT, `production_original_author` TEXT, `rating_score` REAL, `rating_count` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`video_id`))")
        // This runs after the CREATE TABLE in the same step because the index needs the table to
        // exist. It is also unique on video_id, the column the primary key already covers.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_video_details_video_id` ON `download_video_details` (`video_id`)")
    }
}
