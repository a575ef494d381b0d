package unnamed

import cyc.data.database.entity.UserEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `users` table, which holds the signed-in user; UserDao_Impl holds its SQL. */
interface UserDao {
    /** The stored user, or null; re-emits on every change to the table. */
    fun observeUser(): Flow<UserEntity?>
    suspend fun upsert(entity: UserEntity)
    suspend fun clear()
}
