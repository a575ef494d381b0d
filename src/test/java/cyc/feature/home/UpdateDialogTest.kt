/*
 * Checks that the app shows its update dialog when the backend's version record already advertises
 * a newer release as MainActivity starts. The rules run in order: AppHostRule first, then a
 * resource that swaps in a raised version and puts the old one back afterwards, and last the
 * compose rule that launches the activity.
 */
package cyc.feature.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.shows

/** A newer version on the backend, offered before the app starts, shows the update dialog. */
@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    /**
     * Order 1 places the swap before the activity launches, so the app reads the raised version
     * when it starts.
     */
    @get:Rule(order = 1)
    val newerVersion = object : ExternalResource() {
        // Set in before(); after() uses it to put the original record back.
        private lateinit var offered: JsonObject
        override fun before() {
            val store = TestBackend.standIn.store
            offered = store.version
            // Adding the map keeps the offered object's other keys and overrides "code", "name"
            // and "title", so code becomes 101.
            store.version = JsonObject(offered + mapOf("code" to JsonPrimitive(101), "name" to JsonPrimitive("1.0.1"), "title" to JsonPrimitive("新版本")))
        }
        override fun after() {
            TestBackend.standIn.store.version = offered
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun newerVersionShowsTheUpdateDialog() {
        // The dialog appears only after the app has loaded the version, so the test waits for its
        // text before checking the title.
        compose.awaitText("立即更新")
        check(compose.shows("新版本"))
    }
}
