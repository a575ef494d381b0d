/*
 * Renders design-system components inside the real MainActivity under CycTheme and checks them
 * through the Compose test rule. The error view is checked for its resource texts, retry click,
 * animation and icon pixels, and the bottom sheet popup for opening and for closing on a scrim
 * tap. Markdown is checked for a heading and a literal asterisk. show() swaps the activity's
 * content on the UI thread, replacing whatever the launcher drew.
 */
package cyc.core.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.load_failed_with_reason
import cyc.core.resources.retry
import cyc.core.ui.component.BottomSheetPopup
import cyc.core.ui.component.ErrorView
import cyc.core.ui.component.markdown.MarkdownWebContent
import cyc.core.ui.component.markdown.rememberMarkdownWebContentState
import org.jetbrains.compose.resources.stringResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.awaitText
import unnamed.ColorSchemeLocal
import unnamed.Text

/**
 * The launcher Activity, started as the app starts, under the app's theme, drawing the design
 * system's parts with the texts, icon and animation the Compose resources hold.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DesignSystemTest {
    /**
     * Order 0 makes this the outer rule, so the app has started before the Compose rule launches
     * the activity.
     */
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        // The light theme is fixed so that the icon check can compare pixels with
        // ColorScheme.light.primary.
        rule.activity.runOnUiThread { rule.activity.setContent { CycTheme(darkTheme = false, content) } }
    }

    @Test
    fun errorViewShowsResourceTextsIconAndAnimation() {
        var retries = 0
        // The animation loops forever: the test clock is moved by hand, so the rule does not wait for it to end.
        rule.mainClock.autoAdvance = false
        show {
            ErrorView(
                text = stringResource(Res.string.load_failed_with_reason, "网络错误"),
                buttonText = stringResource(Res.string.retry),
                onClick = { retries++ },
            )
        }
        rule.awaitText("加载失败：网络错误")
        // Moving the stopped clock on by 500 ms gives the animation frames to draw before the
        // checks and the bitmap.
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("加载失败：网络错误").assertIsDisplayed()
        rule.onNodeWithText("重试").performClick()
        // One click on the retry label reaches onClick exactly once.
        assertEquals(1, retries)
        rule.onNodeWithContentDescription("Empty animation").assertIsDisplayed()

        // The error animation (files/error_animation.json: a red disc) and, left of the button's
        // label, its icon in the button's content colour are drawn.
        val label = rule.onNodeWithText("重试", useUnmergedTree = true).fetchSemanticsNode().boundsInWindow
        // The label bounds come from the unmerged tree, so they are the text's own box rather than
        // the whole button. The icon strip below is measured from that box's left edge.
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The decor view is drawn into the bitmap on the UI thread. GraphicsMode NATIVE is what
        // makes Robolectric render real pixels here.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        java.io.File("target/screenshots").mkdirs()
        // The bitmap is also written to target/screenshots as a PNG for inspection; nothing
        // compares it.
        java.io.FileOutputStream("target/screenshots/design-system.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun pixels(left: Int, top: Int, right: Int, bottom: Int) =
            (top until bottom).flatMap { y -> (left until right).map { x -> bitmap.getPixel(x, y) } }
        // Above the label's top, at least one pixel must be strongly red in the ARGB int: a red
        // channel over 200 and a green channel under 150.
        assertTrue("animation drawn", pixels(0, 0, bitmap.width, label.top.toInt()).any { (it shr 16 and 0xFF) > 200 && (it shr 8 and 0xFF) < 150 })
        val primary = ColorScheme.light.primary.toArgb()
        // The strip from 40 px to 2 px left of the label, within the label's height, must contain
        // the exact primary colour, which is the button's content colour in the light scheme.
        assertTrue("icon drawn", pixels(label.left.toInt() - 40, label.top.toInt(), label.left.toInt() - 2, label.bottom.toInt()).any { it == primary })
    }

    @Test
    fun bottomSheetPopupOpensAboveTheScreenAndClosesOnScrimTap() {
        // This is Compose state, so setting it from the test recomposes the popup.
        var visible by mutableStateOf(false)
        show {
            Box(Modifier.size(300.dp)) { Text("页面") }
            BottomSheetPopup(visible = visible, onDismiss = { visible = false }) { _, _ -> Text("弹出内容") }
        }
        rule.onNodeWithText("弹出内容").assertDoesNotExist()
        // The next finder waits for the recomposition that this change triggers.
        visible = true
        rule.onNodeWithText("弹出内容").assertIsDisplayed()
        // The open popup's scrim covers the page, so a tap on the page text hits the scrim and
        // calls onDismiss.
        rule.onNodeWithText("页面").performClick() // lands on the scrim
        rule.waitForIdle()
        assertEquals(false, visible)
        rule.onNodeWithText("弹出内容").assertDoesNotExist()
    }

    @Test
    fun markdownShowsAnUnderlinedHeadingAndALiteralAsterisk() {
        show {
            // The "====" under a line makes it a setext heading, and a single asterisk with no
            // closing partner stays literal text.
            MarkdownWebContent(rememberMarkdownWebContentState("公告标题\n====\n\n5*3 = 15", ColorSchemeLocal.current))
        }
        // Waits until the markdown content has settled before looking for its texts.
        rule.waitForIdle()
        rule.onNodeWithText("公告标题").assertIsDisplayed()
        rule.onNodeWithText("5*3 = 15").assertIsDisplayed()
    }
}
