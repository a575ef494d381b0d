package cyc.feature.player

import android.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.swipeUp
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import cyc.data.api.UserApi
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.Comment
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.guestPastTheNotice
import top.calmetra.cycapp.readyForThePlayer
import top.calmetra.cycapp.shows
import top.calmetra.cycapp.tap
import unnamed.userStore

/** The comments tab under the player, from the app's start, over the backend stand-in's comments. */
// A phone's height, so a thread's reply link shows above the input bar.
@Config(qualifiers = "w400dp-h860dp")
@RunWith(RobolectricTestRunner::class)
class CommentTabTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private val store get() = TestBackend.standIn.store

    @Before
    fun setUp() {
        compose.readyForThePlayer()
        compose.guestPastTheNotice()
    }

    private fun comment(videoId: Int, content: String, userId: Int = 2, parentId: Int? = null) =
        Comment(store.nextId(), videoId, userId, content, parentId, false, store.now()).also { store.comments += it }

    private fun open(videoId: Int) {
        compose.runOnUiThread { compose.activity.navigator.push(Route.Player.Online(VideoId(videoId))) }
        compose.awaitText("评论") // the tab under the video
        compose.awaitGone("热门连载") // the home feed, once the player has come over it
        compose.tap("评论")
    }

    private fun logIn() = runBlocking {
        val login = UserApi.login("demo", "demo123").getOrThrow()
        userStore().saveToken(login.user.userId, login.token)
    }

    /** Types [text] in the input sheet the tab's input bar (or a tapped comment) opened, and sends it. */
    private fun send(text: String) {
        compose.awaitFrames { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput(text)
        compose.mainClock.advanceTimeBy(100)
        compose.tap("发送")
    }

    /** Waits until the sent [text] has left the input (the stand-in took it) and shows in the list. */
    private fun awaitPosted(text: String) {
        compose.awaitFrames { compose.onAllNodes(hasSetTextAction() and hasText(text)).fetchSemanticsNodes().isEmpty() }
        compose.awaitText(text)
    }

    @Test
    fun listsTheCommentsPageByPage() {
        (1..40).forEach { comment(102, "第${it}条评论") }
        open(102)
        compose.awaitText("第40条评论")
        // The newest 30 come first; the oldest ten come with the next page.
        val list = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onLast()
        compose.awaitFrames {
            compose.shows("第1条评论") || false.also { list.performTouchInput { swipeUp() }; compose.mainClock.advanceTimeBy(300) }
        }
    }

    @Test
    fun theShownTabIsTheHighlightedOne() {
        open(102)
        assertEquals(listOf(true, false), listOf(highlighted("评论"), highlighted("简介")))
        compose.tap("简介")
        compose.awaitText("缓存番剧") // the info tab's page
        compose.mainClock.advanceTimeBy(500)
        assertEquals(listOf(false, true), listOf(highlighted("评论"), highlighted("简介")))
    }

    /** Whether the tab label [text] is drawn in the theme's red, the selected tab's colour (the other is grey). */
    private fun highlighted(text: String): Boolean {
        val label = compose.onAllNodesWithText(text).onFirst().captureToImage().asAndroidBitmap()
        return (0 until label.width).any { x -> (0 until label.height).any { y -> label.getPixel(x, y).let { Color.red(it) > 200 && Color.green(it) < 140 } } }
    }

    @Test
    fun aThreadOpensItsReplies() {
        val root = comment(103, "楼主的话")
        (1..4).forEach { comment(103, "第${it}楼回复", userId = 1, parentId = root.id) }
        open(103)
        compose.awaitText("共 4 条回复")
        compose.tap("共 4 条回复")
        compose.awaitText("评论详情")
        compose.awaitText("第1楼回复") // not among the three shown under the comment in the list
    }

    @Test
    fun aCommentAndAReplyPostedWhileLoggedInAppear() {
        comment(104, "可以回复我")
        logIn()
        open(104)
        compose.awaitText("可以回复我")
        compose.tap("可以回复我")
        compose.awaitText("回复 @管理员:")
        send("这是回复")
        awaitPosted("这是回复")
        compose.mainClock.advanceTimeBy(1_000) // the closed sheet's scrim fades out (on the test's clock), or it takes the next tap
        compose.tap("发一条友善的评论")
        send("新来的评论")
        awaitPosted("新来的评论")
    }

    @Test
    fun aDraftStaysWithItsReplyTarget() {
        comment(104, "可以回复我")
        open(104)
        compose.awaitText("可以回复我")
        compose.tap("发一条友善的评论")
        compose.awaitFrames { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("给大家的草稿")
        compose.mainClock.advanceTimeBy(1_000) // typing pauses: the draft is kept for the video's comments
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.awaitFrames { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        compose.mainClock.advanceTimeBy(1_000) // the closed sheet's scrim fades out, or it takes the next tap
        compose.tap("可以回复我")
        compose.awaitFrames { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        val input = compose.onAllNodes(hasSetTextAction()).onLast().fetchSemanticsNode()
        assertEquals("", input.config[SemanticsProperties.EditableText].text)
        compose.awaitText("回复 @管理员:")
    }

    @Test
    fun postingWhileLoggedOutAsksForLogin() {
        open(101)
        compose.awaitText("第一集就很好看。")
        compose.tap("发一条友善的评论")
        assertFalse(compose.shows("忘记密码？"))
        send("游客的评论")
        compose.awaitText("忘记密码？") // the login sheet
        // 忘记密码？ leaves the player for a while: back on it, 发送 still reaches the backend
        compose.tap("忘记密码？")
        compose.awaitText("找回密码")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.awaitGone("找回密码")
        compose.tap("评论")
        compose.tap("发送")
        compose.awaitText("忘记密码？")
    }

    @Test
    fun deletingOnesOwnCommentRemovesIt() {
        comment(104, "写错了要删掉", userId = 1)
        logIn()
        open(104)
        compose.awaitText("写错了要删掉")
        compose.onAllNodesWithText("写错了要删掉").onLast().performTouchInput { longClick() }
        compose.awaitText("删除评论")
        compose.tap("删除评论")
        compose.awaitGone("写错了要删掉")
    }
}
