/*
 * Builds one Room database from the application context on first use and returns the same instance
 * afterward; the volatile field and lock make concurrent first calls share it.
 */
package cyc.legacy.data

import androidx.room.Room
import unnamed.ApplicationHolder
import unnamed.DatabaseBuildHelper

@Volatile
private var database: Database? = null
private val lock = Any()
private fun createDatabase(): Database? {
  val dbFile = ApplicationHolder.application.applicationContext.getDatabasePath("cyc_app.db")
  return DatabaseBuildHelper.build(
    Room.databaseBuilder<Database>(
      context = ApplicationHolder.application.applicationContext,
      name = dbFile.absolutePath
    )
  )
}

// Lazily creates the shared instance with double-checked locking.
fun getDatabase(): Database? {
  var instance = database
  if (instance == null)
    synchronized(lock) {
      // Re-read under the lock so a thread that waited does not build a second instance.
      instance = database
      if (instance == null) {
        instance = createDatabase()
        // A null from createDatabase leaves the field null, so the next call tries again.
        database = instance
      }
    }

  return instance
}
