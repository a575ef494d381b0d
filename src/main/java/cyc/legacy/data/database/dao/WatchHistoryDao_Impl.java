/*
 * Stores and reads per-user watch history rows in the `watch_history` table of a Room database,
 * with each row matched by user, video, episode index and source code. The constructor builds one
 * upsert adapter from two parts: an insert statement and an update statement keyed on those four
 * columns. `upsertAll` writes through that adapter. Three query methods run SQL directly and map
 * each result row into a `WatchHistoryEntity` with a nested `WatchProgress`, and `markSynced` sets
 * one key's sync flag. Every method runs through `DBUtil.performSuspending` on the shared `__db`:
 * writes are not read-only and run in a transaction, reads are read-only without one. Timestamps
 * and durations cross `TimeConverters` as nullable longs in both directions.
 */
package cyc.legacy.data.database.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import cyc.legacy.data.domain.VideoId;
import cyc.legacy.data.domain.WatchProgress;

import java.util.ArrayList;
import java.util.List;

import kotlin.time.Duration;
import kotlin.time.Instant;

import unnamed.ArrayHelpers;
import unnamed.CoroutineIntrinsics;
import unnamed.Continuation;
import unnamed.DefaultConstructorMarker;
import unnamed.TimeConverters;
import unnamed.Unit;
import unnamed.WatchHistoryDao;
import unnamed.WatchHistoryEntity;

/**
 * Implements `WatchHistoryDao` against a single `RoomDatabase`. Apart from the database handle and
 * the upsert adapter, which are both set once in the constructor, it keeps no state between calls.
 */
public final class WatchHistoryDao_Impl implements WatchHistoryDao {
  /**
   * Shared holder whose only public member returns the type converters this DAO requires.
   */
  public static final Companion Companion = new Companion(null);

  public static final int $stable = 8;

  /**
   * Database handle every method hands to `performSuspending`, so all reads and writes go through
   * its connections and transactions.
   */
  public final RoomDatabase __db;

  /**
   * Built once and reused by every `upsertAll` call. Room's upsert adapter tries the insert first
   * and falls back to the update when the insert hits a unique or primary-key conflict.
   */
  public final EntityUpsertAdapter<WatchHistoryEntity> __upsertAdapterOfWatchHistoryEntity;

  public WatchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Both inner adapters bind the same 13 entity values in the same order, so a change to one
    // column list must be made in both `bind` methods and both SQL strings.
    this.__upsertAdapterOfWatchHistoryEntity = new EntityUpsertAdapter<>(
        new EntityInsertAdapter<WatchHistoryEntity>() {
          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              @NonNull final WatchHistoryEntity entity) {
            // Positions 1 to 13 follow the column order in `createQuery` below; binding a value at
            // the wrong index would silently store it in another column.
            statement.bindLong(1, entity.getUserId());
            statement.bindLong(2, entity.getVideoId());
            statement.bindText(3, entity.getVideoTitle());
            statement.bindText(4, entity.getVideoThumbnail());
            statement.bindLong(5, entity.getEpisodeIndex());
            statement.bindText(6, entity.getEpisodeTitle());
            statement.bindLong(7, entity.getEpisodeCount());
            statement.bindText(8, entity.getSourceCode());
            // The nullable Long from the converter decides between SQL NULL and a number at
            // position 9. A row stored with NULL here makes every read method below throw when it
            // reaches that row.
            final Long _tmp = TimeConverters.INSTANCE.fromInstant(entity.getLastPlayedAt());
            if (_tmp == null) {
              statement.bindNull(9);
            } else {
              statement.bindLong(9, _tmp);
            }
            // Booleans are stored as integers 1 or 0. Reads treat any nonzero value as true, so a
            // stored 2 would still read back as true.
            final int _tmp_1 = entity.isSyncedToServer() ? 1 : 0;
            statement.bindLong(10, _tmp_1);
            // Progress is flattened into three columns with the `progress_` prefix: position at
            // 11, duration at 12, completion flag at 13.
            final WatchProgress _tmpProgress = entity.getProgress();
            // The position is passed through `Duration.j` and then `fromDuration`. A null result
            // binds NULL at 11, which reads later reject with an `IllegalStateException`.
            final Long _tmp_2 = TimeConverters.INSTANCE.fromDuration(Duration.j(_tmpProgress.getPosition()));
            if (_tmp_2 == null) {
              statement.bindNull(11);
            } else {
              statement.bindLong(11, _tmp_2);
            }
            final Long _tmp_3 = TimeConverters.INSTANCE.fromDuration(Duration.j(_tmpProgress.getDuration()));
            if (_tmp_3 == null) {
              statement.bindNull(12);
            } else {
              statement.bindLong(12, _tmp_3);
            }
            final int _tmp_4 = _tmpProgress.isCompleted() ? 1 : 0;
            statement.bindLong(13, _tmp_4);
          }

          @Override
          @NonNull
          public String createQuery() {
            // Thirteen placeholders, one per column listed, matching bind positions 1 to 13 in
            // order.
            return "INSERT INTO `watch_history` (`userId`,`videoId`,`videoTitle`,`videoThumbnail`,`episodeIndex`,`episodeTitle`,`episodeCount`,`sourceCode`,`lastPlayedAt`,`isSyncedToServer`,`progress_position`,`progress_duration`,`progress_isCompleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
          }
        }, new EntityDeleteOrUpdateAdapter<WatchHistoryEntity>() {
          @Override
          public void bind(@NonNull final SQLiteStatement statement,
              @NonNull final WatchHistoryEntity entity) {
            // Positions 1 to 13 fill the SET list of the update in the same order the insert uses.
            statement.bindLong(1, entity.getUserId());
            statement.bindLong(2, entity.getVideoId());
            statement.bindText(3, entity.getVideoTitle());
            statement.bindText(4, entity.getVideoThumbnail());
            statement.bindLong(5, entity.getEpisodeIndex());
            statement.bindText(6, entity.getEpisodeTitle());
            statement.bindLong(7, entity.getEpisodeCount());
            statement.bindText(8, entity.getSourceCode());
            final Long _tmp = TimeConverters.INSTANCE.fromInstant(entity.getLastPlayedAt());
            if (_tmp == null) {
              statement.bindNull(9);
            } else {
              statement.bindLong(9, _tmp);
            }
            final int _tmp_1 = entity.isSyncedToServer() ? 1 : 0;
            statement.bindLong(10, _tmp_1);
            final WatchProgress _tmpProgress = entity.getProgress();
            final Long _tmp_2 = TimeConverters.INSTANCE.fromDuration(Duration.j(_tmpProgress.getPosition()));
            if (_tmp_2 == null) {
              statement.bindNull(11);
            } else {
              statement.bindLong(11, _tmp_2);
            }
            final Long _tmp_3 = TimeConverters.INSTANCE.fromDuration(Duration.j(_tmpProgress.getDuration()));
            if (_tmp_3 == null) {
              statement.bindNull(12);
            } else {
              statement.bindLong(12, _tmp_3);
            }
            final int _tmp_4 = _tmpProgress.isCompleted() ? 1 : 0;
            statement.bindLong(13, _tmp_4);
            // Positions 14 to 17 bind the WHERE key from the same entity. The update therefore
            // targets the row whose userId, videoId, episodeIndex and sourceCode equal the
            // entity's, and rewrites those key columns with the values they already hold.
            statement.bindLong(14, entity.getUserId());
            statement.bindLong(15, entity.getVideoId());
            statement.bindLong(16, entity.getEpisodeIndex());
            statement.bindText(17, entity.getSourceCode());
          }

          @Override
          @NonNull
          public String createQuery() {
            // Only a row matching all four key columns is changed. If none matches, the statement
            // changes zero rows without failing.
            return "UPDATE `watch_history` SET `userId` = ?,`videoId` = ?,`videoTitle` = ?,`videoThumbnail` = ?,`episodeIndex` = ?,`episodeTitle` = ?,`episodeCount` = ?,`sourceCode` = ?,`lastPlayedAt` = ?,`isSyncedToServer` = ?,`progress_position` = ?,`progress_duration` = ?,`progress_isCompleted` = ? WHERE `userId` = ? AND `videoId` = ? AND `episodeIndex` = ? AND `sourceCode` = ?";
          }
        });
  }

  /**
   * Upserts every entity in the list inside one write transaction, so an exception partway through
   * leaves none of the list applied. An empty list writes nothing and still completes with Unit.
   */
  @Override
  public Object upsertAll(final List<WatchHistoryEntity> entities,
      final Continuation<? super Unit> $completion) {
    final Object _outcome = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __upsertAdapterOfWatchHistoryEntity.upsert(_connection, entities);
      return Unit.INSTANCE;
    }, $completion);
    // When `performSuspending` suspended, the marker must be returned unchanged so the coroutine
    // machinery resumes the caller later; otherwise the work already finished and Unit is the
    // result.
    if (_outcome == CoroutineIntrinsics.getCoroutineSuspended()) {
      return _outcome;
    }
    return Unit.INSTANCE;
  }

  /**
   * Returns the user's rows that are not yet synced, but only those that are also the most recent
   * play of their video. The list is ordered newest first and is empty, never null, when nothing
   * qualifies.
   */
  @Override
  public Object getUnsynced(final int userId,
      final Continuation<? super List<WatchHistoryEntity>> $completion) {
    // Worked example for user 7, video 3: episode 1 played at 100 with synced 0, episode 2 played
    // at 200 with synced 1. The subquery yields (3, 200), and that row is synced, so video 3
    // contributes nothing; episode 1 is skipped because it is not the latest. Two rows tied at the
    // maximum time both match. Rows with NULL lastPlayedAt never match the IN test.
    final String _sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND isSyncedToServer = 0\n    AND (videoId, lastPlayedAt) IN (\n      SELECT videoId, MAX(lastPlayedAt)\n      FROM watch_history\n      WHERE userId = ?\n      GROUP BY videoId\n    )\n    ORDER BY lastPlayedAt DESC\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The same userId is bound twice because the outer WHERE and the subquery each have their
        // own placeholder, at positions 1 and 2.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        // Column positions are looked up by name because the query uses SELECT *. A missing column
        // throws before any row is read.
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoId");
        final int _columnIndexOfVideoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoTitle");
        final int _columnIndexOfVideoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoThumbnail");
        final int _columnIndexOfEpisodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeIndex");
        final int _columnIndexOfEpisodeTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeTitle");
        final int _columnIndexOfEpisodeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeCount");
        final int _columnIndexOfSourceCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceCode");
        final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
        final int _columnIndexOfIsSyncedToServer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSyncedToServer");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_position");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_duration");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_isCompleted");
        final List<WatchHistoryEntity> _result = new ArrayList<WatchHistoryEntity>();
        // Each `step` advances one row until the cursor is exhausted, and each row becomes one
        // entity appended in query order.
        while (_stmt.step()) {
          final WatchHistoryEntity _item;
          final int _tmpUserId;
          // Integer columns come back as long and are narrowed with an int cast, so a stored value
          // outside the int range would wrap.
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final int _tmpVideoId;
          _tmpVideoId = VideoId.create((int) (_stmt.getLong(_columnIndexOfVideoId)));
          final String _tmpVideoTitle;
          _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle);
          final String _tmpVideoThumbnail;
          _tmpVideoThumbnail = _stmt.getText(_columnIndexOfVideoThumbnail);
          final int _tmpEpisodeIndex;
          _tmpEpisodeIndex = (int) (_stmt.getLong(_columnIndexOfEpisodeIndex));
          final String _tmpEpisodeTitle;
          _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = (int) (_stmt.getLong(_columnIndexOfEpisodeCount));
          final String _tmpSourceCode;
          _tmpSourceCode = _stmt.getText(_columnIndexOfSourceCode);
          final Long _tmpLastPlayedAt;
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmpLastPlayedAt = null;
          } else {
            _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
          }
          // A row whose converted timestamp is null aborts the whole query with
          // `IllegalStateException`, discarding the rows already mapped.
          final Instant _tmp = TimeConverters.INSTANCE.toInstant(_tmpLastPlayedAt);
          final Instant _tmpLastPlayedAt_1;
          if (_tmp != null) {
            _tmpLastPlayedAt_1 = _tmp;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
          }
          final boolean _tmpIsSyncedToServer;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSyncedToServer));
          _tmpIsSyncedToServer = _tmp_1 != 0;
          final Duration _tmpPosition;
          final Long _tmp_2;
          // Position and duration are read the same way as the timestamp: check for SQL NULL
          // first, then convert, and throw if the converter yields null.
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfPosition);
          }
          Duration _tmp_3 = TimeConverters.INSTANCE.toDuration(_tmp_2);
          if (_tmp_3 != null) {
            _tmpPosition = _tmp_3;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
          }
          final Duration _tmpDuration;
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDuration);
          }
          Duration _tmp_5 = TimeConverters.INSTANCE.toDuration(_tmp_4);
          if (_tmp_5 != null) {
            _tmpDuration = _tmp_5;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
          }
          final boolean _tmpIsCompleted;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_6 != 0;
          // The progress object is assembled from the three `progress_` columns before the entity,
          // because the entity constructor takes it as one argument.
          final WatchProgress _tmpProgress = new WatchProgress(_tmpPosition.T(), _tmpDuration.T(), _tmpIsCompleted, null);
          _item = new WatchHistoryEntity(_tmpUserId, _tmpVideoId, _tmpVideoTitle, _tmpVideoThumbnail, _tmpEpisodeIndex, _tmpEpisodeTitle, _tmpEpisodeCount, _tmpSourceCode, _tmpProgress, _tmpLastPlayedAt_1, _tmpIsSyncedToServer, null);
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in `finally`, so it is released even when a missing column or
        // NULL value throws during mapping.
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Looks up one episode by the same four key columns the upsert's update uses. Completes with
   * null when no row matches.
   */
  @Override
  public Object findEpisode(final int userId, final int videoId, final int episodeIndex,
      final String sourceCode, final Continuation<? super WatchHistoryEntity> $completion) {
    final String _sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND videoId = ?\n    AND episodeIndex = ?\n    AND sourceCode = ?\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 3;
        // Arguments are bound in WHERE order: userId at 1, videoId at 2, episodeIndex at 3, and
        // sourceCode as text at 4.
        _stmt.bindLong(_argIndex, episodeIndex);
        _argIndex = 4;
        _stmt.bindText(_argIndex, sourceCode);
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoId");
        final int _columnIndexOfVideoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoTitle");
        final int _columnIndexOfVideoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoThumbnail");
        final int _columnIndexOfEpisodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeIndex");
        final int _columnIndexOfEpisodeTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeTitle");
        final int _columnIndexOfEpisodeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeCount");
        final int _columnIndexOfSourceCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceCode");
        final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
        final int _columnIndexOfIsSyncedToServer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSyncedToServer");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_position");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_duration");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_isCompleted");
        final WatchHistoryEntity _result;
        // Only the first stepped row is mapped; if several rows matched the key, the rest are
        // ignored.
        if (_stmt.step()) {
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final int _tmpVideoId;
          _tmpVideoId = VideoId.create((int) (_stmt.getLong(_columnIndexOfVideoId)));
          final String _tmpVideoTitle;
          _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle);
          final String _tmpVideoThumbnail;
          _tmpVideoThumbnail = _stmt.getText(_columnIndexOfVideoThumbnail);
          final int _tmpEpisodeIndex;
          _tmpEpisodeIndex = (int) (_stmt.getLong(_columnIndexOfEpisodeIndex));
          final String _tmpEpisodeTitle;
          _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = (int) (_stmt.getLong(_columnIndexOfEpisodeCount));
          final String _tmpSourceCode;
          _tmpSourceCode = _stmt.getText(_columnIndexOfSourceCode);
          final Long _tmpLastPlayedAt;
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmpLastPlayedAt = null;
          } else {
            _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
          }
          final Instant _tmp = TimeConverters.INSTANCE.toInstant(_tmpLastPlayedAt);
          final Instant _tmpLastPlayedAt_1;
          if (_tmp != null) {
            _tmpLastPlayedAt_1 = _tmp;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
          }
          final boolean _tmpIsSyncedToServer;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSyncedToServer));
          _tmpIsSyncedToServer = _tmp_1 != 0;
          final Duration _tmpPosition;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfPosition);
          }
          Duration _tmp_3 = TimeConverters.INSTANCE.toDuration(_tmp_2);
          if (_tmp_3 != null) {
            _tmpPosition = _tmp_3;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
          }
          final Duration _tmpDuration;
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDuration);
          }
          Duration _tmp_5 = TimeConverters.INSTANCE.toDuration(_tmp_4);
          if (_tmp_5 != null) {
            _tmpDuration = _tmp_5;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
          }
          final boolean _tmpIsCompleted;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_6 != 0;
          final WatchProgress _tmpProgress = new WatchProgress(_tmpPosition.T(), _tmpDuration.T(), _tmpIsCompleted, null);
          _result = new WatchHistoryEntity(_tmpUserId, _tmpVideoId, _tmpVideoTitle, _tmpVideoThumbnail, _tmpEpisodeIndex, _tmpEpisodeTitle, _tmpEpisodeCount, _tmpSourceCode, _tmpProgress, _tmpLastPlayedAt_1, _tmpIsSyncedToServer, null);
        } else {
          // No matching row yields a null result rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Sets `isSyncedToServer` to 1 on the row matching all four key columns, in a write transaction.
   * A key that matches nothing changes nothing and reports no error, since no row count is
   * returned.
   */
  @Override
  public Object markSynced(final int userId, final int videoId, final int episodeIndex,
      final String sourceCode, final Continuation<? super Unit> $completion) {
    final String _sql = "\n    UPDATE watch_history\n    SET isSyncedToServer = 1\n    WHERE userId = ?\n    AND videoId = ?\n    AND episodeIndex = ?\n    AND sourceCode = ?\n    ";
    final Object _outcome = DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, videoId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, episodeIndex);
        _argIndex = 4;
        _stmt.bindText(_argIndex, sourceCode);
        // A single `step` runs the UPDATE; the statement produces no rows to read.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, $completion);
    // As in `upsertAll`, the suspended marker is passed straight back to the caller's continuation
    // machinery, and Unit is returned when the update already completed.
    if (_outcome == CoroutineIntrinsics.getCoroutineSuspended()) {
      return _outcome;
    }
    return Unit.INSTANCE;
  }

  /**
   * Returns the single most recently played row for a user and video across all episodes and
   * source codes, or null when there is none.
   */
  @Override
  public Object getLatestForVideo(final int userId, final int videoId,
      final Continuation<? super WatchHistoryEntity> $completion) {
    // SQLite orders NULLs below every value, so under DESC a row with NULL lastPlayedAt is picked
    // only when no row for that video has a timestamp, and mapping that row then throws.
    final String _sql = "\n    SELECT * FROM watch_history\n    WHERE userId = ?\n    AND videoId = ?\n    ORDER BY lastPlayedAt DESC\n    LIMIT 1\n    ";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, videoId);
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfVideoId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoId");
        final int _columnIndexOfVideoTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoTitle");
        final int _columnIndexOfVideoThumbnail = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "videoThumbnail");
        final int _columnIndexOfEpisodeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeIndex");
        final int _columnIndexOfEpisodeTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeTitle");
        final int _columnIndexOfEpisodeCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "episodeCount");
        final int _columnIndexOfSourceCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sourceCode");
        final int _columnIndexOfLastPlayedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastPlayedAt");
        final int _columnIndexOfIsSyncedToServer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSyncedToServer");
        final int _columnIndexOfPosition = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_position");
        final int _columnIndexOfDuration = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_duration");
        final int _columnIndexOfIsCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progress_isCompleted");
        final WatchHistoryEntity _result;
        // With LIMIT 1 there is at most one row to step, so a single `step` decides between a
        // mapped entity and null.
        if (_stmt.step()) {
          final int _tmpUserId;
          _tmpUserId = (int) (_stmt.getLong(_columnIndexOfUserId));
          final int _tmpVideoId;
          _tmpVideoId = VideoId.create((int) (_stmt.getLong(_columnIndexOfVideoId)));
          final String _tmpVideoTitle;
          _tmpVideoTitle = _stmt.getText(_columnIndexOfVideoTitle);
          final String _tmpVideoThumbnail;
          _tmpVideoThumbnail = _stmt.getText(_columnIndexOfVideoThumbnail);
          final int _tmpEpisodeIndex;
          _tmpEpisodeIndex = (int) (_stmt.getLong(_columnIndexOfEpisodeIndex));
          final String _tmpEpisodeTitle;
          _tmpEpisodeTitle = _stmt.getText(_columnIndexOfEpisodeTitle);
          final int _tmpEpisodeCount;
          _tmpEpisodeCount = (int) (_stmt.getLong(_columnIndexOfEpisodeCount));
          final String _tmpSourceCode;
          _tmpSourceCode = _stmt.getText(_columnIndexOfSourceCode);
          final Long _tmpLastPlayedAt;
          if (_stmt.isNull(_columnIndexOfLastPlayedAt)) {
            _tmpLastPlayedAt = null;
          } else {
            _tmpLastPlayedAt = _stmt.getLong(_columnIndexOfLastPlayedAt);
          }
          final Instant _tmp = TimeConverters.INSTANCE.toInstant(_tmpLastPlayedAt);
          final Instant _tmpLastPlayedAt_1;
          if (_tmp != null) {
            _tmpLastPlayedAt_1 = _tmp;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.");
          }
          final boolean _tmpIsSyncedToServer;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSyncedToServer));
          _tmpIsSyncedToServer = _tmp_1 != 0;
          final Duration _tmpPosition;
          final Long _tmp_2;
          if (_stmt.isNull(_columnIndexOfPosition)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfPosition);
          }
          Duration _tmp_3 = TimeConverters.INSTANCE.toDuration(_tmp_2);
          if (_tmp_3 != null) {
            _tmpPosition = _tmp_3;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
          }
          final Duration _tmpDuration;
          final Long _tmp_4;
          if (_stmt.isNull(_columnIndexOfDuration)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfDuration);
          }
          Duration _tmp_5 = TimeConverters.INSTANCE.toDuration(_tmp_4);
          if (_tmp_5 != null) {
            _tmpDuration = _tmp_5;
          } else {
            throw new IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.");
          }
          final boolean _tmpIsCompleted;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsCompleted));
          _tmpIsCompleted = _tmp_6 != 0;
          // Same progress and entity assembly as in the other queries; the three mapping blocks
          // must be kept in step when a column is added or renamed.
          final WatchProgress _tmpProgress = new WatchProgress(_tmpPosition.T(), _tmpDuration.T(), _tmpIsCompleted, null);
          _result = new WatchHistoryEntity(_tmpUserId, _tmpVideoId, _tmpVideoTitle, _tmpVideoThumbnail, _tmpEpisodeIndex, _tmpEpisodeTitle, _tmpEpisodeCount, _tmpSourceCode, _tmpProgress, _tmpLastPlayedAt_1, _tmpIsSyncedToServer, null);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  /**
   * Holds no state; its public constructor only forwards to the private one.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    // No type converters are needed by this DAO.
    public final List getRequiredConverters() {
      // An empty list means Room has no converter classes to supply to this DAO.
      return ArrayHelpers.emptyList();
    }

    private Companion() {
    }
  }
}
