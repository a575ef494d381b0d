package cyc.feature.home

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import cyc.data.api.UserApi
import cyc.data.database.entity.UserEntityMapper
import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress
import cyc.data.getDatabase
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import unnamed.StoreHolder
import unnamed.WatchHistoryEntity

/** The home screens as a new user meets them, from the app's start with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeScreensTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    // Loading animations loop: the clock is moved by hand.
    @Before
    fun handClock() {
        compose.mainClock.autoAdvance = false
    }

    private fun has(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String) = compose.waitUntil(15_000) {
        compose.mainClock.advanceTimeByFrame()
        has(text)
    }

    private fun awaitGone(text: String) = compose.waitUntil(15_000) {
        compose.mainClock.advanceTimeByFrame()
        !has(text)
    }

    /** The pinned announcement greets every start: close it first. */
    private fun closeNotice() {
        await("欢迎使用")
        click("关闭")
        awaitGone("欢迎使用")
    }

    private fun click(text: String) {
        compose.onAllNodesWithText(text).onLast().performClick()
        compose.mainClock.advanceTimeBy(500)
    }

    @Test
    fun mainFeedShowsBannersGroupsAndContinueWatching() {
        await("热门连载")
        await("夏季新番") // the first banner's caption
        // Signed in as the seed user, the row shows what that user watched last.
        runBlocking {
            val login = UserApi.login("demo", "demo123").getOrThrow()
            StoreHolder.get().saveToken(login.user.userId, login.token)
            getDatabase().userDao.upsert(UserEntityMapper.map(login.user, login.token))
            getDatabase().watchHistoryDao.upsert(
                WatchHistoryEntity(login.user.userId, VideoId.of(103), "山海灵录", "", 1, "第2集", 12, "main",
                    WatchProgress(5.minutes, 20.minutes), Clock.System.now(), false),
            )
        }
        await("继续观看")
        await("山海灵录")
    }

    @Test
    fun tabsSwitch() {
        closeNotice()
        await("热门连载")
        click("周更")
        await("周一")
        awaitGone("热门连载")
        click("排行")
        awaitGone("周一")
        click("首页")
        await("热门连载")
    }

    @Test
    fun discoverCategoryAndFilterChangeTheGridAndScrollingLoadsMore() {
        closeNotice()
        click("发现")
        await("星海旅人")
        click("日常")
        awaitGone("星海旅人")
        await("小镇日常")
        click("短片")
        await("短片1")
        compose.onAllNodes(hasScrollAction()).onLast().performScrollToIndex(11)
        await("短片14")
    }

    @Test
    fun weeklyShowsTheChosenDaysList() {
        closeNotice()
        click("周更")
        click("周二")
        await("小镇日常")
        click("周一")
        await("星海旅人")
        await("机械之心")
        awaitGone("小镇日常")
    }

    @Test
    fun topicsOpenFromTheFeed() {
        closeNotice()
        await("热门连载")
        click("专题")
        await("夏日冒险")
        await("共3部")
    }

    @Test
    fun seasonalListOpensFromASectionsMore() {
        closeNotice()
        await("热门连载")
        compose.onAllNodes(hasScrollAction()).onLast().performScrollToNode(hasText("本季新番"))
        compose.mainClock.advanceTimeBy(500)
        click("更多")
        await("小镇日常")
        compose.onNodeWithText("本季新番").assertExists()
        awaitGone("热门连载")
    }

    @Test
    fun pinnedAnnouncementShowsInTheNoticeDialogAndTheCurrentVersionNoUpdate() {
        await("这是置顶公告：本地服务已就绪，祝观看愉快。")
        closeNotice()
        // The stand-in offers the installed version: no update dialog.
        compose.mainClock.advanceTimeBy(2_000)
        check(!has("立即更新"))
    }
}
