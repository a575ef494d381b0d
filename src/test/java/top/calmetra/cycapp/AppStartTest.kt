package top.calmetra.cycapp

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import cyc.core.foundation.AppBrand
import cyc.core.network.getApiClient
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.AppBrandHolder
import unnamed.ApplicationHolder
import unnamed.LoggerHolder
import unnamed.ReleaseLogger

/** The app as Android starts it: the manifest's Application, then the launcher Activity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsFromTheManifest() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(app is MainApplication)
        assertSame(app, ApplicationHolder.application)
        assertSame(ReleaseLogger, LoggerHolder.get())
        assertEquals(AppBrand.Cyc, AppBrandHolder.brand)
        getApiClient() // throws unless the start initialised the network layer
        compose.onRoot().assertExists()
    }

    /** The README's start command runs this one: it prints what the home feed shows and saves it. */
    @Test
    fun showsTheFirstScreen() {
        compose.closeNotice()
        compose.awaitText("热门连载")
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        val texts = texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("Texts on the first screen:\n" + texts.joinToString("\n") { "  $it" })
        compose.mainClock.advanceTimeBy(1_000) // the pictures fade in
        // Drawn as the device draws it (hardware rendering), so the tab bar's blur shows.
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        val file = File(System.getProperty("screenshot.dir", "target/screenshots"), "start.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
