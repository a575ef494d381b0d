/*
 * Checks the Room database that getDatabase() opens. A watch-history row round-trips through the
 * DAO and its flow, and a hand-built version 1 file is migrated with its row intact and the later
 * tables present. Before each test the cached instance is cleared, so getDatabase() opens the
 * current test's files.
 */
package cyc.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.calmetra.cycapp.AppHostRule
import unnamed.WatchHistoryEntity

/** The app's Room database as getDatabase() opens it after the app's start. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        // Each test has its own files; forget the instance a previous test opened.
        Class.forName("cyc.data.Database_androidKt").getDeclaredField("instance").apply {
            // The field is not public, so access is forced before it can be set.
            isAccessible = true
            set(null, null)
        }
    }

    /**
     * Builds rows for user 7 with source "src" and 30 s of 1200 s watched; only the video, the
     * episode and the play time vary.
     */
    private fun entity(videoId: Int, episodeIndex: Int, playedAt: Long) = WatchHistoryEntity(
        userId = 7, videoId = VideoId(videoId), videoTitle = "Video $videoId", videoThumbnail = "",
        episodeIndex = episodeIndex, episodeTitle = "EP${episodeIndex + 1}", episodeCount = 12,
        sourceCode = "src", progress = WatchProgress(30.seconds, 1200.seconds),
        lastPlayedAt = Instant.fromEpochMilliseconds(playedAt),
    )

    @Test
    fun watchHistoryRowIsReadBackAndEmitted() = runBlocking {
        val dao = getDatabase().watchHistoryDao
        val row = entity(videoId = 42, episodeIndex = 2, playedAt = 1_000)
        dao.upsert(row)

        // The row is found again by its key of user, video, episode and source.
        assertEquals(row, dao.findEpisodeEntry(7, 42, 2, "src"))
        assertEquals(listOf(row), dao.queryLatestPage(7, limit = 10, offset = 0).first())
        // A later episode of the same video replaces it as the video's newest row.
        val later = entity(videoId = 42, episodeIndex = 3, playedAt = 2_000)
        dao.upsert(later)
        // The predicate skips any emission still holding the old row and waits for the one after
        // the second upsert.
        assertEquals(listOf(later), dao.queryLatestPage(7, limit = 10, offset = 0).first { it != listOf(row) })
    }

    @Test
    fun versionOneDatabaseMigratesKeepingItsRows() = runBlocking {
        // Version 1 held watch_history alone.
        val file = app.getDatabasePath("cyc_new_compat.db").apply { parentFile!!.mkdirs() }
        // Builds a version 1 file by hand under the name getDatabase() opens, so Room finds an
        // existing older database there.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `watch_history` (`userId` INTEGER NOT NULL, `videoId` INTEGER NOT NULL, `videoTitle` TEXT NOT NULL, `videoThumbnail` TEXT NOT NULL, `episodeIndex` INTEGER NOT NULL, `episodeTitle` TEXT NOT NULL, `episodeCount` INTEGER NOT NULL, `sourceCode` TEXT NOT NULL, `lastPlayedAt` INTEGER NOT NULL, `isSyncedToServer` INTEGER NOT NULL, `progress_position` INTEGER NOT NULL, `progress_duration` INTEGER NOT NULL, `progress_isCompleted` INTEGER NOT NULL, PRIMARY KEY(`userId`, `videoId`, `episodeIndex`, `sourceCode`))")
            for (column in listOf("lastPlayedAt", "videoId", "userId", "isSyncedToServer")) {
                db.execSQL("CREATE INDEX `index_watch_history_$column` ON `watch_history` (`$column`)")
            }
            // Progress is stored in milliseconds: 30_000 and 1_200_000 are the helper's 30 s and
            // 1200 s, and 1_000 is its play time.
            db.execSQL(
                "INSERT INTO watch_history VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                arrayOf<Any>(7, 42, "Video 42", "", 2, "EP3", 12, "src", 1_000, 0, 30_000, 1_200_000, 0),
            )
            // Sets SQLite's user_version, which Room reads as the schema version it must migrate
            // from.
            db.version = 1
        }

        val database = getDatabase()
        // The migrated row must equal what the entity helper builds, which shows that every column
        // survived the migration.
        assertEquals(entity(videoId = 42, episodeIndex = 2, playedAt = 1_000), database.watchHistoryDao.findLatestForVideo(7, 42))
        // The tables later versions added are there and usable.
        assertEquals(emptyList<Any>(), database.downloadTaskDao.getAll())
        assertEquals(null, database.userDao.observeUser().first())
    }
}
