package top.calmetra.cycapp

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.res.Configuration
import android.os.Looper
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import standin.backend.BackendStandIn
import standin.backend.placeholderPng
import top.calmetra.network.util.CycNet
import unnamed.userStore
import unnamed.videoDataStore
import java.net.URI

/** The backend stand-in, started once for the test run on the port the app's settings name. */
object TestBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn().start(URI(CycNet.getStr(14)).port) }
}

/**
 * What a device does around the app's start that Robolectric leaves out: the backend is up, the
 * content providers the manifest declares are installed, the app's storage has room, and http
 * connections read headers as Android's do (DeviceHttp). Use it as the first rule.
 */
class AppHostRule : ExternalResource() {
    override fun before() {
        TestBackend.standIn
        // Loads the native graphics runtime and its JNI class table on the main thread, before images
        // decode on others (a decode thread that Coil interrupts can't load those classes).
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
            .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        DeviceHttp.installed
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // a device's storage: 8 GB, half of it free
        ShadowStatFs.registerStats(context.filesDir, 1 shl 21, 1 shl 20, 1 shl 20)
        val providers = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
        }
    }
}

/** The pinned announcement's title, which the app's start shows in the notice dialog. */
val pinnedNoticeTitle: String
    get() = TestBackend.standIn.store.notices.first { it["pinned"]?.jsonPrimitive?.content == "true" }["title"]!!.jsonPrimitive.content

/** True while some node shows [text]. */
fun AndroidComposeTestRule<*, *>.shows(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

/** Every text in the tree, hidden ones too, from the top. */
fun AndroidComposeTestRule<*, *>.texts(node: SemanticsNode = onRoot(useUnmergedTree = true).fetchSemanticsNode()): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

/**
 * Moves the clock by hand, a frame at a time, until [condition] holds: loading animations loop, so
 * Compose does not idle while they show. The clock's own advance is restored afterwards.
 */
fun AndroidComposeTestRule<*, *>.awaitFrames(condition: () -> Boolean) {
    val autoAdvance = mainClock.autoAdvance
    mainClock.autoAdvance = false
    try {
        waitUntil(15_000) {
            mainClock.advanceTimeByFrame()
            waitForIdle() // runs what the app posted to the main thread meanwhile
            condition()
        }
    } finally {
        mainClock.autoAdvance = autoAdvance
    }
}

fun AndroidComposeTestRule<*, *>.awaitText(text: String) = awaitFrames { shows(text) }

fun AndroidComposeTestRule<*, *>.awaitGone(text: String) = awaitFrames { !shows(text) }

/** Taps the last node showing [text] (the top one where a dialog repeats it) and lets it react. */
fun AndroidComposeTestRule<*, *>.tap(text: String) {
    onAllNodesWithText(text).onLast().performClick()
    mainClock.advanceTimeBy(500)
}

/**
 * Waits until a tappable node shows the stand-in's picture img/[image].png (an advert, which has no
 * text) and gives that node: the one whose middle on the screen has the picture's color.
 */
fun AndroidComposeTestRule<*, *>.awaitAdvert(image: String): SemanticsNodeInteraction {
    val png = placeholderPng(image)
    val color = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.size).getPixel(0, 0)
    var id = -1
    awaitFrames {
        val screen = onRoot().captureToImage().asAndroidBitmap()
        id = onAllNodes(hasClickAction()).fetchSemanticsNodes().firstOrNull {
            val (x, y) = it.boundsInRoot.center.let { middle -> middle.x.toInt() to middle.y.toInt() }
            x in 0 until screen.width && y in 0 until screen.height && screen.getPixel(x, y) == color
        }?.id ?: -1
        id >= 0
    }
    return onNode(SemanticsMatcher("the advert $image") { it.id == id })
}

/**
 * Swipes the screen's vertical list up until [text] shows in its upper half (clear of the tab bar),
 * or shows at all once the list has reached its end.
 */
fun AndroidComposeTestRule<*, *>.scrollUntilShown(text: String) {
    val vertical = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
    val list = onNode(vertical)
    awaitFrames { onAllNodes(vertical).fetchSemanticsNodes().isNotEmpty() } // the list, once it has loaded
    awaitFrames {
        val node = list.fetchSemanticsNode()
        val range = node.config[SemanticsProperties.VerticalScrollAxisRange]
        val upperHalf = node.boundsInRoot.top..node.boundsInRoot.center.y
        val shown = onAllNodesWithText(text).fetchSemanticsNodes()
        shown.any { it.boundsInRoot.top in upperHalf } || shown.isNotEmpty() && range.value() >= range.maxValue() ||
            false.also {
                list.performTouchInput { swipeUp(startY = centerY) }
                mainClock.advanceTimeBy(500)
            }
    }
}

/** A guest's start: no one logged in, the notice closed. */
fun AndroidComposeTestRule<*, *>.guestPastTheNotice() {
    runBlocking { userStore().clearSession() }
    closeNotice()
}

/** Before the player opens: its notifications allowed and none left, the clock moved by hand, no support prompt (ads off). */
fun AndroidComposeTestRule<*, *>.readyForThePlayer() {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    app.getSystemService(NotificationManager::class.java)!!.cancelAll()
    mainClock.autoAdvance = false
    runBlocking { videoDataStore.setAdFreeExpiresAt(Long.MAX_VALUE) }
}

/** The pinned announcement greets every start: closes its dialog as a user does. */
fun AndroidComposeTestRule<*, *>.closeNotice() {
    awaitText(pinnedNoticeTitle)
    tap("关闭")
    awaitGone(pinnedNoticeTitle)
}

/** Lets [ms] of the app's time pass, frame by frame: the frame clock's, and the main thread's delays'. */
fun AndroidComposeTestRule<*, *>.advance(ms: Long) = repeat((ms / 16 + 1).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
    mainClock.advanceTimeByFrame()
}

/** Turns the device to landscape or back to portrait, as the activity learns of it. */
fun AndroidComposeTestRule<*, *>.turn(landscape: Boolean) {
    RuntimeEnvironment.setQualifiers(if (landscape) "+land" else "+port")
    val config = Configuration(RuntimeEnvironment.getApplication().resources.configuration)
    runOnUiThread {
        activity.onConfigurationChanged(config)
        activity.window.decorView.dispatchConfigurationChanged(config)
    }
    advance(100)
}

/** The notification the app posted last (the player's, once it plays). */
fun lastNotification(): Notification? =
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull()

/** Whether the player plays, as its notification's middle button (pause, or play) tells. */
fun isPlaying(): Boolean = lastNotification()?.actions?.getOrNull(1)?.title == "暂停"
