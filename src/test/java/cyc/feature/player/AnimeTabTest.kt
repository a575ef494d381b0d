package cyc.feature.player

import android.app.Notification
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showDownloadHistory
import cyc.core.player.internal.MpvNative
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.download.Downloads
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.advance
import top.calmetra.cycapp.awaitAdvert
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.lastNotification
import top.calmetra.cycapp.readyForThePlayer
import top.calmetra.cycapp.shows
import top.calmetra.cycapp.tap
import top.calmetra.cycapp.texts
import unnamed.videoDataStore

/**
 * The info tab under the video in portrait, and its cache panel, as a user opens them from the main
 * feed; an episode cached there plays offline from the downloads.
 */
@RunWith(RobolectricTestRunner::class)
class AnimeTabTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        compose.readyForThePlayer()
        Downloads.clear() // no episode cached yet
    }

    @Test
    fun infoTabShowsDetailsTagsEpisodesBannerAndRecommendations() {
        openFromFeed()
        listOf("星海旅人", "热血", "奇幻", "缓存番剧", "追番").forEach { assertTrue(it, visible(it)) }
        scrollTo(EPISODES)
        compose.awaitFrames { visible("第1集") && visible("第2集") } // the play sources' episodes
        scrollTo(BANNER)
        compose.awaitAdvert("video_info") // the stand-in's advert at the video_info placement
        scrollTo(RECOMMENDATIONS)
        compose.awaitText("小镇日常")
        assertTrue(visible("猜你喜欢") && visible("山海灵录"))
    }

    @Test
    fun fullDescriptionOpensAndCloses() {
        openFromFeed()
        compose.tap("简介") // the section's header (the tab's label comes first)
        compose.awaitText("剧情概述")
        assertTrue(compose.shows("原作：编剧丙") && compose.shows("导演：佐藤")) // below the screen's edge
        compose.onNodeWithContentDescription("返回").performClick()
        compose.awaitGone("剧情概述")
        assertTrue(visible("缓存番剧"))
    }

    @Test
    fun choosingAnotherEpisodeOrARecommendationPlaysIt() {
        openFromFeed()
        compose.awaitFrames { lastNotification()?.extras?.getString(Notification.EXTRA_TITLE) == "第1集" }
        scrollTo(EPISODES)
        compose.tap("第2集")
        compose.awaitFrames { lastNotification()?.extras?.getString(Notification.EXTRA_TITLE) == "第2集" }
        scrollTo(RECOMMENDATIONS)
        compose.awaitText("小镇日常")
        compose.tap("小镇日常")
        compose.awaitText("海边小镇里几个高中生的平凡日子。")
        compose.awaitFrames { lastNotification()?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "小镇日常" }
    }

    @Test
    fun choosingTwoEpisodesInTheCachePanelDownloadsThem() {
        Downloads.clear()
        runBlocking { videoDataStore.addDownloadCredits(2) }
        openFromFeed()
        compose.tap("缓存番剧")
        compose.awaitText("剩余缓存次数 2")
        compose.tap("第1集")
        compose.tap("第2集")
        Downloads.await(compose) { Downloads.tasks().count { it.status is DownloadTaskStatusInfo.Completed } == 2 }
        val base = TestBackend.standIn.baseUrl
        for (index in 0..1) {
            val status = Downloads.tasks().first { it.id.videoId.value == 101 && it.id.episodeIndex == index }.status
            val media = "media/101/main/$index.m3u8"
            assertArrayEquals(media, Downloads.servedBytes(base + media), File((status as DownloadTaskStatusInfo.Completed).filePath).readBytes())
        }
        compose.awaitText("剩余缓存次数 0")
        // A tap in the middle of a finished episode's cell says it is cached; only its 删除 deletes.
        val cached = { Downloads.tasks().any { it.id.videoId.value == 101 && it.id.episodeIndex == 0 } }
        compose.onAllNodes(hasText("第1集") and hasAnyDescendant(hasText("删除"))).onLast().performTouchInput { click(center) }
        compose.awaitFrames { ShadowToast.showedToast("该剧集已缓存") }
        assertTrue(cached())
        compose.onAllNodes(hasText("删除") and hasParent(hasText("第1集"))).onLast().performClick()
        compose.awaitFrames { !cached() && ShadowToast.getTextOfLatestToast()?.startsWith("已删除缓存文件") == true }
    }

    @Test
    fun anEpisodeDownloadedFromTheCachePanelPlaysOfflineFromTheDownloads() {
        runBlocking { videoDataStore.addDownloadCredits(1) }
        openFromFeed()
        compose.tap("缓存番剧")
        compose.tap("第1集")
        Downloads.await(compose) { Downloads.task(Downloads.playlistEpisode)?.status is DownloadTaskStatusInfo.Completed }
        val file = (Downloads.task(Downloads.playlistEpisode)!!.status as DownloadTaskStatusInfo.Completed).filePath
        EventCenter.showDownloadHistory()
        compose.awaitText("1集 ›")
        compose.tap("1集 ›")
        compose.tap("第1集")
        compose.awaitFrames { MpvNative.path == file && "已缓存 1" !in compose.texts() }
        assertTrue(compose.texts().toString(), compose.texts().containsAll(listOf("星海旅人", "第1集", "第2集", "第3集")))
        // a tap on the video shows its position
        val video = compose.onRoot().fetchSemanticsNode().children.first().boundsInRoot
        compose.onRoot().performTouchInput { click(Offset(video.center.x, video.top + video.height / 3)) }
        compose.advance(400)
        val position = { compose.texts().first { it.endsWith(" / 24:00") } }
        val before = position()
        Thread.sleep(2_000)
        compose.advance(16)
        assertTrue("$before, then ${position()}", position() > before)
    }

    private fun openFromFeed() {
        compose.closeNotice()
        compose.awaitText("星海旅人")
        compose.tap("星海旅人")
        compose.awaitText("少年驾驶旧飞船穿越星海，寻找失落的故乡。")
        compose.awaitGone("热门连载") // the home feed, once the player has come over it
        val withDescription = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and hasAnyDescendant(hasText("少年驾驶旧飞船穿越星海，寻找失落的故乡。"))
        compose.awaitFrames { compose.onAllNodes(withDescription).fetchSemanticsNodes().singleOrNull()?.also { infoListId = it.id } != null }
    }

    /**
     * The info tab's list: the vertical list that holds the description once the tab shows (the tabs'
     * pager, horizontal, holds it too), kept by its node once scrolling takes the description away.
     */
    private var infoListId = -1
    private val infoList get() = SemanticsMatcher("the info tab's list") { it.id == infoListId }

    /** Scrolls the info tab (the list that holds the video's description) to its [item]. */
    private fun scrollTo(item: Int) {
        compose.onNode(infoList).performScrollToIndex(item)
        compose.mainClock.advanceTimeByFrame()
    }

    /** Shown on the screen (the hidden controls' panels hold texts of no size). */
    private fun visible(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().any { it.boundsInRoot.width > 0 }

    private companion object {
        /** The info tab's items: details, action bar, episodes, banner, recommendations. */
        const val EPISODES = 2
        const val BANNER = 3
        const val RECOMMENDATIONS = 4
    }
}
