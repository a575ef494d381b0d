package cyc.feature.player

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import cyc.core.foundation.util.AsyncState
import cyc.core.ui.retained.RetainedStateRegistry
import cyc.data.domain.VideoId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.readyForThePlayer
import top.calmetra.cycapp.tap
import unnamed.AppContainer

/** The info tab's external danmaku: an episode matched on the DanDanPlay stand-in, its danmaku on and off, and the match changed. */
@RunWith(RobolectricTestRunner::class)
class DanDanPlayMatchTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() = compose.readyForThePlayer()

    @Test
    fun matchedEpisodeAddsItsCommentsAndTheEditDialogChangesTheMatch() {
        compose.closeNotice()
        compose.awaitText("星海旅人")
        compose.tap("星海旅人")
        compose.awaitGone("热门连载") // the home feed, once the player has come over it
        compose.awaitText("外部弹幕")
        compose.tap("外部弹幕")
        val comments = listOf("来了来了", "好听的片头") // the stand-in's for DanDanPlay episode 50010001

        // a new user matches the episode by hand: the anime searched by name, then its episode
        compose.tap("番剧：未匹配")
        search("星海", "TV动画 · 2 集")
        compose.awaitText("第1话 出发")
        compose.tap("第1话 出发")
        compose.awaitText("剧集：第1话 出发")
        compose.awaitText("番剧：星海旅人")
        compose.awaitFrames { held().containsAll(comments) }

        // DanDanPlay's danmaku off, then on again
        compose.tap("弹弹play 弹幕")
        compose.awaitFrames { held().none { it in comments } }
        compose.tap("弹弹play 弹幕")
        compose.awaitFrames { held().containsAll(comments) }

        // opened again, the page finds the kept match; the episode dialog offers its anime's other episode
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.awaitText("缓存番剧") // the tab's list back
        compose.tap("外部弹幕")
        compose.awaitText("番剧：星海旅人")
        compose.tap("剧集：第1话 出发")
        compose.awaitText("第2话 星图")
        compose.tap("第2话 星图")
        compose.awaitText("剧集：第2话 星图")
        compose.awaitFrames { held().none { it in comments } }

        // the anime dialog matches another anime's episode: the page, the store and the danmaku follow
        compose.tap("番剧：星海旅人")
        search("风之", "剧场版 · 1 集")
        compose.awaitText("修改匹配剧集")
        compose.tap("剧场版")
        compose.awaitText("番剧：风之彼方")
        compose.awaitText("剧集：剧场版")
        assertEquals(50020001, runBlocking { AppContainer.danDanPlayDataStore.getEpisodeInfo(VideoId(101), 0) }?.episodeId)
    }

    /** Searches the open match dialog for [name] and picks the [result] row. */
    private fun search(name: String, result: String) {
        compose.awaitText("修改匹配番剧")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement(name)
        compose.awaitText(result)
        compose.tap(result)
    }

    /** The texts of the danmaku the player page's danmaku player holds now. */
    private fun held(): List<String> {
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val registry = ViewModelProvider(compose.activity)[RetainedStateRegistry::class.java]
        val retained = (registry.field("values") as Map<*, *>).values.flatMap { (it!!.field("entries") as Map<*, *>).values }
        val store = retained.map { it!!.field("value") }.filterIsInstance<PlayerStore>().single()
        return (store.danmakuPlayer.status.value as? AsyncState.Success)?.value.orEmpty().map { it.content }
    }
}
