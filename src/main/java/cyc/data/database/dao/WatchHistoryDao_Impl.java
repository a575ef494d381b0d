/*
 * Stores and reads a user's watch history rows in the `watch_history` table through Room's
 * connection API. Judging by the upsert's UPDATE, rows are told apart by user, video, episode
 * index and source code. Each suspending public method holds or builds its SQL, then passes a
 * lambda to `DBUtil.performSuspending`, which runs a static helper on a borrowed connection.
 * Writes run inside a transaction; reads run read-only without one. The four row readers share one
 * mapping: find every column by name, read the raw values, turn the stored longs back into
 * `Instant` and `Duration` through `TimeConverters`, and throw on NULL time values.
 * `queryLatestPage` returns a Flow that reruns its query whenever `watch_history` changes, and
 * every whole-entity write goes through the single `upsertAdapter` built in the constructor.
 */
package cyc.data.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cyc.data.domain.VideoId;
import cyc.data.domain.WatchProgress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.time.Duration;
import kotlin.time.Instant;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.flow.Flow;
import unnamed.TimeConverters;
import unnamed.WatchHistoryDao;
import unnamed.WatchHistoryEntity;

/**
 * Implements `WatchHistoryDao`. The instance state is only the database and the upsert adapter, so
 * one instance can serve every call.
 */
public final class WatchHistoryDao_Impl implements WatchHistoryDao {
    /**
     * Gives callers static access to `getRequiredConverters` without needing a DAO instance.
     */
    public static final Companion Companion = new Companion(null);
    public static final int VERSION = 8;
    /**
     * The Room database that every method runs against. Each call borrows a connection for just
     * that one block of work, and the static helpers never keep the connection.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and shared by `upsert` and `upsertAll`. Room's upsert adapter
     * first tries the INSERT, and if that fails on a uniqueness conflict it runs the UPDATE for
     * the same entity.
     */
    public final EntityUpsertAdapter<WatchHistoryEntity> upsertAdapter;

    /**
     * Pairs an INSERT adapter with an UPDATE adapter over the same thirteen columns in the same
     * order. This lets one entity fill either statement: positions 1 to 13 carry the row, and the
     * UPDATE alone adds positions 14 to 17 for its WHERE.
     */
    public WatchHistoryDao_Impl(RoomDatabase database) {
        this.database = database;
        this.upsertAdapter = new EntityUpsertAdapter<>(new EntityInsertAdapter<WatchHistoryEntity>() {
            @Override
            public String createQuery() {
                // The order of this column list sets bind positions 1 to 13 in both bind methods.
                // Adding or moving a column means changing this list, the UPDATE's SET list and
                // both bind methods together.
                return "INSERT INTO `watch_history` (`userId`,`videoId`,`videoTitle`,`videoThumbnail`,`episodeIndex`,`episodeTitle`,`episodeCount`,`sourceCode`,`lastPlayedAt`,`isSyncedToServer`,`progress_position`,`progress_duration`,`progress_isCompleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SQLiteStatement statement, WatchHistoryEntity entity) {
                // Integer fields are bound as SQLite integers through `bindLong`. Text fields go
                // through `bindText` without a null branch, unlike the time fields below.
                statement.bindLong(1, entity.getUserId());
                statement.bindLong(2, entity.getVideoId());
                statement.bindText(3, entity.getVideoTitle());
                statement.bindText(4, entity.getVideoThumbnail());
                statement.bindLong(5, entity.getEpisodeIndex());
                statement.bindText(6, entity.getEpisodeTitle());
                statement.bindLong(7, entity.getEpisodeCount());
                statement.bindText(8, entity.getSourceCode());
                // If `fromInstant` returns null, column 9 is written as SQL NULL. Every reader in
                // this class throws on a NULL `lastPlayedAt`, so such a row can be stored but
                // never read back.
                TimeConverters timeConverters = TimeConverters.INSTANCE;
                Long lastPlayedAtMillis = timeConverters.fromInstant(entity.getLastPlayedAt());
                if (lastPlayedAtMillis == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, lastPlayedAtMillis.longValue());
                }
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so
                // writing and then reading a flag returns the same value.
                int synced = entity.isSyncedToServer() ? 1 : 0;
                statement.bindLong(10, synced);
                WatchProgress progress = entity.getProgress();
                // Position and duration are converted from their raw values; the readers box them
                // back through WatchProgress.of.
                Long positionMillis = timeConverters.fromDuration(progress.getPosition());
                // If the converted position is null, column 11 is written as NULL. A reader that
                // reaches such a row throws, and the whole list it was building is lost.
                if (positionMillis == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, positionMillis.longValue());
                }
                Long durationMillis = timeConverters.fromDuration(progress.getDuration());
                if (durationMillis == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, durationMillis.longValue());
                }
                // Stored as 1 or 0, in the same way as `isSyncedToServer`.
                int completed = progress.isCompleted() ? 1 : 0;
                statement.bindLong(13, completed);
            }
        }, new EntityDeleteOrUpdateAdapter<WatchHistoryEntity>() {
            @Override
            public String createQuery() {
                // The WHERE uses `userId`, `videoId`, `episodeIndex` and `sourceCode`. On an
                // insert conflict, the row with those four values is overwritten in every column,
                // including `isSyncedToServer`, so an upsert can reset a synced row to unsynced.
                return "UPDATE `watch_history` SET `userId` = ?,`videoId` = ?,`videoTitle` = ?,`videoThumbnail` = ?,`episodeIndex` = ?,`episodeTitle` = ?,`episodeCount` = ?,`sourceCode` = ?,`lastPlayedAt` = ?,`isSyncedToServer` = ?,`progress_position` = ?,`progress_duration` = ?,`progress_isCompleted` = ? WHERE `userId` = ? AND `videoId` = ? AND `episodeIndex` = ? AND `sourceCode` = ?";
            }

            @Override
            public void bind(SQLiteStatement statement, WatchHistoryEntity entity) {
                // Positions 1 to 13 must stay in step with the INSERT adapter's bind. A change
                // made to one bind method and not the other would write shifted values on updates
                // only.
                statement.bindLong(1, entity.getUserId());
                statement.bindLong(2, entity.getVideoId());
                statement.bindText(3, entity.getVideoTitle());
                statement.bindText(4, entity.getVideoThumbnail());
                statement.bindLong(5, entity.getEpisodeIndex());
                statement.bindText(6, entity.getEpisodeTitle());
                statement.bindLong(7, entity.getEpisodeCount());
                statement.bindText(8, entity.getSourceCode());
                TimeConverters timeConverters = TimeConverters.INSTANCE;
                Long lastPlayedAtMillis = timeConverters.fromInstant(entity.getLastPlayedAt());
                if (lastPlayedAtMillis == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, lastPlayedAtMillis.longValue());
                }
                int synced = entity.isSyncedToServer() ? 1 : 0;
                statement.bindLong(10, synced);
                WatchProgress progress = entity.getProgress();
                Long positionMillis = timeConverters.fromDuration(progress.getPosition());
                if (positionMillis == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, positionMillis.longValue());
                }
                Long durationMillis = timeConverters.fromDuration(progress.getDuration());
                if (durationMillis == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, durationMillis.longValue());
                }
                int completed = progress.isCompleted() ? 1 : 0;
                statement.bindLong(13, completed);
                // Positions 14 to 17 repeat the entity's own key values for the WHERE. Because the
                // SET writes those same values, an update never moves a row to a different key.
                statement.bindLong(14, entity.getUserId());
                statement.bindLong(15, entity.getVideoId());
                statement.bindLong(16, entity.getEpisodeIndex());
                statement.bindText(17, entity.getSourceCode());
            }
        });
    }

    @Override
    public Object upsertAll(final List list, Continuation continuation) {
        // The arguments `false, true` ask for a writable connection inside a transaction; the
        // lambda runs there.
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.upsertAllOnConnection(this, list, connection), continuation);
        // If the call suspended, the coroutine marker must be returned unchanged so the caller
        // resumes later. Otherwise the helper's result is dropped and `Unit` is returned, because
        // the interface method yields nothing.
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    /**
     * Static, so the lambda captures only the dao, the list and the connection. The list is handed
     * over as a raw `Iterable`, and the adapter upserts its elements one after another on this
     * connection.
     */
    public static Unit upsertAllOnConnection(WatchHistoryDao_Impl dao, List list, SQLiteConnection connection) {
        dao.upsertAdapter.upsert(connection, (Iterable) list);
        return Unit.INSTANCE;
    }

    @Override
    public Object queryUnsynced(final int userId, Continuation continuation) {
        // The subquery finds each video's newest `lastPlayedAt` over all of the user's rows,
        // synced or not, and the outer query keeps only unsynced rows at that time. Example: video
        // 7 has an unsynced row at t=100 and a synced row at t=200. The maximum is 200, the synced
        // row fails `isSyncedToServer = 0`, and the older unsynced row is not returned, so video 7
        // yields nothing. Rows that tie at the maximum are all kept.
        final String sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND isSyncedToServer = 0\n    AND (videoId, lastPlayedAt) IN (\n      SELECT videoId, MAX(lastPlayedAt)\n      FROM watch_history\n      WHERE userId = ?\n      GROUP BY videoId\n    )\n    ORDER BY lastPlayedAt DESC\n    ";
        // The arguments `true, false` ask for a read-only connection with no transaction around
        // the query.
        return DBUtil.performSuspending(this.database, true, false,
                connection -> WatchHistoryDao_Impl.queryUnsyncedOnConnection(sql, userId, connection), continuation);
    }

    /**
     * Returns a new ArrayList of entities, newest first. The list is empty when no row matches.
     */
    public static List queryUnsyncedOnConnection(String sql, int userId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            long userIdValue = userId;
            // The SQL has two placeholders for the same value: one in the outer WHERE and one in
            // the subquery. Both get this user, so the per-video maximum is taken only over this
            // user's own rows.
            statement.bindLong(1, userIdValue);
            statement.bindLong(2, userIdValue);
            // Column indexes are looked up by name in the SELECT * result. A column missing from
            // the table throws here, before any row is read.
            int userIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId");
            int videoIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoId");
            int videoTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoTitle");
            int videoThumbnailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoThumbnail");
            int episodeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeIndex");
            int episodeTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeTitle");
            int episodeCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeCount");
            int sourceCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sourceCode");
            int lastPlayedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastPlayedAt");
            int syncedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSyncedToServer");
            int positionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_position");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_duration");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_isCompleted");
            ArrayList arrayList = new ArrayList();
            // Each `step()` moves to the next result row, and the loop ends when `step()` returns
            // false.
            while (statement.step()) {
                // Integer columns are read as long and narrowed to int with a cast.
                int rowUserId = (int) statement.getLong(userIdColumn);
                int videoId = VideoId.of((int) statement.getLong(videoIdColumn));
                String videoTitle = statement.getText(videoTitleColumn);
                String videoThumbnail = statement.getText(videoThumbnailColumn);
                int episodeIndex = (int) statement.getLong(episodeIndexColumn);
                String episodeTitle = statement.getText(episodeTitleColumn);
                int episodeCount = (int) statement.getLong(episodeCountColumn);
                String sourceCode = statement.getText(sourceCodeColumn);
                Long lastPlayedAtMillis;
                // NULL must be tested before `getLong`. SQLite returns 0 for a NULL integer read,
                // which would turn a missing time into a real one.
                if (statement.isNull(lastPlayedAtColumn)) {
                    lastPlayedAtMillis = null;
                } else {
                    lastPlayedAtMillis = Long.valueOf(statement.getLong(lastPlayedAtColumn));
                }
                Instant lastPlayedAt = TimeConverters.INSTANCE.toInstant(lastPlayedAtMillis);
                // A NULL column, or a null from the converter, throws `IllegalStateException`.
                // Rows already collected are discarded, and the finally block still closes the
                // statement.
                if (lastPlayedAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                }
                // Any nonzero stored value reads as true, so a stored 2 also counts as synced.
                boolean synced = ((int) statement.getLong(syncedColumn)) != 0;
                TimeConverters timeConverters = TimeConverters.INSTANCE;
                // Applies the same NULL-before-read test inline to the position column, then
                // rejects a null result.
                Duration position = timeConverters.toDuration(statement.isNull(positionColumn) ? null : Long.valueOf(statement.getLong(positionColumn)));
                if (position == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                // Same treatment for the duration column. A NULL here aborts the read just as a
                // NULL position does.
                Duration duration = timeConverters.toDuration(statement.isNull(durationColumn) ? null : Long.valueOf(statement.getLong(durationColumn)));
                if (duration == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                boolean completed = ((int) statement.getLong(completedColumn)) != 0;
                WatchProgress progress = WatchProgress.of(position, duration, completed);
                arrayList.add(new WatchHistoryEntity(rowUserId, videoId, videoTitle, videoThumbnail, episodeIndex, episodeTitle, episodeCount, sourceCode, progress, lastPlayedAt, synced, null));
            }
            return arrayList;
        } finally {
            // Closing in finally releases the prepared statement on the normal return and on every
            // throw above.
            statement.close();
        }
    }

    @Override
    public Object findEpisodeEntry(final int userId, final int videoId, final int episodeIndex, final String sourceCode, Continuation continuation) {
        final String sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND videoId = ?\n    AND episodeIndex = ?\n    AND sourceCode = ?\n    ";
        return DBUtil.performSuspending(this.database, true, false,
                connection -> WatchHistoryDao_Impl.findEpisodeEntryOnConnection(sql, userId, videoId, episodeIndex, sourceCode, connection), continuation);
    }

    public static WatchHistoryEntity findEpisodeEntryOnConnection(String sql, int userId, int videoId, int episodeIndex, String sourceCode, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            long userIdValue = userId;
            statement.bindLong(1, userIdValue);
            statement.bindLong(2, videoId);
            statement.bindLong(3, episodeIndex);
            // Bind positions 1 to 4 follow the order of the `?` marks in the SQL: user, video,
            // episode, source.
            statement.bindText(4, sourceCode);
            int userIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId");
            int videoIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoId");
            int videoTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoTitle");
            int videoThumbnailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoThumbnail");
            int episodeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeIndex");
            int episodeTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeTitle");
            int episodeCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeCount");
            int sourceCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sourceCode");
            int lastPlayedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastPlayedAt");
            int syncedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSyncedToServer");
            int positionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_position");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_duration");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_isCompleted");
            // Stays null unless a row is found, and that null is what the caller receives for a
            // missing entry.
            WatchHistoryEntity watchHistoryEntity = null;
            // An `if` rather than a loop, so at most the first result row is mapped and any
            // further rows are ignored.
            if (statement.step()) {
                int rowUserId = (int) statement.getLong(userIdColumn);
                int rowVideoId = VideoId.of((int) statement.getLong(videoIdColumn));
                String videoTitle = statement.getText(videoTitleColumn);
                String videoThumbnail = statement.getText(videoThumbnailColumn);
                int rowEpisodeIndex = (int) statement.getLong(episodeIndexColumn);
                String episodeTitle = statement.getText(episodeTitleColumn);
                int episodeCount = (int) statement.getLong(episodeCountColumn);
                String rowSourceCode = statement.getText(sourceCodeColumn);
                Long lastPlayedAtMillis;
                if (statement.isNull(lastPlayedAtColumn)) {
                    lastPlayedAtMillis = null;
                } else {
                    lastPlayedAtMillis = Long.valueOf(statement.getLong(lastPlayedAtColumn));
                }
                Instant lastPlayedAt = TimeConverters.INSTANCE.toInstant(lastPlayedAtMillis);
                if (lastPlayedAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                }
                boolean synced = ((int) statement.getLong(syncedColumn)) != 0;
                Duration position = TimeConverters.INSTANCE.toDuration(statement.isNull(positionColumn) ? null : Long.valueOf(statement.getLong(positionColumn)));
                if (position == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                Duration duration = TimeConverters.INSTANCE.toDuration(statement.isNull(durationColumn) ? null : Long.valueOf(statement.getLong(durationColumn)));
                if (duration == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                boolean completed = ((int) statement.getLong(completedColumn)) != 0;
                WatchProgress progress = WatchProgress.of(position, duration, completed);
                watchHistoryEntity = new WatchHistoryEntity(rowUserId, rowVideoId, videoTitle, videoThumbnail, rowEpisodeIndex, episodeTitle, episodeCount, rowSourceCode, progress, lastPlayedAt, synced, null);
            }
            return watchHistoryEntity;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object upsert(final WatchHistoryEntity watchHistoryEntity, Continuation continuation) {
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.upsertOnConnection(this, watchHistoryEntity, connection), continuation);
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    public static Unit upsertOnConnection(WatchHistoryDao_Impl dao, WatchHistoryEntity watchHistoryEntity, SQLiteConnection connection) {
        // Uses the same shared adapter as `upsertAll`, so conflict handling is identical for one
        // entity or many.
        dao.upsertAdapter.upsert(connection, watchHistoryEntity);
        return Unit.INSTANCE;
    }

    @Override
    public Flow queryLatestPage(final int userId, final int limit, final int offset) {
        // Uses the same newest-row-per-video grouping as `queryUnsynced`, but with no sync filter.
        // Example: limit 20 and offset 40 skip the 40 newest rows and return up to the next 20. A
        // write between emissions can shift videos from one page to another.
        final String sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND (videoId, lastPlayedAt) IN (\n      SELECT videoId, MAX(lastPlayedAt)\n      FROM watch_history\n      WHERE userId = ?\n      GROUP BY videoId\n    )\n    ORDER BY lastPlayedAt DESC\n    LIMIT ? OFFSET ?\n    ";
        // The table-name array tells Room which table's changes make the Flow run the query again.
        return FlowUtil.createFlow(this.database, false, new String[]{"watch_history"},
                connection -> WatchHistoryDao_Impl.queryLatestPageOnConnection(sql, userId, limit, offset, connection));
    }

    public static List queryLatestPageOnConnection(String sql, int userId, int limit, int offset, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            long userIdValue = userId;
            statement.bindLong(1, userIdValue);
            statement.bindLong(2, userIdValue);
            // LIMIT and OFFSET take positions 3 and 4, after the two `userId` slots, matching
            // their order in the SQL. In SQLite a negative LIMIT means no limit.
            statement.bindLong(3, limit);
            statement.bindLong(4, offset);
            int userIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId");
            int videoIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoId");
            int videoTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoTitle");
            int videoThumbnailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoThumbnail");
            int episodeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeIndex");
            int episodeTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeTitle");
            int episodeCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeCount");
            int sourceCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sourceCode");
            int lastPlayedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastPlayedAt");
            int syncedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSyncedToServer");
            int positionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_position");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_duration");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_isCompleted");
            // A new list is built on every run, so each emission is its own list.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                int rowUserId = (int) statement.getLong(userIdColumn);
                int videoId = VideoId.of((int) statement.getLong(videoIdColumn));
                String videoTitle = statement.getText(videoTitleColumn);
                String videoThumbnail = statement.getText(videoThumbnailColumn);
                int episodeIndex = (int) statement.getLong(episodeIndexColumn);
                String episodeTitle = statement.getText(episodeTitleColumn);
                int episodeCount = (int) statement.getLong(episodeCountColumn);
                String sourceCode = statement.getText(sourceCodeColumn);
                Long lastPlayedAtMillis;
                if (statement.isNull(lastPlayedAtColumn)) {
                    lastPlayedAtMillis = null;
                } else {
                    lastPlayedAtMillis = Long.valueOf(statement.getLong(lastPlayedAtColumn));
                }
                Instant lastPlayedAt = TimeConverters.INSTANCE.toInstant(lastPlayedAtMillis);
                // A NULL time aborts this emission with an exception instead of leaving the row
                // out of the page.
                if (lastPlayedAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                }
                boolean synced = ((int) statement.getLong(syncedColumn)) != 0;
                TimeConverters timeConverters = TimeConverters.INSTANCE;
                Duration position = timeConverters.toDuration(statement.isNull(positionColumn) ? null : Long.valueOf(statement.getLong(positionColumn)));
                if (position == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                Duration duration = timeConverters.toDuration(statement.isNull(durationColumn) ? null : Long.valueOf(statement.getLong(durationColumn)));
                if (duration == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                boolean completed = ((int) statement.getLong(completedColumn)) != 0;
                WatchProgress progress = WatchProgress.of(position, duration, completed);
                arrayList.add(new WatchHistoryEntity(rowUserId, videoId, videoTitle, videoThumbnail, episodeIndex, episodeTitle, episodeCount, sourceCode, progress, lastPlayedAt, synced, null));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object markSynced(final int userId, final int videoId, final int episodeIndex, final String sourceCode, Continuation continuation) {
        final String sql = "\n    UPDATE watch_history\n    SET isSyncedToServer = 1\n    WHERE userId = ?\n    AND videoId = ?\n    AND episodeIndex = ?\n    AND sourceCode = ?\n    ";
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.markSyncedOnConnection(sql, userId, videoId, episodeIndex, sourceCode, connection), continuation);
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    public static Unit markSyncedOnConnection(String sql, int userId, int videoId, int episodeIndex, String sourceCode, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, userId);
            statement.bindLong(2, videoId);
            statement.bindLong(3, episodeIndex);
            statement.bindText(4, sourceCode);
            // One `step()` runs the UPDATE. The count of changed rows is never read.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object deleteSyncedVideos(final int userId, final List list, Continuation continuation) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n    DELETE FROM watch_history\n    WHERE userId = ?\n    AND videoId IN (");
        // `appendPlaceholders` writes one comma-separated `?` per element. For the list [5, 9] the
        // clause becomes IN (?,?), with `userId` at position 1 and 5 and 9 at positions 2 and 3.
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        sb.append("\n");
        // Besides matching the id list, a row is deleted only when its `sourceCode` equals this
        // literal and it is already marked synced. Unsynced rows for these videos are kept.
        sb.append("    AND sourceCode = ''");
        sb.append("\n");
        sb.append("    AND isSyncedToServer = 1");
        sb.append("\n");
        sb.append("    ");
        // Stored in a final local so the lambda can capture it. The SQL depends only on the list
        // size, so it is built before the transaction starts.
        final String string = sb.toString();
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.deleteSyncedVideosOnConnection(string, userId, list, connection), continuation);
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    /**
     * Runs a DELETE whose ids are bound one by one from the list.
     */
    public static Unit deleteSyncedVideosOnConnection(String sql, int userId, List list, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, userId);
            Iterator<Integer> it = list.iterator();
            // Numbering starts at 2 because position 1 holds `userId`. Each element is unboxed
            // with `intValue`, so a null element throws before the statement runs.
            int index = 2;
            while (it.hasNext()) {
                statement.bindLong(index, it.next().intValue());
                index++;
            }
            // One `step()` runs the DELETE. How many rows were removed is not reported.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object deleteVideos(final int userId, final List list, Continuation continuation) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n    DELETE FROM watch_history\n    WHERE userId = ?\n    AND videoId IN (");
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        sb.append("\n");
        sb.append("    ");
        final String string = sb.toString();
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.deleteVideosOnConnection(string, userId, list, connection), continuation);
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    /**
     * Uses the same binding layout as `deleteSyncedVideosOnConnection`: `userId` first, then the
     * ids in list order from position 2.
     */
    public static Unit deleteVideosOnConnection(String sql, int userId, List list, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, userId);
            Iterator<Integer> it = list.iterator();
            int index = 2;
            while (it.hasNext()) {
                statement.bindLong(index, it.next().intValue());
                index++;
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object deleteExcludingVideos(final int userId, final List list, Continuation continuation) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n    DELETE FROM watch_history\n    WHERE userId = ?\n    AND videoId NOT IN (");
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        sb.append("\n");
        sb.append("    ");
        final String string = sb.toString();
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.deleteExcludingVideosOnConnection(string, userId, list, connection), continuation);
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    /**
     * Binds and runs exactly as `deleteVideosOnConnection` does; only the NOT IN in the SQL
     * differs.
     */
    public static Unit deleteExcludingVideosOnConnection(String sql, int userId, List list, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, userId);
            Iterator<Integer> it = list.iterator();
            int index = 2;
            while (it.hasNext()) {
                statement.bindLong(index, it.next().intValue());
                index++;
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object deleteForUser(final int userId, Continuation continuation) {
        final String sql = "DELETE FROM watch_history WHERE userId = ?";
        Object objPerformSuspending = DBUtil.performSuspending(this.database, false, true,
                connection -> WatchHistoryDao_Impl.deleteForUserOnConnection(sql, userId, connection), continuation);
        return objPerformSuspending == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objPerformSuspending : Unit.INSTANCE;
    }

    public static Unit deleteForUserOnConnection(String sql, int userId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, userId);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }

    @Override
    public Object findLatestForVideo(final int userId, final int videoId, Continuation continuation) {
        final String sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND videoId = ?\n    ORDER BY lastPlayedAt DESC\n    LIMIT 1\n    ";
        return DBUtil.performSuspending(this.database, true, false,
                connection -> WatchHistoryDao_Impl.findLatestForVideoOnConnection(sql, userId, videoId, connection), continuation);
    }

    public static WatchHistoryEntity findLatestForVideoOnConnection(String sql, int userId, int videoId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            long userIdValue = userId;
            statement.bindLong(1, userIdValue);
            statement.bindLong(2, videoId);
            int userIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId");
            int videoIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoId");
            int videoTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoTitle");
            int videoThumbnailColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoThumbnail");
            int episodeIndexColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeIndex");
            int episodeTitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeTitle");
            int episodeCountColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodeCount");
            int sourceCodeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sourceCode");
            int lastPlayedAtColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastPlayedAt");
            int syncedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isSyncedToServer");
            int positionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_position");
            int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_duration");
            int completedColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "progress_isCompleted");
            WatchHistoryEntity watchHistoryEntity = null;
            // Only the first row after the descending sort is mapped. LIMIT 1 already keeps the
            // result to a single row.
            if (statement.step()) {
                int rowUserId = (int) statement.getLong(userIdColumn);
                int rowVideoId = VideoId.of((int) statement.getLong(videoIdColumn));
                String videoTitle = statement.getText(videoTitleColumn);
                String videoThumbnail = statement.getText(videoThumbnailColumn);
                int episodeIndex = (int) statement.getLong(episodeIndexColumn);
                String episodeTitle = statement.getText(episodeTitleColumn);
                int episodeCount = (int) statement.getLong(episodeCountColumn);
                String sourceCode = statement.getText(sourceCodeColumn);
                Long lastPlayedAtMillis;
                if (statement.isNull(lastPlayedAtColumn)) {
                    lastPlayedAtMillis = null;
                } else {
                    lastPlayedAtMillis = Long.valueOf(statement.getLong(lastPlayedAtColumn));
                }
                Instant lastPlayedAt = TimeConverters.INSTANCE.toInstant(lastPlayedAtMillis);
                if (lastPlayedAt == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                }
                boolean synced = ((int) statement.getLong(syncedColumn)) != 0;
                Duration position = TimeConverters.INSTANCE.toDuration(statement.isNull(positionColumn) ? null : Long.valueOf(statement.getLong(positionColumn)));
                if (position == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                Duration duration = TimeConverters.INSTANCE.toDuration(statement.isNull(durationColumn) ? null : Long.valueOf(statement.getLong(durationColumn)));
                if (duration == null) {
                    throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
                }
                boolean completed = ((int) statement.getLong(completedColumn)) != 0;
                WatchProgress progress = WatchProgress.of(position, duration, completed);
                watchHistoryEntity = new WatchHistoryEntity(rowUserId, rowVideoId, videoTitle, videoThumbnail, episodeIndex, episodeTitle, episodeCount, sourceCode, progress, lastPlayedAt, synced, null);
            }
            return watchHistoryEntity;
        } finally {
            statement.close();
        }
    }

    /**
     * Holds `getRequiredConverters` and is reached through the static `Companion` field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * No DAO method here needs a converter supplied at build time, so the list is empty.
         */
        public final List getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }
}
