/*
 * Stores and lists downloaded video details in the download_video_details table, as a Room DAO.
 * insert sends an entity through an adapter built once in the constructor, which binds all 19
 * columns into an INSERT OR REPLACE. getAll runs a SELECT newest-first, and readAll maps each row
 * back into a DownloadVideoDetailEntity. Both run through DBUtil.performSuspending on the shared
 * __db. The bind positions, the column list in the INSERT and the constructor argument order in
 * readAll must all follow the same column order, so changing one means changing all three.
 */
package cyc.data.database.dao;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DownloadVideoDetailEntity;

public final class DownloadVideoDetailDao_Impl implements DownloadVideoDetailDao {
   /**
    * Singleton holder for the static Companion, whose getRequiredConverters reports the type
    * converters this DAO needs.
    */
   public static final DownloadVideoDetailDao_Impl.Companion Companion = new DownloadVideoDetailDao_Impl.Companion((DefaultConstructorMarker)null);
   /**
    * Database whose connections run both getAll and insert.
    */
   public final RoomDatabase __db;
   /**
    * Created once in the constructor and reused for every insert; it supplies the SQL through
    * createQuery and fills its placeholders through bind.
    */
   public final EntityInsertAdapter<DownloadVideoDetailEntity> __insertAdapter;

   public DownloadVideoDetailDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      this.__insertAdapter = new EntityInsertAdapter<DownloadVideoDetailEntity>() {
         public String createQuery() {
            // With OR REPLACE, a row that collides with an existing one on a primary or unique key
            // replaces it instead of failing, so inserting the same video twice leaves one row
            // carrying the newer values.
            return "INSERT OR REPLACE INTO `download_video_details` (`video_id`,`name`,`cover_url`,`description`,`remarks`,`episode_count`,`categories`,`tags`,`play_sources`,`episodes`,`metadata_year`,`metadata_area`,`metadata_version`,`production_director`,`production_original_author`,`rating_score`,`rating_count`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         public void bind(SQLiteStatement statement, DownloadVideoDetailEntity entity) {
            // Calling getClass dereferences both arguments, so a null statement or entity throws
            // NullPointerException before anything is bound.
            statement.getClass();
            entity.getClass();
            // Placeholder positions 1 to 19 match the column list in createQuery one for one;
            // position 1 is video_id and position 19 is updated_at.
            statement.bindLong(1, entity.getVideoId());
            statement.bindText(2, entity.getName());
            statement.bindText(3, entity.getCoverUrl());
            String description = entity.getDescription();
            // Each nullable field binds SQL NULL when absent, while the non-null text fields above
            // and below are bound directly.
            if (description == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, description);
            }

            statement.bindText(5, entity.getRemarks());
            statement.bindLong(6, entity.getEpisodeCount());
            statement.bindText(7, entity.getCategories());
            statement.bindText(8, entity.getTags());
            statement.bindText(9, entity.getPlaySources());
            statement.bindText(10, entity.getEpisodes());
            String metadataYear = entity.getMetadataYear();
            if (metadataYear == null) {
               statement.bindNull(11);
            } else {
               statement.bindText(11, metadataYear);
            }

            String metadataArea = entity.getMetadataArea();
            if (metadataArea == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, metadataArea);
            }

            String metadataVersion = entity.getMetadataVersion();
            if (metadataVersion == null) {
               statement.bindNull(13);
            } else {
               statement.bindText(13, metadataVersion);
            }

            String productionDirector = entity.getProductionDirector();
            if (productionDirector == null) {
               statement.bindNull(14);
            } else {
               statement.bindText(14, productionDirector);
            }

            String productionOriginalAuthor = entity.getProductionOriginalAuthor();
            if (productionOriginalAuthor == null) {
               statement.bindNull(15);
            } else {
               statement.bindText(15, productionOriginalAuthor);
            }

            Float ratingScore = entity.getRatingScore();
            if (ratingScore == null) {
               statement.bindNull(16);
            } else {
               // The Float is widened to double because SQLite stores REAL values as doubles; for
               // example, 4.5f is stored as 4.5.
               statement.bindDouble(16, (double)ratingScore);
            }

            Long ratingCount = entity.getRatingCount();
            if (ratingCount == null) {
               statement.bindNull(17);
            } else {
               // The boxed Long is unboxed only after the null check, so the unboxing cannot
               // throw.
               statement.bindLong(17, ratingCount);
            }

            statement.bindLong(18, entity.getCreatedAt());
            statement.bindLong(19, entity.getUpdatedAt());
         }
      };
   }

   /**
    * Resolves every column index by name before stepping, so the order of columns returned by
    * SELECT * does not matter, and a missing column throws before any row is read. Each step
    * produces one entity in row order. A query with no rows returns an empty list, and the finally
    * block closes the statement even when reading throws.
    */
   public static List readAll(String sql, SQLiteConnection connection) {
      connection.getClass();
      SQLiteStatement statement = connection.prepare(sql);

      List result;
      try {
         int videoIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "video_id");
         int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
         int coverUrlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_url");
         int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
         int remarksIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "remarks");
         int episodeCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_count");
         int categoriesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categories");
         int tagsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tags");
         int playSourcesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "play_sources");
         int episodesIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episodes");
         int metadataYearIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "metadata_year");
         int metadataAreaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "metadata_area");
         int metadataVersionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "metadata_version");
         int productionDirectorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "production_director");
         int productionOriginalAuthorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "production_original_author");
         int ratingScoreIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rating_score");
         int ratingCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rating_count");
         int createdAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "created_at");
         int updatedAtIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "updated_at");
         result = new ArrayList();

         while (statement.step()) {
            // The stored 64-bit value is narrowed to int by the cast; a value above
            // Integer.MAX_VALUE wraps, so 2147483648 would become -2147483648.
            int videoId = (int)statement.getLong(videoIdIndex);
            String name = statement.getText(nameIndex);
            String coverUrl = statement.getText(coverUrlIndex);
            String description;
            // Nullable columns are checked with isNull before being read, so a SQL NULL becomes a
            // Java null rather than a value.
            if (statement.isNull(descriptionIndex)) {
               description = null;
            } else {
               description = statement.getText(descriptionIndex);
            }

            String remarks = statement.getText(remarksIndex);
            // episode_count is kept as a long here, matching the bindLong used when writing it.
            long episodeCount = statement.getLong(episodeCountIndex);
            String categories = statement.getText(categoriesIndex);
            String tags = statement.getText(tagsIndex);
            String playSources = statement.getText(playSourcesIndex);
            String episodes = statement.getText(episodesIndex);
            String metadataYear;
            if (statement.isNull(metadataYearIndex)) {
               metadataYear = null;
            } else {
               metadataYear = statement.getText(metadataYearIndex);
            }

            String metadataArea;
            if (statement.isNull(metadataAreaIndex)) {
               metadataArea = null;
            } else {
               metadataArea = statement.getText(metadataAreaIndex);
            }

            String metadataVersion;
            if (statement.isNull(metadataVersionIndex)) {
               metadataVersion = null;
            } else {
               metadataVersion = statement.getText(metadataVersionIndex);
            }

            String productionDirector;
            if (statement.isNull(productionDirectorIndex)) {
               productionDirector = null;
            } else {
               productionDirector = statement.getText(productionDirectorIndex);
            }

            String productionOriginalAuthor;
            if (statement.isNull(productionOriginalAuthorIndex)) {
               productionOriginalAuthor = null;
            } else {
               productionOriginalAuthor = statement.getText(productionOriginalAuthorIndex);
            }

            Float ratingScore;
            if (statement.isNull(ratingScoreIndex)) {
               ratingScore = null;
            } else {
               // Narrows the stored double back to float, the reverse of the widening in bind.
               ratingScore = (float)statement.getDouble(ratingScoreIndex);
            }

            Long ratingCount;
            if (statement.isNull(ratingCountIndex)) {
               ratingCount = null;
            } else {
               ratingCount = statement.getLong(ratingCountIndex);
            }

            // created_at and updated_at are read inline as the last two constructor arguments,
            // matching bind positions 18 and 19.
            result.add(new DownloadVideoDetailEntity(videoId, name, coverUrl, description, remarks, episodeCount, categories, tags, playSources, episodes, metadataYear, metadataArea, metadataVersion, productionDirector, productionOriginalAuthor, ratingScore, ratingCount, statement.getLong(createdAtIndex), statement.getLong(updatedAtIndex)));
         }
      } finally {
         statement.close();
      }

      return result;
   }

   /**
    * Static helper called from the insert lambda; it hands the entity to the shared adapter, which
    * prepares createQuery, binds through bind and executes it. It returns Unit because the block
    * passed to performSuspending must produce a value.
    */
   public static Unit insertEntity(DownloadVideoDetailDao_Impl dao, DownloadVideoDetailEntity entity, SQLiteConnection connection) {
      connection.getClass();
      dao.__insertAdapter.insert(connection, entity);
      return Unit.INSTANCE;
   }

   @Override
   public Object getAll(Continuation continuation) {
      // Rows come back with the largest updated_at first, so the most recently updated video heads
      // the list.
      String sql = "SELECT * FROM download_video_details ORDER BY updated_at DESC";
      // The flags ask for a read-only connection with no transaction; the call returns either the
      // list or the coroutine suspension marker.
      return DBUtil.performSuspending(this.__db, true, false, connection -> readAll(sql, connection), continuation);
   }

   @Override
   public Object insert(DownloadVideoDetailEntity entity, Continuation continuation) {
      // Passes the suspension marker through; otherwise the insert has completed.
      return DBUtil.performSuspending(this.__db, false, true, connection -> insertEntity(this, entity, connection), continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : Unit.INSTANCE;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      /**
       * Returns an empty list because every column is bound and read with plain long, double or
       * text calls, with no custom converter involved.
       */
      public final List getRequiredConverters() {
         return CollectionsKt.emptyList();
      }
   }
}
