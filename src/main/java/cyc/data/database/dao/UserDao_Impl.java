/*
 * Saves, observes and clears user records in the users table. The nested group is flattened into
 * group_id, group_name and group_endTime and rebuilt into a UserGroupEntity on read. observeUser
 * returns a Flow that re-reads the first row through readFirst. upsert and clear run on a writable
 * connection inside a transaction through DBUtil.performSuspending, and return either Unit or the
 * suspension marker.
 */
package cyc.data.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.SQLiteStatementUtil;

import java.util.List;

import cyc.data.database.entity.UserEntity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.flow.Flow;
import unnamed.UserDao;

/**
 * Room DAO for the users table. The upsert adapter pairs the INSERT below with the UPDATE as its
 * fallback.
 */
public final class UserDao_Impl implements UserDao {
   /**
    * Singleton holder whose getRequiredConverters reports no type converters.
    */
   public static final UserDao_Impl.Companion Companion = new UserDao_Impl.Companion((DefaultConstructorMarker)null);
   /**
    * Database shared by the flow query, the upsert and the delete.
    */
   public final RoomDatabase __db;
   /**
    * Built once in the constructor from the insert and update adapters below, and reused by every
    * upsert.
    */
   public final EntityUpsertAdapter<UserEntity> __upsertAdapter;

   public UserDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      EntityInsertAdapter __insertAdapter = (EntityInsertAdapter)(new EntityInsertAdapter() {
         public String createQuery() {
            // This INSERT has no conflict clause, so a duplicate key makes it fail; that failure
            // is what leads the upsert adapter to run the UPDATE instead.
            return "INSERT INTO `users` (`userId`,`username`,`nickname`,`email`,`avatarUrl`,`token`,`group_id`,`group_name`,`group_endTime`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         public void bindEntity(SQLiteStatement statement, UserEntity entity) {
            bindColumns(statement, entity);
         }

         public void bind(SQLiteStatement statement, Object entity) {
            // getClass throws NullPointerException on a null entity; the cast then throws
            // ClassCastException for anything that is not a UserEntity.
            entity.getClass();
            this.bindEntity(statement, (UserEntity)entity);
         }
      });
      this.__upsertAdapter = new EntityUpsertAdapter(__insertAdapter, (EntityDeleteOrUpdateAdapter)(new EntityDeleteOrUpdateAdapter() {
         public String createQuery() {
            return "UPDATE `users` SET `userId` = ?,`username` = ?,`nickname` = ?,`email` = ?,`avatarUrl` = ?,`token` = ?,`group_id` = ?,`group_name` = ?,`group_endTime` = ? WHERE `userId` = ?";
         }

         public void bindEntity(SQLiteStatement statement, UserEntity entity) {
            bindColumns(statement, entity);
            // The tenth placeholder is the WHERE key. SET also rewrites userId, so for user 42 the
            // value 42 is bound at both 1 and 10, and the row's key stays unchanged.
            statement.bindLong(10, entity.getUserId());
         }

         public void bind(SQLiteStatement statement, Object entity) {
            entity.getClass();
            this.bindEntity(statement, (UserEntity)entity);
         }
      }));
   }

   /** Binds the nine columns in the order of the INSERT and of the UPDATE's SET list. */
   public static void bindColumns(SQLiteStatement statement, UserEntity entity) {
      statement.bindLong(1, entity.getUserId());
      statement.bindText(2, entity.getUsername());
      statement.bindText(3, entity.getNickname());
      statement.bindText(4, entity.getEmail());
      statement.bindText(5, entity.getAvatarUrl());
      statement.bindText(6, entity.getToken());
      // The group is dereferenced without a check, so a user with a null group throws
      // NullPointerException here.
      UserEntity.UserGroupEntity group = entity.getGroup();
      statement.bindLong(7, group.getId());
      statement.bindText(8, group.getName());
      statement.bindLong(9, group.getEndTime());
   }

   /** Reads the first row, or null when the table is empty. */
   public static UserEntity readFirst(String sql, SQLiteConnection connection) {
      SQLiteStatement statement = connection.prepare(sql);

      try {
         if (!statement.step()) {
            return null;
         }
         // Column indices are looked up by name on each call, and no isNull checks are made, so
         // every column is read as a non-null value. userId and group_id are narrowed from long to
         // int.
         UserEntity.UserGroupEntity group = new UserEntity.UserGroupEntity(
                 (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_id")),
                 statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name")),
                 statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_endTime")));
         return new UserEntity(
                 (int) statement.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId")),
                 statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "username")),
                 statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nickname")),
                 statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "email")),
                 statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "avatarUrl")),
                 statement.getText(SQLiteStatementUtil.getColumnIndexOrThrow(statement, "token")),
                 group);
      } finally {
         statement.close();
      }
   }

   @Override
   public Flow observeUser() {
      // Re-runs whenever Room reports a change to `users`; emits null while nobody is signed in.
      String sql = "SELECT * FROM users LIMIT 1";
      // The flow runs outside a transaction and is tied to the users table name, so writes through
      // upsert or clear cause it to re-query.
      return FlowUtil.createFlow(this.__db, false, new String[]{"users"}, connection -> readFirst(sql, connection));
   }

   @Override
   public Object upsert(UserEntity entity, Continuation continuation) {
      // Runs on a writable connection inside a transaction; the adapter decides whether the insert
      // or the update path applies.
      Object result = DBUtil.performSuspending(this.__db, false, true, connection -> {
         this.__upsertAdapter.upsert(connection, entity);
         return Unit.INSTANCE;
      }, continuation);
      // Passes the suspension marker through unchanged; any other result means the upsert
      // finished, and Unit is returned.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   /**
    * A single step is enough because the statement returns no rows; the finally block closes the
    * statement even if the step throws.
    */
   public static Unit executeStatement(String sql, SQLiteConnection connection) {
      connection.getClass();
      SQLiteStatement statement = connection.prepare(sql);

      try {
         statement.step();
      } finally {
         statement.close();
      }

      return Unit.INSTANCE;
   }

   @Override
   public Object clear(Continuation continuation) {
      String sql = "DELETE FROM users";
      // Deletes every row, which makes observeUser emit null. It returns the suspension marker or
      // Unit, in the same way as upsert.
      return DBUtil.performSuspending(this.__db, false, true, connection -> executeStatement(sql, connection), continuation) == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? IntrinsicsKt.getCOROUTINE_SUSPENDED() : Unit.INSTANCE;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      /**
       * Empty because every users column is bound and read with plain long or text calls.
       */
      public final List getRequiredConverters() {
         return CollectionsKt.emptyList();
      }
   }
}
