package cyc.feature.history

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cyc.data.api.UserApi
import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress
import cyc.data.getDatabase
import cyc.data.navigation.Route
import kotlin.time.Clock
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.backend.History
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.shows
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.appNavigator
import top.calmetra.cycapp.keepCompositionData
import unnamed.AuthStore
import unnamed.StoreHolder
import unnamed.WatchHistoryEntity

/** The watch history of a signed-in user: the server's and this device's, grouped by time, deleted by selection. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryTest {
    init {
        keepCompositionData()
    }

    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val store = TestBackend.standIn.store

    /**
     * Clearing user data after each test keeps the session from carrying over to the next test.
     */
    @After
    fun signOut() = runBlocking { StoreHolder.get().clearUserData() }

    @Test
    fun listsWhatWasWatchedByTimeAndDeletesTheSelectedOnBothSides() {
        val dao = getDatabase().watchHistoryDao
        runBlocking {
            val login = UserApi.login("admin", "admin123").getOrThrow()
            StoreHolder.get().saveUserInfo(login.user.userId, login.token)
            // Suspends until the session reports user 2, so both seeded entries belong to the
            // signed-in account.
            AuthStore.getInstance().session.first { it.userId == 2 }
            // The backend entry is for video 104 and carries an earlier timestamp than the local
            // one, which places it under "更早".
            synchronized(store) { store.history += History(store.nextId(), 2, 104, 0, "main", 60_000, 1_440_000, "2025-06-01T20:00:00Z") }
            // watched on this device just now, not yet on the server
            dao.upsert(WatchHistoryEntity(2, VideoId(101), "星海旅人", "", 1, "第2集", 8, "main", WatchProgress(30.seconds, 1200.seconds), Clock.System.now()))
        }
        compose.closeNotice()
        val navigator = compose.appNavigator()
        compose.mainClock.autoAdvance = false // the loading animation loops
        compose.runOnUiThread { navigator.push(Route.History) }
        compose.awaitGone("热门连载") // the home feed, once the page has come over it
        // 星海旅人 is the local record and 机械之心 is the backend's entry for video 104, so the page
        // merges both sources.
        compose.awaitFrames { compose.shows("星海旅人") && compose.shows("机械之心") }
        assertEquals(true, compose.shows("今天") && compose.shows("更早"))

        compose.onNodeWithText("管理").performClick()
        compose.onNodeWithText("星海旅人").performClick()
        compose.awaitText("已选择1项")
        // The test deletes by tapping the node that shows the selection count. The wait below
        // confirms that the row leaves.
        compose.onNodeWithText("已选择1项").performClick()
        compose.awaitGone("星海旅人")

        // After the delete, the backend still holds video 104 for user 2 and has no 101 entry.
        assertEquals(listOf(104), synchronized(store) { store.history.filter { it.userId == 2 }.map { it.videoId } })
        // The local row for video 101 was removed as well.
        assertNull(runBlocking { dao.findLatestForVideo(2, 101) })
        assertEquals(true, compose.shows("机械之心"))
        // 全选 then counts the one left
        compose.awaitText("管理") // edit mode ends once the delete is done
        compose.onNodeWithText("管理").performClick()
        compose.awaitText("全选")
        compose.onNodeWithText("全选").performClick()
        // Only the 机械之心 entry is left, so selecting all gives a count of 1.
        compose.awaitText("已选择1项")
    }
}
