/*
 * Drives the player page in the running app and checks danmaku by reading the pixels on screen
 * rather than by querying the danmaku layer. Each test seeds danmaku for video 104 into the test
 * backend's store and opens that video through the activity's navigator. It steers playback
 * through the media notification's middle action, so the video's time moves only when a test lets
 * it. Colour matching in pixels backs most waits, and tapVideo uses it to keep taps clear of drawn
 * danmaku. tearDown restores the danmaku settings, the session and the backend's list for video
 * 104, and each wait polls for at most 20 seconds of real time.
 */
package cyc.feature.player

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import cyc.core.danmaku.AndroidDanmakuPlayer
import cyc.core.danmaku.logInAsDemo
import cyc.data.datastore.VideoDataStore
import cyc.data.domain.DanmakuDisplayArea
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.backend.Danmaku as StoredDanmaku
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.advance
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.isPlaying
import top.calmetra.cycapp.lastNotification
import top.calmetra.cycapp.readyForThePlayer
import top.calmetra.cycapp.shows
import top.calmetra.cycapp.tap
import top.calmetra.cycapp.turn
import unnamed.userStore
import unnamed.videoDataStore

/** The danmaku over the player page, as a user meets them: the stand-in's at their times, sending, the settings, the popup. */
// By name, so the settings case runs first: the video store keeps the file of the first test's data directory, which that case copies.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class PlayerDanmakuTest {
    /**
     * Order 0 makes AppHostRule the outer rule, so its setup runs before the activity launches and
     * its teardown runs after the activity is gone.
     */
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read afresh on each access. The tests hold this store's lock for every read or change of its
     * danmaku list.
     */
    private val backend get() = TestBackend.standIn.store

    @Before
    fun setUp() {
        compose.readyForThePlayer()
        compose.closeNotice()
    }

    @After
    fun tearDown() {
        // Resets the two settings the settings test changes, so a later test sees scrolling
        // danmaku over the default area. It also drops any session a logged-in test left behind.
        runBlocking {
            videoDataStore.setDanmakuBlockScroll(false)
            videoDataStore.setDanmakuDisplayArea(DanmakuDisplayArea.default())
            userStore().clearSession()
        }
        synchronized(backend) { backend.danmaku.removeAll { it.videoId == 104 } } // each test its own danmaku
    }

    @Test
    fun standInDanmakuScrollInAtTheirTime() {
        // The danmaku is seeded at 6.0 s, so nothing green may be drawn while the video is paused
        // straight after opening.
        seed(GREEN, 6.0)
        open()
        playPause(play = false)
        assertTrue("nothing before its time", pixels(GREEN).isEmpty())
        playPause(play = true)
        waitFor("the danmaku at 6 s") { pixels(GREEN).isNotEmpty() }
        // This is the leftmost green x when the danmaku first shows. It must lie in the right half
        // of the screen and must later drop more than 20 px below this value, which proves the
        // danmaku moves leftwards.
        val first = pixels(GREEN).minOf { it.x }
        assertTrue("it enters from the right: $first", first > screen().width / 2)
        waitFor("it scrolling left") { pixels(GREEN).minOfOrNull { it.x }?.let { it < first - 20 } == true }
    }

    @Test
    fun sentDanmakuShowsAtOnceAndIsOnTheStandIn() {
        logInAsDemo()
        open()
        compose.turn(landscape = true)
        showBars()
        compose.onAllNodesWithText("发弹幕").onLast().performClick()
        waitFor("the send panel") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("送一条红的")
        // Colour swatches are found by size: clickable nodes whose width is within 2 px of 28 dp.
        // Sorted left to right, the second one gives the colour the backend check below expects,
        // which is the same value as RED.
        val swatch = with(compose.density) { 28.dp.toPx() }
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnClick)).fetchSemanticsNodes()
            .filter { kotlin.math.abs(it.boundsInRoot.width - swatch) < 2 }.sortedBy { it.boundsInRoot.left }[1].click() // red
        compose.onAllNodesWithText("发送").onLast().performClick()
        // Checks that the send reached the backend with its text, video and colour, under the
        // store's lock.
        waitFor("the danmaku on the stand-in") { synchronized(backend) { backend.danmaku.any { it.content == "送一条红的" && it.videoId == 104 && it.color == 0xFE0302 } } }
        waitFor("the sent danmaku over the video") { pixels(RED).isNotEmpty() }
    }

    @Test
    fun portraitHintSendsFromTheSendPanelInFullScreen() {
        logInAsDemo()
        open()
        // The portrait hint opens the send panel and also asks for sensor landscape, which the
        // assertion below checks.
        compose.tap("点我发弹幕")
        waitFor("the send panel") { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, compose.activity.requestedOrientation)
        compose.onNode(hasSetTextAction()).performTextInput("竖屏点的")
        compose.onAllNodesWithText("发送").onLast().performClick()
        waitFor("the danmaku on the stand-in") { synchronized(backend) { backend.danmaku.any { it.content == "竖屏点的" && it.videoId == 104 } } }
    }

    @Test
    fun areaAndTypeSettingsHideDanmakuAndHoldAfterARestart() {
        // Eight blue danmaku all start at 2.0 s, so they are on screen together in separate lanes.
        // With DanmakuDisplayArea(3), at least one of them must be drawn below half the screen's
        // height.
        repeat(8) { seed(BLUE, 2.0) }
        open()
        playPause(play = false) // the video's time stands while the settings are chosen
        compose.turn(landscape = true)
        openSettings()
        tapToggle("全屏") { videoDataStore.danmakuDisplayArea.value == DanmakuDisplayArea(3) }
        // This is the screen's middle row. Once DanmakuDisplayArea(1) is stored, no blue pixel may
        // lie below it.
        val half = screen().height / 2
        playPause(play = true)
        waitFor("the danmaku in eight lanes") { pixels(BLUE).any { it.y > half } }
        playPause(play = false)

        openSettings()
        tapToggle("半屏") { videoDataStore.danmakuDisplayArea.value == DanmakuDisplayArea(1) }
        // The list must be non-empty so the danmaku are still drawn, and none of the blue pixels
        // may lie below the middle row.
        waitFor("the lanes below half emptied") { pixels(BLUE).let { it.isNotEmpty() && it.none { p -> p.y > half } } }

        openSettings()
        // Every seeded danmaku scrolls, so storing blockScroll leaves no blue pixel on screen.
        tapToggle("滚动") { videoDataStore.danmakuBlockScroll.value }
        waitFor("the scrolling danmaku hidden") { pixels(BLUE).isEmpty() }

        // The next start reads the store's file: a copy of it under a new VideoDataStore and danmaku player.
        val file = app.preferencesDataStoreFile("video_preferences").copyTo(app.preferencesDataStoreFile("restarted"), overwrite = true)
        // The file is copied rather than opened again, because DataStore allows one active
        // instance per file in a process. The new player's settings fill only after the copy is
        // read, so the line below polls until both kept choices appear.
        val restarted = AndroidDanmakuPlayer(VideoDataStore(PreferenceDataStoreFactory.create { file }))
        waitFor("the kept settings") { restarted.settings.value.let { it.blockScroll && it.area == DanmakuDisplayArea(1) } }
    }

    @Test
    fun tappedDanmakuPopupCopiesReportsAndDeletes() {
        seed(YELLOW, 2.0, "复制我", user = 1)
        logInAsDemo() // the demo user (1) may delete
        open()
        // Waits for more than 20 yellow pixels, then pauses, so the danmaku stays where
        // popupAction will tap its centroid.
        waitFor("the danmaku") { pixels(YELLOW).size > 20 }
        playPause(play = false)

        // Each action closes the popup, so every popupAction call taps the danmaku again to reopen
        // it.
        popupAction("复制")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy must put the danmaku's text on the clipboard as its first item.
        assertEquals("复制我", clipboard.primaryClip!!.getItemAt(0).text)
        popupAction("举报")
        waitFor("the report's answer") { ShadowToast.showedToast("举报成功，感谢你的反馈") }
        popupAction("删除")
        waitFor("the delete on the stand-in") { synchronized(backend) { backend.danmaku.none { it.content == "复制我" } } }
        waitFor("the delete's answer") { ShadowToast.showedToast("弹幕已删除") }
    }

    // --- the user's side

    private fun seed(color: Int, at: Double, text: String = "弹幕$color", user: Int = 2) =
        synchronized(backend) { backend.danmaku += StoredDanmaku(backend.nextId(), 104, 0, user, text, at, color, backend.now()) }

    private fun open() {
        // The route is pushed on the UI thread. Playback must start and the home feed must be gone
        // before a test goes on.
        compose.runOnUiThread { compose.activity.navigator.push(Route.Player.Online(VideoId(104))) }
        waitFor("playback") { isPlaying() }
        compose.awaitGone("热门连载") // the home feed, once the player has come over it
    }

    /** The notification's middle button: pause, or play. */
    private fun playPause(play: Boolean) {
        // Sending the PendingIntent of actions[1] reaches the player the way a tap in the
        // notification would. After the state flips, 100 ms of app time lets the frame catch up.
        lastNotification()!!.actions[1].actionIntent.send()
        waitFor(if (play) "playback" else "the pause") { isPlaying() == play }
        compose.advance(100)
    }

    /** Taps the video a third of the way down, clear of the danmaku (a tap on one opens its popup) and the middle buttons. */
    private fun tapVideo() {
        // The root's first child is taken as the video's area.
        val video = compose.onRoot().fetchSemanticsNode().children.first().boundsInRoot
        val y = video.top + video.height / 3
        // One capture serves all four colours, so every candidate x is tested against the same
        // frame.
        val shown = screen().let { bitmap -> COLORS.flatMap { pixels(it, bitmap) } }
        // Candidates run from the middle outwards, and the first with no coloured pixel within 80
        // px across and 50 px down of the tap is used. For example, a danmaku at the centre plus
        // 40 px rules out 0.5 and moves the tap to 0.3 of the width. If all five are blocked,
        // first throws NoSuchElementException.
        val x = listOf(0.5f, 0.3f, 0.7f, 0.15f, 0.85f).map { video.left + video.width * it }
            .first { x -> shown.none { kotlin.math.abs(it.x - x) < 80 && kotlin.math.abs(it.y - y) < 50 } }
        compose.onRoot().performTouchInput { click(Offset(x, y)) }
        compose.advance(400)
    }

    /** The landscape control bars, brought up by taps while hidden. */
    private fun showBars() = waitFor("the control bars") { compose.shows("倍速") || false.also { tapVideo() } }

    /** The danmaku settings: the second small round button of the landscape bar (after the on/off one). */
    private fun openSettings() {
        showBars()
        // Candidates are Role.Button nodes within 2 px of 32 dp wide and in the lower half of the
        // screen. Sorted left to right, index 1 is the settings button.
        val size = with(compose.density) { 32.dp.toPx() }
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).fetchSemanticsNodes()
            .filter { kotlin.math.abs(it.boundsInRoot.width - size) < 2 && it.boundsInRoot.top > screen().height / 2 }
            .sortedBy { it.boundsInRoot.left }[1].click()
        waitFor("the settings panel") { compose.shows("显示区域") }
    }

    /** A settings choice: the button above its label; waits until it is [stored], then closes the panel. */
    private fun tapToggle(label: String, stored: () -> Boolean) {
        // the panel's list scrolled so that the choice shows
        val list = compose.onNode(hasScrollAction() and hasAnyDescendant(hasText(label)))
        // The list's top edge sets the scroll amount, which puts the label 100 px below that edge.
        // For example, a label at y 900 with the list's top at 600 scrolls the list by 200.
        val top = list.fetchSemanticsNode().boundsInRoot.top
        list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, compose.onAllNodesWithText(label).fetchSemanticsNodes().last().positionInRoot.y - top - 100f) }
        compose.advance(300)
        // After scrolling, the last node carrying the label is taken, since the text can occur
        // more than once.
        val node = compose.onAllNodesWithText(label).fetchSemanticsNodes().last()
        // The button is a clickable node whose centre lies within 12 px of the label's centre
        // horizontally. Its bottom must fall between 15 px above and 1 px below the label's top.
        // If several match, the last one is used.
        val button = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnClick)).fetchSemanticsNodes().last {
            kotlin.math.abs(it.boundsInRoot.center.x - node.boundsInRoot.center.x) < 12 && it.boundsInRoot.bottom in node.boundsInRoot.top - 15..node.boundsInRoot.top + 1
        }
        // The OnClick action is invoked directly on the UI thread, so the result does not depend
        // on where a touch would land.
        compose.runOnUiThread { button.config[SemanticsActions.OnClick].action!!.invoke() }
        // stored reads the VideoDataStore value, so this waits for the write itself, not just the
        // on-screen change.
        waitFor("$label stored") { stored() }
        // a tap beside the floating panel closes it
        compose.onRoot().performTouchInput { click(Offset(20f, height / 2f)) }
        waitFor("the panel closed") { !compose.shows("显示区域") }
    }

    /** Taps the (paused) yellow danmaku and, in its popup, the button described as [action]. */
    private fun popupAction(action: String) {
        val shown = pixels(YELLOW)
        // Taps the centroid of the yellow pixels, their mean x and mean y. The paused danmaku
        // stays under that point between actions.
        compose.onRoot().performTouchInput { click(Offset(shown.map { it.x }.average().toFloat(), shown.map { it.y }.average().toFloat())) }
        waitFor("the popup") { compose.onAllNodes(hasContentDescription(action)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(action).performClick()
        // The copy button belongs to every popup, so its absence marks the popup closed, whichever
        // action was chosen.
        waitFor("the popup closed") { compose.onAllNodes(hasContentDescription("复制")).fetchSemanticsNodes().isEmpty() }
    }

    /** Runs the app, its frames and its main thread's delays, until [condition] holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline uses real time. Each round gives the app 16 ms and sleeps 30 ms, so work
        // off the main thread also gets time. A timeout throws IllegalStateException with the
        // awaited thing's name.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            compose.advance(16)
            Thread.sleep(30)
        }
    }

    /**
     * Clicks the centre of the node's bounds through a touch on the root, so the tap goes through
     * hit testing like a finger would.
     */
    private fun SemanticsNode.click() = compose.onRoot().performTouchInput { click(boundsInRoot.center) }

    private fun screen(): Bitmap = compose.onRoot().captureToImage().asAndroidBitmap()

    /** Where the screen shows [color] (drawn at the danmaku's opacity over the dark video). */
    private fun pixels(color: Int, bitmap: Bitmap = screen()): List<Offset> {
        // Holds ARGB pixels row by row, with the bitmap's width as the stride.
        val all = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Each channel is matched loosely. A target channel above 128 needs the pixel's channel
        // above 170, and any other needs it below 70. For example, GREEN asks for red below 70,
        // green above 170 and blue below 70.
        fun near(a: Int, b: Int) = if (b > 128) a > 170 else a < 70
        // Matching indices become points, with x as index % width and y as index / width. For
        // example, with a width of 1080, index 2165 gives (5, 2).
        return all.indices.filter { i ->
            val p = all[i]
            near(p shr 16 and 0xFF, color shr 16 and 0xFF) && near(p shr 8 and 0xFF, color shr 8 and 0xFF) && near(p and 0xFF, color and 0xFF)
        }.map { Offset((it % bitmap.width).toFloat(), (it / bitmap.width).toFloat()) }
    }

    private companion object {
        const val GREEN = 0x00FF00
        /**
         * The same value the send test expects on the backend for the second swatch.
         */
        const val RED = 0xFE0302
        const val BLUE = 0x0000FF
        const val YELLOW = 0xFFFF00
        /**
         * All the seeded or sent colours, each of which tapVideo keeps clear of.
         */
        val COLORS = listOf(GREEN, RED, BLUE, YELLOW)
    }
}
