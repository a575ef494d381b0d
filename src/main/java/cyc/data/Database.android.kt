package cyc.data

import androidx.room.Room
import unnamed.ApplicationHolder
import unnamed.buildDatabase

fun createDatabase(): Database {
    val dbFile = ApplicationHolder.application.applicationContext.getDatabasePath("cyc_new_compat.db")
    return buildDatabase(
        Room.databaseBuilder<Database>(
            context = ApplicationHolder.application.applicationContext,
            name = dbFile.absolutePath
        )
    )
}

/**
 * Volatile so reads outside the lock see the published instance.
 */
@Volatile
private var instance: Database? = null

private val lock = Any()

// Lazily created singleton, guarded by double-checked locking.
fun getDatabase() = instance ?: synchronized(lock) { instance ?: createDatabase().also { instance = it } }

/** [getDatabase] under the name the home feed calls. */
fun database(): Database = getDatabase()
