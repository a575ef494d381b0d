package cyc.legacy.data.database.dao;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import cyc.legacy.data.database.entity.UserEntity;

import unnamed.Continuation;
import unnamed.DefaultConstructorMarker;
import unnamed.Unit;
import unnamed.UserDao;
import unnamed.bo3;
import unnamed.g01;
import unnamed.hj3;

/**
 * Room DAO for the users table. Only clear() is exposed here. The upsert adapter pairs the INSERT
 * below with the UPDATE as its fallback.
 */
public final class UserDao_Impl implements UserDao {
   public static final UserDao_Impl.Companion Companion = new UserDao_Impl.Companion((DefaultConstructorMarker)null);
   public final RoomDatabase __db;
   public final EntityUpsertAdapter<UserEntity> __upsertAdapter;

   public UserDao_Impl(RoomDatabase __db) {
      super();
      this.__db = __db;
      EntityInsertAdapter __insertAdapter = (EntityInsertAdapter)(new EntityInsertAdapter() {
         public String createQuery() {
            // This is a plain INSERT with no conflict clause, so a duplicate key fails. The upsert
            // adapter relies on that failure to switch to the UPDATE.
            return "INSERT INTO `users` (`userId`,`username`,`nickname`,`email`,`avatarUrl`,`token`,`group_id`,`group_name`,`group_endTime`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         // Binding of user entities is not available; this always throws.
         public void bindEntity(SQLiteStatement statement, UserEntity entity) {
            statement.getClass();
            throw (RuntimeException)null;
         }

         public void bind(SQLiteStatement statement, Object entity) {
            hj3.a(entity);
            this.bindEntity(statement, (UserEntity)null);
         }
      });
      this.__upsertAdapter = new EntityUpsertAdapter(__insertAdapter, (EntityDeleteOrUpdateAdapter)(new EntityDeleteOrUpdateAdapter() {
         public String createQuery() {
            // Ten placeholders are used. The tenth is the userId in the WHERE clause, so it must
            // be bound after the nine SET values.
            return "UPDATE `users` SET `userId` = ?,`username` = ?,`nickname` = ?,`email` = ?,`avatarUrl` = ?,`token` = ?,`group_id` = ?,`group_name` = ?,`group_endTime` = ? WHERE `userId` = ?";
         }

         // Binding of user entities is not available; this always throws.
         public void bindEntity(SQLiteStatement statement, UserEntity entity) {
            statement.getClass();
            throw (RuntimeException)null;
         }

         public void bind(SQLiteStatement statement, Object entity) {
            hj3.a(entity);
            this.bindEntity(statement, (UserEntity)null);
         }
      }));
   }

   /**
    * Runs a statement that returns no rows, so a single step() is enough. The statement is closed
    * in finally even if step() throws.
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
      // There is no WHERE clause, so every user row is removed. On an empty table this does
      // nothing.
      String sql = "DELETE FROM users";
      return DBUtil.performSuspending(this.__db, false, true, connection -> executeStatement(sql, connection), continuation) == bo3.g() ? bo3.g() : Unit.INSTANCE;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }

      public final List emptyList() {
         return g01.n();
      }
   }
}
