package cyc.feature.collect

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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.backend.Favorite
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

/** The collection by status, and a video moved to another status in the collection sheet. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollectTest {
    init {
        keepCompositionData()
    }

    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val store = TestBackend.standIn.store

    /**
     * Clearing user data after each test keeps the signed-in session from leaking into the next
     * test.
     */
    @After
    fun signOut() = runBlocking { StoreHolder.get().clearUserData() }

    @Test
    fun listsByStatusAndTheSheetMovesAVideoToAnotherTab() {
        runBlocking {
            val login = UserApi.login("admin", "admin123").getOrThrow()
            StoreHolder.get().saveUserInfo(login.user.userId, login.token)
            // Suspends until the auth session reports user 2, so the favorites and history seeded
            // for user 2 belong to the signed-in account.
            AuthStore.getInstance().session.first { it.userId == 2 }
            synchronized(store) { store.favorites += listOf(Favorite(2, 103, "doing"), Favorite(2, 201, "intend")) }
            // watched on this device: the list tells how far, of how many episodes
            getDatabase().watchHistoryDao.upsert(WatchHistoryEntity(2, VideoId(103), "山海灵录", "", 1, "第2集", 24, "main", WatchProgress(30.seconds, 1200.seconds), Clock.System.now()))
        }
        compose.closeNotice()
        val navigator = compose.appNavigator()
        compose.mainClock.autoAdvance = false // the loading animation loops
        compose.runOnUiThread { navigator.push(Route.Collect) }
        compose.awaitGone("热门连载") // the home feed, once the page has come over it
        // The counts 1, 1 and 0 come from the two seeded favorites. Only the "正在追" tab's rows are
        // listed, which is why 山海灵录 is shown.
        compose.awaitFrames { compose.shows("山海灵录") && compose.shows("正在追 1") && compose.shows("准备追 1") && compose.shows("已追完 0") }
        // 风之彼方 is filed under "准备追", so it is absent from the tab that is shown first.
        assertEquals(false, compose.shows("风之彼方"))
        // The progress line is built from the local watch record: its "第2集" label and its total of
        // 24 episodes.
        compose.awaitText("看到第2集 / 共24集")
        compose.onNodeWithText("管理").performClick()
        compose.onNodeWithText("山海灵录").performClick()
        compose.awaitText("标记为“已追完”")
        // The sheet also offers to remove the video's current status.
        assertEquals(true, compose.shows("取消“正在追”标记"))
        compose.onNodeWithText("标记为“已追完”").performClick()
        // Moving the video drops the current tab's count to 0, raises "已追完" to 1, and takes the
        // row off the tab.
        compose.awaitFrames { compose.shows("正在追 0") && compose.shows("已追完 1") && !compose.shows("山海灵录") }
        // The backend holds exactly one favorite for video 103, so the move replaced the category
        // instead of adding a second entry.
        assertEquals(listOf("done"), synchronized(store) { store.favorites.filter { it.userId == 2 && it.videoId == 103 }.map { it.category } })

        compose.mainClock.advanceTimeBy(1_000) // the sheet's scrim fades out
        compose.onNodeWithText("已追完 1").performClick()
        compose.awaitText("山海灵录")
    }
}
