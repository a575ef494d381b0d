package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers

/** Finishes a Room builder the same way for every database: queries run on the IO dispatcher. */
object DatabaseBuildHelper {
    fun <T : RoomDatabase> build(builder: RoomDatabase.Builder<T>): T =
        builder.setQueryCoroutineContext(Dispatchers.IO).build()
}

/** [DatabaseBuildHelper.build] under the name cyc.data's getDatabase calls. */
fun <T : RoomDatabase> buildDatabase(builder: RoomDatabase.Builder<T>): T = DatabaseBuildHelper.build(builder)
