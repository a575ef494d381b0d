/*
 * Tests the danmaku player end to end: an AndroidDanmakuPlayer attached to an MpvPlayer loads a
 * video section's danmaku from the test backend. Frames laid out by the shown() helper are then
 * checked against the player's position, a seek, sending and the stored settings. The player is
 * attached before load() so the danmaku follow its time.
 */
package cyc.core.danmaku

import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.eygraber.uri.Uri
import cyc.core.player.TestMedia
import cyc.core.player.newPlayer
import cyc.core.player.waitFor
import cyc.data.api.UserApi
import cyc.data.datastore.VideoDataStore
import cyc.data.domain.DanmakuDisplayArea
import cyc.data.domain.VideoId
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.TestBackend
import unnamed.StoreHolder

/** Signs the demo user (id 1) in, as the login dialog does. */
fun logInAsDemo() = runBlocking {
    // Logs in through the API, then stores the returned user id and token so that later calls
    // needing a login, such as sending danmaku, go out as this user.
    val payload = UserApi.login("demo", "demo123").getOrThrow()
    StoreHolder.get().saveToken(payload.user.userId, payload.token)
}

/** The danmaku player over the MpvPlayer (on the MpvNative stand-in) and the backend stand-in, after the app's start. */
@RunWith(RobolectricTestRunner::class)
class DanmakuPlayerTest {
    /**
     * Starts the app as a launch does before each test, so the network, backend and stores the
     * player uses are ready.
     */
    @get:Rule
    val host = AppHostRule()

    /** The danmaku on a 1000 x 1000 px stage with 50 px lanes and 100 px texts, by text. */
    private fun DanmakuPlayer.shown() = frame(1000f, 1000f, 50f) { 100f }.associate { it.danmaku.content to it.x }

    @Test
    fun backendDanmakuMoveInStepWithThePlayersTime() = TestMedia().use { media ->
        val player = newPlayer()
        val danmaku = AndroidDanmakuPlayer().apply { attachPlayer(player) }
        // Section 0 of video 101 is loaded before any media plays, so its danmaku are in place
        // when the first frames are laid out.
        runBlocking { danmaku.load(VideoId(101), 0) } // the stand-in's "开始了！" comes at 1.5 s
        // At double speed the video runs twice as fast as the wall clock, so the position check
        // below shows that placement follows the player's time and not elapsed real time.
        player.setSpeed(2f)
        player.load(Uri.parse(media.url))
        waitFor("playback") { player.currentPosition.value > 0.2.seconds }
        // At 0.2 s of video, the danmaku due at 1.5 s has not appeared yet.
        assertFalse("开始了！" in danmaku.shown())
        waitFor("2.5 s of the video") { player.currentPosition.value >= 2.5.seconds }
        // A rolling danmaku crosses 1000 + 100 px in 8 s, so at t s its x is 1000 - (t - 1.5) / 8
        // * 1100. At 2.5 s that is 862.5, and the allowed 0.4 s of drift is 55 px.
        val videoSeconds = player.currentPosition.value.toDouble(DurationUnit.SECONDS)
        // where the player's time puts it, within 0.4 s of video
        assertEquals(1000 - (videoSeconds - 1.5) / 8 * 1100, danmaku.shown().getValue("开始了！").toDouble(), 0.4 / 8 * 1100)

        // Seeking back before 1.5 s must take the danmaku off the frame, because the stage shows
        // an item only from its own time on.
        player.seekTo(0.seconds)
        waitFor("the seek") { player.currentPosition.value < 1.seconds }
        assertFalse("开始了！" in danmaku.shown())
    }

    @Test
    fun sentDanmakuIsPostedAndShowsAtOnce() = runBlocking {
        logInAsDemo()
        val danmaku = AndroidDanmakuPlayer().apply { attachPlayer(newPlayer()) }
        danmaku.load(VideoId(101), 1)
        danmaku.shown()
        // Both sends start before either is awaited. On runBlocking's single thread they run only
        // once the test suspends, so the second one begins while the first is still posting.
        val first = async { danmaku.send("第一条弹幕", Color.Red) }
        val second = async { danmaku.send("第二条弹幕", Color.White) }
        // The overlapping send fails with DanmakuSendInProgressException inside its Result rather
        // than throwing.
        assertTrue(second.await().exceptionOrNull() is DanmakuSendInProgressException)
        assertEquals("第一条弹幕", first.await().getOrThrow().content)
        // Once the first send has completed, the sending flag is back to false.
        assertFalse(danmaku.isSending().value)
        // The backend's store must hold the text under section 1 with the demo user's id 1.
        assertTrue(TestBackend.standIn.store.danmaku.any { it.content == "第一条弹幕" && it.section == 1 && it.userId == 1 })
        // The sent danmaku is laid out at once, at x 1000, the stage width where a rolling one
        // enters.
        assertEquals(mapOf("第一条弹幕" to 1000f), danmaku.shown()) // entering from the right edge now
    }

    @Test
    fun settingsHoldAfterARestart() = runBlocking {
        val file = RuntimeEnvironment.getApplication().preferencesDataStoreFile("danmaku_settings")
        // A scope of its own lets the first DataStore be shut down before the second one opens the
        // same file.
        val firstRun = CoroutineScope(Dispatchers.IO + SupervisorJob())
        VideoDataStore(PreferenceDataStoreFactory.create(scope = firstRun) { file }).apply {
            setDanmakuTextScale(1.2f)
            setDanmakuOpacity(0.5f)
            setDanmakuDisplayArea(DanmakuDisplayArea(1))
            setDanmakuBlockTop(true)
        }
        // Cancelling and joining the scope closes the first DataStore, because the DataStore
        // library refuses two active instances on one file.
        firstRun.coroutineContext[Job]!!.cancelAndJoin()

        val restarted = AndroidDanmakuPlayer(VideoDataStore(PreferenceDataStoreFactory.create { file }))
        val stored = DanmakuSettings(textScale = 1.2f, opacity = 0.5f, area = DanmakuDisplayArea(1), blockTop = true)
        // Settings load asynchronously, so the test polls until the stored values replace the
        // defaults.
        waitFor("the stored settings") { restarted.settings.value == stored }
    }
}
