/*
 * Drives search through MainActivity with the compose clock stepped by hand. One test types,
 * submits and opens a result, then confirms the query reached disk by reading a copy of the search
 * preferences file through a new SearchDataStore. Another follows the home feed's search bar to
 * the page's advert and on to its player. The last counts interaction-advert requests while the
 * activity is paused and resumed.
 */
package cyc.feature.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.collectInteractionAdEvent
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import cyc.legacy.data.datastore.SearchDataStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.awaitAdvert
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.tap
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.shows
import top.calmetra.cycapp.appNavigator
import top.calmetra.cycapp.keepCompositionData

/** Search as a user meets it: suggestions while typing, results from the backend, the kept history. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchTest {
    /**
     * Declared before the rule fields, so it runs before either rule is constructed.
     */
    init {
        keepCompositionData()
    }

    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun typingSuggestsSubmittingFindsAndTheQueryIsKept() {
        // Lets startup settle while the clock still advances on its own, before the test stops it.
        compose.waitForIdle()
        val navigator = compose.appNavigator()
        compose.mainClock.autoAdvance = false // the loading animation loops
        compose.runOnUiThread { navigator.push(Route.Search) }
        compose.awaitText("热门搜索")

        // An empty query is not searched: the hot searches stay, nothing is kept.
        compose.onNodeWithText("搜索").performClick()
        // Advances a fixed 500 ms instead of awaiting, because nothing new should appear.
        compose.mainClock.advanceTimeBy(500)
        assertEquals(true, compose.shows("热门搜索"))
        assertEquals(false, compose.shows("搜索历史"))

        compose.onNode(hasSetTextAction()).performTextInput("列车")
        // Suggestions must replace the hot searches before anything is submitted.
        compose.awaitFrames { compose.shows("雪国列车") && !compose.shows("热门搜索") }
        assertEquals(false, compose.shows("更新至第1集")) // a suggestion, not yet a result

        compose.onNodeWithText("搜索").performClick()
        compose.awaitText("更新至第1集")
        compose.onNodeWithText("雪国列车").performClick()
        compose.mainClock.advanceTimeByFrame()
        // Tapping the result must push that video's player route as the last entry.
        assertEquals(Route.Player.Online(VideoId(202)), navigator.backStack.last())

        // The history is on disk: a new store over a copy of the file reads the query.
        val file = ApplicationProvider.getApplicationContext<android.content.Context>().preferencesDataStoreFile("search_preferences")
        // The preferences file may be written after the tap, so frames run until it exists.
        compose.awaitFrames { file.exists() }
        // createTempFile creates the file, and copyTo without overwrite fails on an existing
        // target, so the file is deleted first.
        val copy = File.createTempFile("search", ".preferences_pb").also { it.delete(); file.copyTo(it) }
        // Works on a copy, because DataStore allows only one active instance per file in a
        // process.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) { copy }
        assertEquals(listOf("列车"), runBlocking { SearchDataStore(store).getSearchHistory().first() })
    }

    @Test
    fun theSearchBarOpensThePageWhoseAdvertPlaysItsVideo() {
        compose.mainClock.autoAdvance = false // the loading animation loops
        compose.closeNotice()
        compose.tap("搜索番剧") // the home feed's search bar
        compose.awaitText("热门搜索")
        compose.awaitAdvert("search").performClick()
        compose.awaitText("在废墟城市中苏醒的机器人寻找制造者。") // video 104's description, in its player
        // The advert's target must be the last route on the back stack.
        assertEquals(Route.Player.Online(VideoId(104)), compose.appNavigator().backStack.last())
    }

    @Test
    fun oneVisitAsksForTheInteractionAdvertOnceThoughTheAppIsPausedAndResumed() {
        compose.mainClock.autoAdvance = false // the loading animation loops
        compose.closeNotice()
        var asked = 0
        // Collects on Main.immediate from before navigation, so the request made on entering the
        // page is counted too.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { EventCenter.collectInteractionAdEvent { asked++ } }
        compose.runOnUiThread { compose.appNavigator().push(Route.Search) }
        compose.awaitText("热门搜索")
        compose.mainClock.advanceTimeBy(1_000) // the home feed, which may ask for its own advert late, has gone
        // This baseline includes every request made on entering.
        val onEntering = asked
        // Moving from RESUMED to STARTED pauses the activity, and RESUMED then brings it back.
        compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        compose.mainClock.advanceTimeBy(500)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.mainClock.advanceTimeBy(500)
        collecting.cancel()
        assertTrue(onEntering >= 1)
        // Pausing and resuming must add no further requests.
        assertEquals(onEntering, asked)
    }
}
