/*
 * A no-argument factory, usable wherever a () -> RoomDatabase is expected, that instantiates
 * Room's generated NewBackendDatabase implementation.
 */
package cyc.data.backend

import androidx.room.RoomDatabase
import androidx.room.util.findAndInstantiateDatabaseImpl

object BackendDatabaseInitializer : () -> RoomDatabase {
    override fun invoke(): RoomDatabase {
        return findAndInstantiateDatabaseImpl(NewBackendDatabase::class.java)
    }
}
