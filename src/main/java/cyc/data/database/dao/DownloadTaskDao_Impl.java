/*
 * Maps rows of the download_tasks table to DownloadTaskEntity objects and back, using Room's
 * suspending connection API. Writes go through an insert adapter that binds eighteen entity fields
 * into an INSERT OR REPLACE. Reads prepare a SELECT, look up each column by name and rebuild
 * entities. Converters turns status values and Instant timestamps into integers and back. Each DAO
 * method hands a block and its continuation to DBUtil.performSuspending, so the caller may get the
 * coroutine suspension marker instead of a value. The lookup and delete queries address a row by
 * the pair of video_id and episode_index.
 */
package cyc.data.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import cyc.data.database.entity.DownloadTaskEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.time.Instant;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import unnamed.DownloadTaskDao;
import unnamed.Converters;

/**
 * Implements DownloadTaskDao over one RoomDatabase; the two adapters are built once in the
 * constructor and reused by every call, so they keep no per-call state.
 */
public final class DownloadTaskDao_Impl implements DownloadTaskDao {

    /**
     * Passed to every performSuspending call; it supplies the connections that statements are
     * prepared on.
     */
    public final RoomDatabase database;
    /**
     * Binds an entity's fields, in column order, into the INSERT OR REPLACE statement that insert
     * uses.
     */
    public final EntityInsertAdapter<DownloadTaskEntity> insertAdapter;

    /**
     * Binds only video_id and episode_index into a DELETE keyed by that pair; the entity's other
     * fields are ignored.
     */
    public final EntityDeleteOrUpdateAdapter<DownloadTaskEntity> deleteOrUpdateAdapter;

    public DownloadTaskDao_Impl(RoomDatabase database) {
        // Calling getClass() on a null database throws NullPointerException here, so a null
        // argument fails at construction rather than on the first query.
        database.getClass();
        this.database = database;

        // Parameter positions 1 to 18 must match the column list in createQuery one for one;
        // adding a column means changing the bind order, the column list and the number of
        // placeholders together.
        insertAdapter = new EntityInsertAdapter<DownloadTaskEntity>() {
            @Override
            public void bind(SQLiteStatement statement, DownloadTaskEntity entity) {
                // Same null-check idiom: a null statement or entity throws NullPointerException
                // before anything is bound.
                statement.getClass();
                entity.getClass();
                statement.bindLong(1, entity.getVideoId());
                // episode_index is an int on the entity and is widened to long for binding; the
                // read methods narrow it back with an int cast.
                statement.bindLong(2, (long) entity.getEpisodeIndex());
                statement.bindText(3, entity.getEpisodeName());
                statement.bindText(4, entity.getVideoTitle());
                statement.bindText(5, entity.getCoverUrl());
                statement.bindText(6, entity.getSourceCode());
                statement.bindText(7, entity.getDownloadUrl());
                // Booleans are stored as integers, true as 1 and false as 0, and the read side
                // treats any nonzero value as true.
                statement.bindLong(8, (long) (entity.getNeedParse() ? 1 : 0));
                // Nullable fields bind SQL NULL explicitly instead of passing null to bindText;
                // parsed_url, task_id, file_path and error_message all follow this pattern.
                String parsedUrl = entity.getParsedUrl();
                if (parsedUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, parsedUrl);
                }
                statement.bindText(10, entity.getUuid());
                Long taskId = entity.getTaskId();
                if (taskId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, taskId);
                }
                // Converters holds the status and Instant mappings that this adapter and both read
                // methods share, so the write and read conversions must stay inverse to each
                // other.
                Converters converter = Converters.INSTANCE;
                // Status is stored as the integer returned by fromStatus and is rebuilt with
                // toStatus on read.
                statement.bindLong(12, converter.fromStatus(entity.getStatus()));
                statement.bindLong(13, entity.getDownloadedBytes());
                statement.bindLong(14, entity.getFileSize());
                String filePath = entity.getFilePath();
                if (filePath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, filePath);
                }
                String error = entity.getErrorMessage();
                if (error == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindText(16, error);
                }
                // A null from fromInstant is stored as NULL; on read that NULL is passed to
                // toInstant, and if the result is null the read methods throw
                // IllegalStateException for the whole query.
                Long createdAt = converter.fromInstant(entity.getCreatedAt());
                if (createdAt == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, createdAt);
                }
                Long updatedAt = converter.fromInstant(entity.getUpdatedAt());
                if (updatedAt == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, updatedAt);
                }
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, SQLite deletes any existing row that conflicts on a unique or
                // primary key constraint and then inserts the new one, so a conflicting insert
                // overwrites the old row instead of failing.
                return "INSERT OR REPLACE INTO `download_tasks` (`video_id`,`episode_index`,`episode_name`,`video_title`,`cover_url`,`source_code`,`download_url`,`need_parse`,`parsed_url`,`uuid`,`task_id`,`status`,`downloaded_bytes`,`file_size`,`file_path`,`error_message`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };

        // createQuery and bind must agree: placeholder 1 takes video_id and placeholder 2 takes
        // episode_index.
        deleteOrUpdateAdapter = new EntityDeleteOrUpdateAdapter<DownloadTaskEntity>() {
            @Override
            public void bind(SQLiteStatement statement, DownloadTaskEntity entity) {
                statement.getClass();
                entity.getClass();
                statement.bindLong(1, entity.getVideoId());
                statement.bindLong(2, (long) entity.getEpisodeIndex());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `download_tasks` WHERE `video_id` = ? AND `episode_index` = ?";
            }
        };
    }

    /**
     * Returns every task ordered by creation time; an empty table yields an empty list, not null.
     */
    @Override
    public Object getAll(Continuation<? super List<DownloadTaskEntity>> continuation) {
        // Ties on created_at are broken by video_id, then episode_index; for example, rows (video
        // 3, episode 1) and (video 2, episode 5) with equal created_at come back with video 2
        // first.
        String sql = "SELECT * FROM download_tasks ORDER BY created_at ASC, video_id ASC, episode_index ASC";
        RoomDatabase db = database;
        // The flags make this a read-only call without a transaction; the lambda runs on a
        // connection Room supplies, and its return value resumes the continuation.
        return DBUtil.performSuspending(db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // Columns are resolved by name from the SELECT * result, so their order in the
                // table does not matter, and a missing column throws instead of reading the wrong
                // field.
                int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_id");
                int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_index");
                int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_name");
                int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_title");
                int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_url");
                int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_code");
                int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_url");
                int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "need_parse");
                int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parsed_url");
                int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
                int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "task_id");
                int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "downloaded_bytes");
                int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_size");
                int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_path");
                int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "error_message");
                int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
                int columnIndex18 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");

                // The list is filled in the row order given by the ORDER BY clause.
                List<DownloadTaskEntity> entities = new ArrayList<>();
                // Each step moves to the next row and returns false after the last one, which ends
                // the loop.
                while (statement.step()) {
                    // Both timestamps are converted before the entity is built, so a value that
                    // converts to null aborts the whole read with IllegalStateException instead of
                    // producing an entity without an Instant.
                    Long createdAtMillis = statement.isNull(columnIndex17) ? null : statement.getLong(columnIndex17);
                    Converters converters = Converters.INSTANCE;
                    Instant createdAt = converters.toInstant(createdAtMillis);
                    if (createdAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                    }
                    Long updatedAtMillis = statement.isNull(columnIndex18) ? null : statement.getLong(columnIndex18);
                    Instant updatedAt = converters.toInstant(updatedAtMillis);
                    if (updatedAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                    }
                    // Constructor arguments follow the same eighteen-column order as the insert
                    // binding, with video_id and episode_index narrowed to int and need_parse read
                    // as nonzero-is-true.
                    entities.add(new DownloadTaskEntity(
                        (int) statement.getLong(columnIndex),
                        (int) statement.getLong(columnIndex2),
                        statement.getText(columnIndex3),
                        statement.getText(columnIndex4),
                        statement.getText(columnIndex5),
                        statement.getText(columnIndex6),
                        statement.getText(columnIndex7),
                        ((int) statement.getLong(columnIndex8)) != 0,
                        statement.isNull(columnIndex9) ? null : statement.getText(columnIndex9),
                        statement.getText(columnIndex10),
                        statement.isNull(columnIndex11) ? null : statement.getLong(columnIndex11),
                        converters.toStatus((int) statement.getLong(columnIndex12)),
                        statement.getLong(columnIndex13),
                        statement.getLong(columnIndex14),
                        statement.isNull(columnIndex15) ? null : statement.getText(columnIndex15),
                        statement.isNull(columnIndex16) ? null : statement.getText(columnIndex16),
                        createdAt,
                        updatedAt
                    ));
                }
                return entities;
            } finally {
                // Closing in finally releases the prepared statement even when a column lookup or
                // a timestamp check throws.
                statement.close();
            }
        }, (Continuation)continuation);
    }

    /**
     * Deletes the row with the given key; if no row matches, the statement completes with nothing
     * changed and no error.
     */
    @Override
    public Object deleteByKey(int videoId, int episodeIndex, Continuation<? super Unit> continuation) {
        String sql = "DELETE FROM download_tasks WHERE video_id = ? AND episode_index = ?";
        RoomDatabase db = database;
        // The flags run this as a writing call inside a transaction, unlike the reads, which pass
        // read-only and no transaction.
        Object result = DBUtil.performSuspending(db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                statement.bindLong(1, videoId);
                statement.bindLong(2, episodeIndex);
                // A single step executes the DELETE; it yields no rows, so its boolean result is
                // not needed.
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        }, (Continuation)continuation);
        // Hand the suspension marker back to the caller; otherwise the call has finished
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Returning the marker tells the caller's coroutine machinery that the result will
            // arrive later through the continuation.
            return result;
        }
        // Reaching this line means the block finished without suspending, and its only possible
        // result is Unit.
        return Unit.INSTANCE;
    }

    /**
     * Looks up one task by its video_id and episode_index and returns null when no row matches.
     */
    @Override
    public Object getByKey(int videoId, int episodeIndex, Continuation<? super DownloadTaskEntity> continuation) {
        String sql = "SELECT * FROM download_tasks WHERE video_id = ? AND episode_index = ?";
        RoomDatabase db = database;
        return DBUtil.performSuspending(db, true, false, connection -> {
            SQLiteStatement statement = connection.prepare(sql);
            try {
                // Parameters are bound before the column lookup; both need only the prepared
                // statement, not a stepped row.
                statement.bindLong(1, videoId);
                statement.bindLong(2, episodeIndex);
                int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_id");
                int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_index");
                int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_name");
                int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_title");
                int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_url");
                int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "source_code");
                int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "download_url");
                int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "need_parse");
                int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "parsed_url");
                int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
                int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "task_id");
                int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status");
                int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "downloaded_bytes");
                int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_size");
                int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "file_path");
                int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "error_message");
                int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
                int columnIndex18 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
                // Only the first row is read; any further rows with the same key would be ignored.
                if (statement.step()) {
                    Long createdAtMillis = statement.isNull(columnIndex17) ? null : statement.getLong(columnIndex17);
                    Converters converters = Converters.INSTANCE;
                    Instant createdAt = converters.toInstant(createdAtMillis);
                    if (createdAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                    }
                    Long updatedAtMillis = statement.isNull(columnIndex18) ? null : statement.getLong(columnIndex18);
                    Instant updatedAt = converters.toInstant(updatedAtMillis);
                    if (updatedAt == null) {
                        throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
                    }
                    // The entity is built from the same column mapping and timestamp checks as in
                    // getAll.
                    return new DownloadTaskEntity(
                        (int) statement.getLong(columnIndex),
                        (int) statement.getLong(columnIndex2),
                        statement.getText(columnIndex3),
                        statement.getText(columnIndex4),
                        statement.getText(columnIndex5),
                        statement.getText(columnIndex6),
                        statement.getText(columnIndex7),
                        ((int) statement.getLong(columnIndex8)) != 0,
                        statement.isNull(columnIndex9) ? null : statement.getText(columnIndex9),
                        statement.getText(columnIndex10),
                        statement.isNull(columnIndex11) ? null : statement.getLong(columnIndex11),
                        converters.toStatus((int) statement.getLong(columnIndex12)),
                        statement.getLong(columnIndex13),
                        statement.getLong(columnIndex14),
                        statement.isNull(columnIndex15) ? null : statement.getText(columnIndex15),
                        statement.isNull(columnIndex16) ? null : statement.getText(columnIndex16),
                        createdAt,
                        updatedAt
                    );
                }
                // No matching row gives a null result through the continuation rather than an
                // exception.
                return null;
            } finally {
                statement.close();
            }
        }, (Continuation)continuation);
    }

    /**
     * Stores the entity through insertAdapter within a writing transaction, replacing any row that
     * conflicts with it.
     */
    @Override
    public Object insert(DownloadTaskEntity entity, Continuation<? super Unit> continuation) {
        RoomDatabase db = database;
        // The block delegates to insert$lambda and passes on the connection that Room supplies for
        // this call.
        Object result = DBUtil.performSuspending(db, false, true, (SQLiteConnection it) -> {
            return insert$lambda(this, entity, it);
        }, (Continuation)continuation);
        // Hand the suspension marker back to the caller; otherwise the call has finished
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs the insert for one entity on the given connection and returns Unit as the block's
     * result.
     */
    public static Unit insert$lambda(DownloadTaskDao_Impl this$0, DownloadTaskEntity $entity, SQLiteConnection it) {
        // A null connection throws NullPointerException before the adapter is used.
        it.getClass();
        // The adapter builds its statement from createQuery, fills it through bind and runs it on
        // this connection.
        this$0.insertAdapter.insert(it, $entity);
        return Unit.INSTANCE;
    }

    public static final int DEFAULT_LIMIT = 8;
    /**
     * The single Companion instance, created through the public constructor with a null marker
     * argument.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
        /**
         * Reports an empty list of required converter classes.
         */
        public final List<KClass<?>> getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }
}
