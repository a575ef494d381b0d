/*
 * Opens videos through the app's navigator and drives the player with taps and drags. It reads the
 * player back through semantics texts, node bounds and, for the seek bar, captured pixels. Nodes
 * are picked out by position: the video is the root's first child, top-bar buttons end above 60
 * px, centre buttons are 40–60 px squares near the video's middle, and time labels are texts with
 * a colon lying below 60 px. Positions come from parsing the "mm:ss" label, and most helpers call
 * showBars first because the bars hide on their own. waitFor keeps the main looper's clock near
 * real time, so the engine and its notification move on.
 */
package cyc.feature.player

import android.app.Notification
import android.os.Looper
import android.widget.Toast
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithText
import cyc.data.domain.VideoId
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onAllNodesWithText
import cj.mobile.utils.Common
import cyc.data.api.UserApi
import cyc.data.getDatabase
import cyc.feature.player.component.video.PictureInPictureActionReceiver
import cyc.feature.player.component.video.PipRemoteAction
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import org.cybergarage.upnp.Device
import org.junit.Assert.assertFalse
import unnamed.userStore
import cyc.data.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.advance
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.isPlaying
import top.calmetra.cycapp.lastNotification
import top.calmetra.cycapp.readyForThePlayer
import top.calmetra.cycapp.turn
import unnamed.videoDataStore

/** The player page as a user meets it: opened from the app's navigator, driven by taps on its controls. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the seek bar is only drawn
class PlayerScreenTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        compose.readyForThePlayer() // no support prompt in the way (the prompt's own test turns ads back on)
        compose.closeNotice()
    }

    @Test
    fun openingAVideoShowsItsTitleAndEpisodes() {
        open(Route.Player.Online(VideoId(101)))
        compose.turn(landscape = true)
        tapVideo()
        // texts walks the unmerged tree, so labels inside merged buttons are found too.
        assertTrue(texts().containsAll(listOf("星海旅人", "第1集")))
        compose.onNodeWithText("选集").performClick()
        compose.advance(500)
        // After the episode list opens, all eight episode labels must be present.
        assertTrue(texts().containsAll((1..8).map { "第${it}集" }))
    }

    @Test
    fun playPauseSeekSpeedAndNextEpisodeDriveTheEngine() {
        open(Route.Player.Online(VideoId(101)))
        compose.turn(landscape = true)
        tapVideo()
        compose.onNodeWithText("倍速").performClick()
        compose.advance(300)
        // The speed list is scrolled to index 1 first, so the 2.0x entry is composed and can be
        // found.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
        compose.advance(16)
        compose.onNodeWithText("2.0x").performClick()
        compose.advance(300)
        tapVideo()
        val before = position()
        Thread.sleep(2_500)
        compose.advance(16)
        // At 2x, 2.5 s of real time should move the label by about 5 s. The bound of 4 leaves a
        // second for whole-second labels and the frame cadence.
        assertTrue("2x: ${position() - before} s in 2.5 s", position() - before >= 4)

        // The three centre buttons, left to right; the previous-episode button is not used here.
        val (_, playPause, next) = centerButtons()
        playPause.click()
        waitFor("the pause") { !isPlaying() }
        val paused = position()
        Thread.sleep(1_200)
        compose.advance(16)
        // While paused, the label must show the same second after 1.2 s.
        assertEquals(paused, position())

        dragShowsTheDraggedTime()
        // Releasing at half of the 24-minute bar seeks to 12:00, which is 720 s.
        waitFor("the seek") { position() == 12 * 60 }
        assertTrue(seekBarPlayedAt(0.4f))

        next.click()
        // The episode change is read from the notification's title, together with playback having
        // resumed.
        waitFor("episode 2") { lastNotification()?.extras?.getString(Notification.EXTRA_TITLE) == "第2集" && isPlaying() }
        compose.advance(300)
        assertFalse("the bar stays where the seek left it", seekBarPlayedAt(0.4f)) // it follows the new episode from its start
        tapVideo()
        assertTrue(texts().contains("第2集"))
        // The new episode plays from near its start, under one minute.
        assertTrue(position() < 60)
    }

    @Test
    fun turningToLandscapeSwitchesTheLayout() {
        open(Route.Player.Online(VideoId(102)))
        tapVideo()
        // In portrait, one label carries both times as "mm:ss / 24:00". Landscape splits them,
        // which the check of "24:00" on its own below relies on.
        assertTrue(texts().any { it.endsWith(" / 24:00") })
        assertFalse(texts().contains("倍速"))
        dragShowsTheDraggedTime()
        compose.turn(landscape = true)
        tapVideo()
        assertTrue(texts().containsAll(listOf("24:00", "倍速", "选集", "换源")))
        compose.turn(landscape = false)
        tapVideo()
        assertFalse(texts().contains("倍速"))
    }

    @Test
    fun notificationPauseAndPictureInPicturePlayReachThePlayer() {
        open(Route.Player.Online(VideoId(101)))
        // The notification's middle action pauses playback, and a PiP play intent must then
        // restart it.
        lastNotification()!!.actions[1].actionIntent.send()
        waitFor("the notification's pause") { !isPlaying() }
        PictureInPictureActionReceiver.createPendingIntent(compose.activity, PipRemoteAction.Play).send()
        waitFor("picture-in-picture's play") { isPlaying() }
    }

    @Test
    fun leavingKeepsThePositionInWatchHistoryAndReopeningResumesThere() {
        // Logs in and saves the session. The history lookup below is keyed by the returned user's
        // id.
        val user = runBlocking { UserApi.login("demo", "demo123").getOrThrow().also { userStore().saveUserInfo(it.user.userId, it.token) }.user }
        try {
            open(Route.Player.Online(VideoId(103)))
            tapVideo()
            // Clicking the middle of the bar must bring the position to 12:00 or later.
            seekBarClick(0.5f)
            waitFor("the seek") { position() >= 12 * 60 }
            // The first top-bar button is back, and leaving the page is what this test expects to
            // write the history row.
            topBarButtons().first().click()
            compose.advance(500)
            // Polls the database until a row for video 103 exists; waitForValue returns that first
            // non-null row.
            val saved = waitForValue("the watch history") {
                runBlocking { getDatabase().watchHistoryDao.findLatestForVideo(user.userId, 103) }
            }
            assertTrue(saved.progress.position >= 12.minutes)

            open(Route.Player.Online(VideoId(103)))
            tapVideo()
            assertTrue(position() >= 12 * 60)
        } finally {
            // In finally, so a failing step still logs out before the next test.
            runBlocking { userStore().clearSession() }
        }
    }

    @Test
    fun choosingACastDeviceShowsTheCastOverlay() {
        // Starts a UPnP device in this process, so the cast list can discover it.
        val tv = Device("客厅电视", "TV").apply { start() }
        try {
            open(Route.Player.Online(VideoId(101)))
            tapVideo()
            // The last top-bar button is the cast button.
            topBarButtons().last().click()
            waitFor("the TV in the list") { compose.onAllNodesWithText("客厅电视").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("客厅电视").performClick()
            waitFor("the cast overlay") { compose.onAllNodesWithText("正在投屏至").fetchSemanticsNodes().isNotEmpty() }
            // While the cast overlay shows, local playback must be stopped.
            assertFalse(isPlaying())
        } finally {
            tv.stop()
        }
    }

    @Test
    fun supportPromptsRewardAdGetsTheNoAdAnswer() {
        runBlocking {
            // Clears the ad-free time, then increments the stored open count until the returned
            // value modulo 5 is 4. For example, a return of 9 stops the loop and 10 would not. The
            // prompt is expected on the page opened next.
            videoDataStore.setAdFreeExpiresAt(0)
            while (videoDataStore.incrementPlayerPageOpenCount() % 5 != 4) Unit
        }
        // Pushed without open(), which would wait for playback; this test waits for the prompt
        // instead.
        compose.runOnUiThread { compose.activity.navigator.push(Route.Player.Online(VideoId(101))) }
        waitFor("the support prompt") { compose.onAllNodesWithText("支持我们").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("支持我们").performClick()
        waitFor("the ad's answer, shown") { ShadowToast.getTextOfLatestToast() == Common.NO_AD_MESSAGE }
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration) // an error stays longer
    }

    // --- the user's side: navigation, taps, what the screen and the notification show

    private fun open(route: Route) {
        compose.runOnUiThread { compose.activity.navigator.push(route) }
        waitFor("playback") { isPlaying() }
        compose.awaitGone("热门连载") // the home feed, once the player has come over it
        // Gives the page 50 ms more before a test starts tapping.
        compose.advance(50)
    }

    /** Taps the middle of the video, which shows (or hides) the control bars. */
    private fun tapVideo() {
        val video = compose.onRoot().fetchSemanticsNode().children.first().boundsInRoot
        // Taps horizontally centred, a third of the way down the video.
        compose.onRoot().performTouchInput { click(Offset(video.center.x, video.top + video.height / 3)) }
        compose.advance(400)
    }

    /** Runs the app until [condition] holds; its time passes about as fast as the engine's, frames less often. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Each round idles the main looper by 20 ms and sleeps 20 ms, so the looper's clock keeps
        // pace with real time. A compose frame runs on rounds 0, 5, 10 and so on, about every 100
        // ms. The deadline is 15 s of real time.
        val deadline = System.currentTimeMillis() + 15_000
        var round = 0
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            if (round++ % 5 == 0) compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }

    /** The control bars hide a while after they show: a tap brings them back. */
    private fun showBars() {
        // Time labels are texts containing a colon that lie below 60 px. If there are none, the
        // bars are hidden and one tap brings them back.
        if (compose.onAllNodes(hasText(":", substring = true)).fetchSemanticsNodes().none { it.boundsInRoot.top > 60f }) tapVideo()
    }

    private fun SemanticsNode.click() = compose.onRoot().performTouchInput { click(boundsInRoot.center) }

    private fun buttons(): List<SemanticsNode> =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()

    /** Previous, play or pause, next: the round buttons across the middle of the video. */
    private fun centerButtons(): List<SemanticsNode> {
        showBars()
        val video = compose.onRoot().fetchSemanticsNode().children.first().boundsInRoot
        // Keeps 40–60 px squares whose centre lies within 30 px of the video's vertical centre,
        // then orders them left to right.
        return buttons().filter { it.boundsInRoot.width in 40f..60f && it.boundsInRoot.height in 40f..60f && abs(it.boundsInRoot.center.y - video.center.y) < 30f }
            .sortedBy { it.boundsInRoot.left }
    }

    /** Back first, cast last. */
    private fun topBarButtons(): List<SemanticsNode> = showBars().let { buttons() }.filter { it.boundsInRoot.bottom < 60f }.sortedBy { it.boundsInRoot.left }

    /** Clicks the seek bar at [fraction] of its length. */
    private fun seekBarClick(fraction: Float) {
        val at = seekBarOffset(fraction)
        compose.onRoot().performTouchInput { click(at) }
        compose.advance(16)
    }

    /** While the seek bar is held at its middle, the time label shows 12:00 of the 24 minutes, not the playing time. */
    private fun dragShowsTheDraggedTime() {
        // Drags from 0.2 to 0.5 of the bar. Half of a 24-minute bar is 12:00, which the label must
        // show while the pointer is still held.
        val (from, to) = seekBarOffset(0.2f) to seekBarOffset(0.5f)
        compose.onRoot().performTouchInput { down(from); moveTo(to) }
        compose.advance(16)
        // On failure, the message lists every text on screen.
        assertTrue(texts().toString(), texts().any { it.startsWith("12:00") })
        // Lifting the pointer commits the seek.
        compose.onRoot().performTouchInput { up() }
        compose.advance(16)
    }

    /** Whether the seek bar is drawn as played at [fraction] of its length: brighter than its unplayed end. */
    private fun seekBarPlayedAt(fraction: Float): Boolean {
        // The point is compared with one at 0.95, near the unplayed end, and must be over 1.5
        // times as bright. For example, a luminance of 0.6 against 0.3 passes, but 0.4 against 0.3
        // fails.
        val (at, end) = seekBarOffset(fraction) to seekBarOffset(0.95f)
        val screen = compose.onRoot().captureToImage().asAndroidBitmap()
        fun brightness(point: Offset) = android.graphics.Color.luminance(screen.getPixel(point.x.toInt(), point.y.toInt()))
        return brightness(at) > brightness(end) * 1.5f
    }

    /** The point at [fraction] of the seek bar's length: below the time label in portrait, between the two times in landscape. */
    private fun seekBarOffset(fraction: Float): Offset {
        showBars()
        // Only time labels below 60 px count, so their number tells the layout apart.
        val times = compose.onAllNodes(hasText(":", substring = true)).fetchSemanticsNodes().filter { it.boundsInRoot.top > 60f }
        val root = compose.onRoot().fetchSemanticsNode().boundsInRoot
        return if (times.size == 1) {
            // With one label (portrait), the point sits 12 px below it at the given fraction of
            // the root's full width.
            Offset(root.width * fraction, times[0].boundsInRoot.bottom + 12f)
        } else {
            val (start, end) = times.sortedBy { it.boundsInRoot.left }.let { it.first().boundsInRoot to it.last().boundsInRoot }
            // With two labels (landscape), the point sits between the left label's right edge and
            // the right label's left edge. For example, edges at 100 and 500 with a fraction of
            // 0.5 give x 300, at the labels' vertical centre.
            Offset(start.right + (end.left - start.right) * fraction, start.center.y)
        }
    }

    /** The playing position in seconds, from the time label. */
    private fun position(): Int {
        showBars()
        val text = texts().first { Regex("""^\d{2}:\d{2}""").containsMatchIn(it) }
        // Minutes and seconds are read from the first five characters. For example, "12:00 /
        // 24:00" gives 12 × 60 + 0 = 720.
        return text.substring(0, 2).toInt() * 60 + text.substring(3, 5).toInt()
    }

    private fun <T : Any> waitForValue(what: String, value: () -> T?): T {
        var found: T? = null
        // Keeps the last value read, so the first non-null one ends the wait and is returned.
        waitFor(what) { value().also { found = it } != null }
        return found!!
    }

    private fun texts(): List<String> {
        // Collects depth first: a node's own texts come before its children's.
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        return texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
    }
}
