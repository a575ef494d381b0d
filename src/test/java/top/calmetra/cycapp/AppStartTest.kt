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
import cyc.legacy.data.datastore.AppThemeMode
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.AppBrandHolder
import unnamed.ApplicationHolder
import unnamed.DataStoreHolder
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

    /** The stored theme mode picks the scheme: dark draws the home feed on the dark background. */
    @Test
    fun followsTheStoredThemeMode() {
        val store = DataStoreHolder.appDataStore
        fun cornerIsLight() = android.graphics.Color.luminance(compose.onRoot().captureToImage().asAndroidBitmap().getPixel(2, 2)) > 0.5f
        try {
            compose.closeNotice()
            compose.awaitText("热门连载")
            assertTrue(cornerIsLight()) // the system's mode (light here) while none is stored
            runBlocking { store.setThemeMode(AppThemeMode.Dark) }
            compose.awaitFrames { store.themeModeState.value == AppThemeMode.Dark }
            compose.mainClock.advanceTimeBy(1_000)
            assertFalse(cornerIsLight())
        } finally {
            runBlocking { store.setThemeMode(AppThemeMode.System) }
            compose.awaitFrames { store.themeModeState.value == AppThemeMode.System }
        }
    }
}
