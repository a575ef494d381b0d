/*
 * Builds the concrete Room database behind four tables: watch history, users, download tasks and
 * downloaded video details. The open delegate carries schema version 4. It creates and drops the
 * tables, and on open it checks each live table against an expected TableInfo. Auto migrations
 * move an older file from version 1 through 2 and 3 to 4. The invalidation tracker and
 * clearAllTables work on the same four table names. Each DAO getter reads a Lazy field set in the
 * constructor, so one DAO instance per database object is built on first use and then reused.
 */
package cyc.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import cyc.data.database.dao.DownloadTaskDao_Impl;
import cyc.data.database.dao.DownloadVideoDetailDao;
import cyc.data.database.dao.DownloadVideoDetailDao_Impl;
import cyc.data.database.dao.UserDao_Impl;
import cyc.data.database.dao.WatchHistoryDao_Impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import unnamed.DownloadTaskDao;
import unnamed.UserDao;
import unnamed.WatchHistoryDao;

/**
 * The four table names repeat in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables. Adding or renaming a table means changing every
 * one of these lists together, or later calls will act on an incomplete set of tables.
 */
public final class Database_Impl extends Database {

    @Override
    public RoomOpenDelegate createOpenDelegate() {
// Version 4 is also where the last auto migration in createAutoMigrations ends (3 to 4). The first
// hash string is the same one createAllTables writes into room_master_table, so the two must
// change together.
final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(4, "68f56e8e2c3f81905dc4def959a2c6d9",
        "b8e92f946f4472ad49a0047eb0dc6482"
) {
    @Override
    public void createAllTables(SQLiteConnection connection) {
        // The composite primary key allows one row per user, video, episode index and source code.
        // A second insert with all four values equal collides with the existing row. Every column
        // is NOT NULL, so each field must be set on insert.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `watch_history` (`userId` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `videoTitle` TEXT NOT NULL, `videoThumbnail` TEXT NOT NULL, `episodeIndex` INTEGER NOT NULL, `episodeTitle` TEXT NOT NULL, `episodeCount` INTEGER NOT NULL, `sourceCode` TEXT NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `isSyncedToServer` INTEGER NOT NULL, `progress_position` INTEGER NOT NULL, `progress_duration` INTEGER NOT NULL, `progress_isCompleted` INTEGER NOT NULL, PRIMARY KEY(`userId`, `videoId`, `episodeIndex`, `sourceCode`))");
        // These four single-column indices must also appear, with the same names and ascending
        // order, in the expected TableInfo in onValidateSchema. If they are missing or differ,
        // validation fails.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_watch_history_lastPlayedAt` ON `watch_history` (`lastPlayedAt`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_watch_history_videoId` ON `watch_history` (`videoId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_watch_history_userId` ON `watch_history` (`userId`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_watch_history_isSyncedToServer` ON `watch_history` (`isSyncedToServer`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `users` (`userId` INTEGER NOT NULL, `username` TEXT NOT NULL, `nickname` TEXT NOT NULL, `email` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, `token` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `group_endTime` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // The key is only video_id and episode_index, so source_code is not part of row identity.
        // The same episode from two sources maps to one row. parsed_url, task_id, file_path and
        // error_message are the only nullable columns here.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `download_tasks` (`video_id` INTEGER NOT NULL, `episode_index` INTEGER NOT NULL, `episode_name` TEXT NOT NULL, `video_title` TEXT NOT NULL, `cover_url` TEXT NOT NULL, `source_code` TEXT NOT NULL, `download_url` TEXT NOT NULL, `need_parse` INTEGER NOT NULL, `parsed_url` TEXT, `uuid` TEXT NOT NULL, `task_id` INTEGER, `status` INTEGER NOT NULL, `downloaded_bytes` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `file_path` TEXT, `error_message` TEXT, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`video_id`, `episode_index`))");
        // description, the metadata_, production_ and rating_ columns are nullable. Every other
        // column is NOT NULL, including the text columns categories, tags, play_sources and
        // episodes.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `download_video_details` (`video_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover_url` TEXT NOT NULL, `description` TEXT, `remarks` TEXT NOT NULL, `episode_count` INTEGER NOT NULL, `categories` TEXT NOT NULL, `tags` TEXT NOT NULL, `play_sources` TEXT NOT NULL, `episodes` TEXT NOT NULL, `metadata_year` TEXT, `metadata_area` TEXT, `metadata_version` TEXT, `production_director` TEXT, `production_original_author` TEXT, `rating_score` REAL, `rating_count` INTEGER, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`video_id`))");
        // video_id is already the primary key, so this unique index adds no new constraint.
        // Validation still expects it by name, so removing it breaks the schema check.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_download_video_details_video_id` ON `download_video_details` (`video_id`)");
        // IF NOT EXISTS together with INSERT OR REPLACE on the fixed id 42 keeps a single row that
        // holds the current identity hash.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68f56e8e2c3f81905dc4def959a2c6d9')");
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        // room_master_table is not dropped here, so its identity row stays until createAllTables
        // replaces it.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `watch_history`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `users`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `download_tasks`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `download_video_details`");
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        // Runs on every open, handing the freshly opened connection to the tracker through the
        // static helper defined near the end of the class.
        Database_Impl.initInvalidationTracker(Database_Impl.this, connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        // Runs before any migration step, so triggers are removed from the old schema before it is
        // changed.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    // Compares each table in a fixed order: watch_history, users, download_tasks, then
    // download_video_details. It returns at the first mismatch, so later tables are not checked in
    // that call.
    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        Map<String, Column> _columnsWatchHistory = new LinkedHashMap();
        // The fourth argument is the column's 1-based position in the primary key, and 0 means the
        // column is outside the key. For example, sourceCode has 4 because it is last in PRIMARY
        // KEY(userId, videoId, episodeIndex, sourceCode), while videoTitle has 0.
        _columnsWatchHistory.put("userId", new Column("userId", "INTEGER", true, 1, null, 1));
        _columnsWatchHistory.put("videoId", new Column("videoId", "INTEGER", true, 2, null, 1));
        _columnsWatchHistory.put("videoTitle", new Column("videoTitle", "TEXT", true, 0, null, 1));
        _columnsWatchHistory.put("videoThumbnail", new Column("videoThumbnail", "TEXT", true, 0, null, 1));
        _columnsWatchHistory.put("episodeIndex", new Column("episodeIndex", "INTEGER", true, 3, null, 1));
        _columnsWatchHistory.put("episodeTitle", new Column("episodeTitle", "TEXT", true, 0, null, 1));
        _columnsWatchHistory.put("episodeCount", new Column("episodeCount", "INTEGER", true, 0, null, 1));
        _columnsWatchHistory.put("sourceCode", new Column("sourceCode", "TEXT", true, 4, null, 1));
        _columnsWatchHistory.put("lastPlayedAt", new Column("lastPlayedAt", "INTEGER", true, 0, null, 1));
        _columnsWatchHistory.put("isSyncedToServer", new Column("isSyncedToServer", "INTEGER", true, 0, null, 1));
        _columnsWatchHistory.put("progress_position", new Column("progress_position", "INTEGER", true, 0, null, 1));
        _columnsWatchHistory.put("progress_duration", new Column("progress_duration", "INTEGER", true, 0, null, 1));
        _columnsWatchHistory.put("progress_isCompleted", new Column("progress_isCompleted", "INTEGER", true, 0, null, 1));
        Set<ForeignKey> _foreignKeysWatchHistory = new LinkedHashSet();
        Set<Index> _indicesWatchHistory = new LinkedHashSet();
        // Arguments are the index name, whether it is unique (false here), its columns, and the
        // sort order per column. Both lists must have the same length.
        _indicesWatchHistory.add(new Index("index_watch_history_lastPlayedAt", false, CollectionsKt.listOf("lastPlayedAt"), CollectionsKt.listOf("ASC")));
        _indicesWatchHistory.add(new Index("index_watch_history_videoId", false, CollectionsKt.listOf("videoId"), CollectionsKt.listOf("ASC")));
        _indicesWatchHistory.add(new Index("index_watch_history_userId", false, CollectionsKt.listOf("userId"), CollectionsKt.listOf("ASC")));
        _indicesWatchHistory.add(new Index("index_watch_history_isSyncedToServer", false, CollectionsKt.listOf("isSyncedToServer"), CollectionsKt.listOf("ASC")));
        TableInfo _infoWatchHistory = new TableInfo("watch_history", _columnsWatchHistory, _foreignKeysWatchHistory, _indicesWatchHistory);
        // Reads the live table's columns, foreign keys and indices from the connection, so equals
        // below compares the whole structure and not just the column names.
        TableInfo _existingWatchHistory = TableInfo.Companion.read(connection, "watch_history");
        if (!_infoWatchHistory.equals(_existingWatchHistory)) {
            // The message names the table and its entity class, followed by both the expected and
            // found descriptions, so a mismatch can be diffed by eye.
            return new ValidationResult(false, "watch_history(cyc.data.database.entity.WatchHistoryEntity).\n Expected:\n" + _infoWatchHistory + "\n" + " Found:\n" + _existingWatchHistory);
        }
        Map<String, Column> _columnsUsers = new LinkedHashMap();
        // users has a single-column key, so userId alone carries position 1.
        _columnsUsers.put("userId", new Column("userId", "INTEGER", true, 1, null, 1));
        _columnsUsers.put("username", new Column("username", "TEXT", true, 0, null, 1));
        _columnsUsers.put("nickname", new Column("nickname", "TEXT", true, 0, null, 1));
        _columnsUsers.put("email", new Column("email", "TEXT", true, 0, null, 1));
        _columnsUsers.put("avatarUrl", new Column("avatarUrl", "TEXT", true, 0, null, 1));
        _columnsUsers.put("token", new Column("token", "TEXT", true, 0, null, 1));
        _columnsUsers.put("group_id", new Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsUsers.put("group_name", new Column("group_name", "TEXT", true, 0, null, 1));
        _columnsUsers.put("group_endTime", new Column("group_endTime", "INTEGER", true, 0, null, 1));
        Set<ForeignKey> _foreignKeysUsers = new LinkedHashSet();
        Set<Index> _indicesUsers = new LinkedHashSet();
        TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        TableInfo _existingUsers = TableInfo.Companion.read(connection, "users");
        if (!_infoUsers.equals(_existingUsers)) {
            return new ValidationResult(false, "users(cyc.data.database.entity.UserEntity).\n Expected:\n" + _infoUsers + "\n" + " Found:\n" + _existingUsers);
        }
        Map<String, Column> _columnsDownloadTasks = new LinkedHashMap();
        // video_id and episode_index take key positions 1 and 2. source_code has 0, which matches
        // the two-column PRIMARY KEY in createAllTables.
        _columnsDownloadTasks.put("video_id", new Column("video_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadTasks.put("episode_index", new Column("episode_index", "INTEGER", true, 2, null, 1));
        _columnsDownloadTasks.put("episode_name", new Column("episode_name", "TEXT", true, 0, null, 1));
        _columnsDownloadTasks.put("video_title", new Column("video_title", "TEXT", true, 0, null, 1));
        _columnsDownloadTasks.put("cover_url", new Column("cover_url", "TEXT", true, 0, null, 1));
        _columnsDownloadTasks.put("source_code", new Column("source_code", "TEXT", true, 0, null, 1));
        _columnsDownloadTasks.put("download_url", new Column("download_url", "TEXT", true, 0, null, 1));
        _columnsDownloadTasks.put("need_parse", new Column("need_parse", "INTEGER", true, 0, null, 1));
        // notNull is false here, matching the nullable parsed_url in CREATE TABLE. If either side
        // changes alone, validation reports a mismatch.
        _columnsDownloadTasks.put("parsed_url", new Column("parsed_url", "TEXT", false, 0, null, 1));
        _columnsDownloadTasks.put("uuid", new Column("uuid", "TEXT", true, 0, null, 1));
        _columnsDownloadTasks.put("task_id", new Column("task_id", "INTEGER", false, 0, null, 1));
        _columnsDownloadTasks.put("status", new Column("status", "INTEGER", true, 0, null, 1));
        _columnsDownloadTasks.put("downloaded_bytes", new Column("downloaded_bytes", "INTEGER", true, 0, null, 1));
        _columnsDownloadTasks.put("file_size", new Column("file_size", "INTEGER", true, 0, null, 1));
        _columnsDownloadTasks.put("file_path", new Column("file_path", "TEXT", false, 0, null, 1));
        _columnsDownloadTasks.put("error_message", new Column("error_message", "TEXT", false, 0, null, 1));
        _columnsDownloadTasks.put("created_at", new Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsDownloadTasks.put("updated_at", new Column("updated_at", "INTEGER", true, 0, null, 1));
        Set<ForeignKey> _foreignKeysDownloadTasks = new LinkedHashSet();
        Set<Index> _indicesDownloadTasks = new LinkedHashSet();
        TableInfo _infoDownloadTasks = new TableInfo("download_tasks", _columnsDownloadTasks, _foreignKeysDownloadTasks, _indicesDownloadTasks);
        TableInfo _existingDownloadTasks = TableInfo.Companion.read(connection, "download_tasks");
        if (!_infoDownloadTasks.equals(_existingDownloadTasks)) {
            return new ValidationResult(false, "download_tasks(cyc.data.database.entity.DownloadTaskEntity).\n Expected:\n" + _infoDownloadTasks + "\n" + " Found:\n" + _existingDownloadTasks);
        }
        Map<String, Column> _columnsDownloadVideoDetails = new LinkedHashMap();
        _columnsDownloadVideoDetails.put("video_id", new Column("video_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadVideoDetails.put("name", new Column("name", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("cover_url", new Column("cover_url", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("description", new Column("description", "TEXT", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("remarks", new Column("remarks", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("episode_count", new Column("episode_count", "INTEGER", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("categories", new Column("categories", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("tags", new Column("tags", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("play_sources", new Column("play_sources", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("episodes", new Column("episodes", "TEXT", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("metadata_year", new Column("metadata_year", "TEXT", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("metadata_area", new Column("metadata_area", "TEXT", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("metadata_version", new Column("metadata_version", "TEXT", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("production_director", new Column("production_director", "TEXT", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("production_original_author", new Column("production_original_author", "TEXT", false, 0, null, 1));
        // rating_score is the only REAL column in the schema. The expected type string must stay
        // REAL for the check to pass.
        _columnsDownloadVideoDetails.put("rating_score", new Column("rating_score", "REAL", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("rating_count", new Column("rating_count", "INTEGER", false, 0, null, 1));
        _columnsDownloadVideoDetails.put("created_at", new Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsDownloadVideoDetails.put("updated_at", new Column("updated_at", "INTEGER", true, 0, null, 1));
        Set<ForeignKey> _foreignKeysDownloadVideoDetails = new LinkedHashSet();
        Set<Index> _indicesDownloadVideoDetails = new LinkedHashSet();
        // The true second argument marks this index unique, matching CREATE UNIQUE INDEX in
        // createAllTables.
        _indicesDownloadVideoDetails.add(new Index("index_download_video_details_video_id", true, CollectionsKt.listOf("video_id"), CollectionsKt.listOf("ASC")));
        TableInfo _infoDownloadVideoDetails = new TableInfo("download_video_details", _columnsDownloadVideoDetails, _foreignKeysDownloadVideoDetails, _indicesDownloadVideoDetails);
        TableInfo _existingDownloadVideoDetails = TableInfo.Companion.read(connection, "download_video_details");
        if (!_infoDownloadVideoDetails.equals(_existingDownloadVideoDetails)) {
            return new ValidationResult(false, "download_video_details(cyc.data.database.entity.DownloadVideoDetailEntity).\n Expected:\n" + _infoDownloadVideoDetails + "\n" + " Found:\n" + _existingDownloadVideoDetails);
        }
        // Reached only when all four tables match their expected descriptions.
        return new ValidationResult(true, null);
    }
};
        return _openDelegate;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because no shadow tables or views are declared. The tracker watches
        // just the four named tables.
        final Map<String, String> _shadowTablesMap = new LinkedHashMap();
        Map<String, Set<String>> _viewTables = new LinkedHashMap();
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "watch_history", "users", "download_tasks", "download_video_details");
    }

    @Override
    public void clearAllTables() {
        // false is passed because none of the declared tables has foreign keys. The same four
        // names must be listed here as in the tracker.
        super.performClear(false, "watch_history", "users", "download_tasks", "download_video_details");
    }

    @Override
    public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new LinkedHashMap();
        // Each DAO interface maps to the converter list reported by its implementation's
        // companion. The map is keyed by Kotlin class, so getKotlinClass wraps each Java class.
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(WatchHistoryDao.class), WatchHistoryDao_Impl.Companion.getRequiredConverters());
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(UserDao.class), UserDao_Impl.Companion.getRequiredConverters());
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(DownloadTaskDao.class), DownloadTaskDao_Impl.Companion.getRequiredConverters());
        _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(DownloadVideoDetailDao.class), DownloadVideoDetailDao_Impl.Companion.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // Returned empty because none of the three auto migrations needs a spec object.
        final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new LinkedHashSet();
        return _autoMigrationSpecsSet;
    }

    /**
     * Filled in the constructor by a Kotlin lazy, which by default runs its initializer once under
     * synchronization. Concurrent first calls to getWatchHistoryDao therefore still share one
     * instance.
     */
    public final Lazy _watchHistoryDao;

    /**
     * Factory called only from the lazy initializer in the constructor. Each call builds a new DAO
     * bound to the given database.
     */
    public static WatchHistoryDao_Impl createWatchHistoryDao(Database_Impl database) {
        return new WatchHistoryDao_Impl(database);
    }

    @Override
    public List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
        // Calling getClass forces a NullPointerException right away when the map is null, instead
        // of failing later.
        autoMigrationSpecs.getClass();
        List<Migration> _autoMigrations = new ArrayList();
        // Steps are added in ascending order, 1 to 2, 2 to 3, 3 to 4, so together they can carry a
        // version 1 file up to the delegate's version 4.
        _autoMigrations.add(new Database_AutoMigration_1_2_Impl());
        _autoMigrations.add(new Database_AutoMigration_2_3_Impl());
        _autoMigrations.add(new Database_AutoMigration_3_4_Impl());
        return _autoMigrations;
    }

    public final Lazy _userDao;

    public static UserDao_Impl createUserDao(Database_Impl database) {
        return new UserDao_Impl(database);
    }

    public final Lazy _downloadTaskDao;

    public static DownloadTaskDao_Impl createDownloadTaskDao(Database_Impl database) {
        return new DownloadTaskDao_Impl(database);
    }

    public final Lazy _downloadVideoDetailDao;

    public static DownloadVideoDetailDao_Impl createDownloadVideoDetailDao(Database_Impl database) {
        return new DownloadVideoDetailDao_Impl(database);
    }

    @Override
    public WatchHistoryDao getWatchHistoryDao() {
        // getValue builds the DAO on the first call and returns the cached instance after that.
        // The cast holds because the initializer returns WatchHistoryDao_Impl.
        return (WatchHistoryDao) this._watchHistoryDao.getValue();
    }

    @Override
    public UserDao getUserDao() {
        return (UserDao) this._userDao.getValue();
    }

    @Override
    public DownloadTaskDao getDownloadTaskDao() {
        return (DownloadTaskDao) this._downloadTaskDao.getValue();
    }

    @Override
    public DownloadVideoDetailDao getDownloadVideoDetailDao() {
        return (DownloadVideoDetailDao) this._downloadVideoDetailDao.getValue();
    }

    /**
     * Static bridge used by the anonymous open delegate to reach the database's
     * internalInitInvalidationTracker with the opened connection.
     */
    public static final void initInvalidationTracker(Database_Impl database, SQLiteConnection db) {
        database.internalInitInvalidationTracker(db);
    }

    public Database_Impl() {
        // Each lambda captures this instance, so every DAO is bound to the database that owns it.
        // Nothing is built until the matching getter is called.
        this._watchHistoryDao = LazyKt.lazy(() -> createWatchHistoryDao(Database_Impl.this));
        this._userDao = LazyKt.lazy(() -> createUserDao(Database_Impl.this));
        this._downloadTaskDao = LazyKt.lazy(() -> createDownloadTaskDao(Database_Impl.this));
        this._downloadVideoDetailDao = LazyKt.lazy(() -> createDownloadVideoDetailDao(Database_Impl.this));
    }

    /**
     * Copied from the version constant on Database. The delegate above uses the literal 4, so the
     * two are separate values in this class.
     */
    public static final int version = Database.version;
}
