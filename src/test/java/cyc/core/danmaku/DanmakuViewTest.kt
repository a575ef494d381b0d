package cyc.core.danmaku

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.eygraber.uri.Uri
import cyc.core.player.TestMedia
import cyc.core.player.newPlayer
import cyc.core.player.waitFor
import cyc.core.ui.CycTheme
import cyc.data.domain.VideoId
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.Danmaku as StoredDanmaku
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend

/**
 * DanmakuView in the launcher Activity under the app's theme (the player screen that hosts it is
 * not built yet): the layer draws a paused frame, the place of a tap finds the danmaku, and its
 * popup copies it and deletes it for its author.
 */
@RunWith(RobolectricTestRunner::class)
class DanmakuViewTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun heldDanmakuPopupCopiesItsTextAndItsAuthorDeletesIt() = TestMedia().use { media ->
        val store = TestBackend.standIn.store
        synchronized(store) { store.danmaku += StoredDanmaku(store.nextId(), 102, 0, 1, "我的弹幕", 2.0, 0xFF0000, store.now()) }
        logInAsDemo()
        val player = newPlayer()
        player.load(Uri.parse(media.url), autoPlay = false)
        waitFor("the video") { player.isReady.value }
        player.seekTo(3.seconds)
        waitFor("the seek") { player.currentPosition.value == 3.seconds }
        val danmaku = AndroidDanmakuPlayer().apply { attachPlayer(player) }
        runBlocking { danmaku.load(VideoId(102), 0) }
        rule.activity.setContent { CycTheme(darkTheme = false) { DanmakuView(danmaku, Modifier.fillMaxSize()) } }
        rule.waitForIdle()
        // the layer draws the paused frame: the red danmaku is on the picture
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels.any { AndroidColor.red(it) > 200 && AndroidColor.green(it) < 100 && AndroidColor.blue(it) < 100 })

        fun hold() {
            val width = rule.activity.window.decorView.width
            val found = (width downTo 0 step 5).firstNotNullOf { danmaku.findDanmakuAt(Offset(it.toFloat(), 10f)) }
            danmaku.selectDanmaku(found, found.bounds!!)
        }
        hold()
        rule.onNodeWithContentDescription("复制").performClick()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("我的弹幕", clipboard.primaryClip!!.getItemAt(0).text)
        assertNull(danmaku.heldDanmaku().value)

        hold()
        rule.onNodeWithContentDescription("删除").performClick()
        rule.waitUntil(5_000) { synchronized(store) { store.danmaku.none { it.content == "我的弹幕" } } }
    }
}
