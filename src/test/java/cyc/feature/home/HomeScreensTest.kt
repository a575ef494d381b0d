package cyc.feature.home

import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import cyc.data.api.UserApi
import cyc.data.database.entity.UserEntityMapper
import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress
import cyc.data.getDatabase
import java.net.URI
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.int
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.awaitFrames
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.awaitText
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.guestPastTheNotice
import top.calmetra.cycapp.scrollUntilShown
import top.calmetra.cycapp.shows
import top.calmetra.cycapp.tap
import unnamed.StoreHolder
import unnamed.WatchHistoryEntity
import unnamed.userStore

/** The home screens as a new user meets them, from the app's start with the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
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

    @Test
    fun mainFeedShowsBannersGroupsAndContinueWatching() {
        compose.closeNotice()
        compose.awaitText("热门连载")
        compose.awaitText("夏季新番") // the first banner's caption
        // Signed in as the seed user, the row shows what that user watched last.
        val userId = signInWithHistory()
        try {
            compose.awaitText("继续观看")
            compose.awaitText("看到第2集 / 共12集")
        } finally {
            runBlocking {
                getDatabase().watchHistoryDao.deleteForUser(userId)
                userStore().clearSession()
            }
        }
    }

    /** Signs in as the seed user, who last watched 山海灵录 up to its second episode; gives the user's id. */
    private fun signInWithHistory() = runBlocking {
        val login = UserApi.login("demo", "demo123").getOrThrow()
        StoreHolder.get().saveToken(login.user.userId, login.token)
        getDatabase().userDao.upsert(UserEntityMapper.map(login.user, login.token))
        getDatabase().watchHistoryDao.upsert(
            WatchHistoryEntity(login.user.userId, VideoId.of(103), "山海灵录", "", 1, "第2集", 12, "main",
                WatchProgress(5.minutes, 20.minutes), Clock.System.now(), false),
        )
        login.user.userId
    }

    @Test
    fun continueWatchingGoesWhenTheUserSignsOut() {
        compose.closeNotice()
        val userId = signInWithHistory()
        try {
            compose.awaitText("继续观看")
            runBlocking { userStore().clearSession() } // signs out as the app does
            compose.awaitGone("继续观看")
        } finally {
            runBlocking {
                getDatabase().watchHistoryDao.deleteForUser(userId)
                userStore().clearSession()
            }
        }
    }

    @Test
    fun tabsSwitch() {
        compose.closeNotice()
        compose.awaitText("热门连载")
        compose.tap("周更")
        compose.awaitText("周一")
        compose.awaitGone("热门连载")
        compose.tap("排行")
        compose.awaitGone("周一")
        compose.tap("首页")
        compose.awaitText("热门连载")
    }

    /** Taps [row] on the 我的 tab, sees the screen it opens under that title, and goes back to the tab. */
    private fun profileRowOpens(row: String) {
        compose.tap(row)
        compose.awaitGone("赞助") // the tab, once the screen has come over it
        compose.awaitText(row)
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // the tab alone again, once the screen has faded out over it
        compose.awaitFrames { compose.shows("赞助") && compose.onAllNodesWithText(row).fetchSemanticsNodes().size == 1 }
    }

    @Test
    fun profileTabOpensEachRow() {
        compose.guestPastTheNotice()
        compose.tap("我的")
        profileRowOpens("观看历史")
        profileRowOpens("我的收藏")
        profileRowOpens("我的缓存")
        compose.tap("赞助")
        compose.awaitText("年度赞助  ¥98")
        compose.tap("以后再说")
        compose.awaitGone("以后再说")
        // Signed in as the seed user through the login row, the account rows come.
        compose.tap("点击登录")
        compose.awaitText("忘记密码？")
        compose.onNode(hasSetTextAction() and hasText("请输入账号或邮箱")).performTextInput("demo")
        compose.onNode(hasSetTextAction() and hasText("请输入密码")).performTextInput("demo123")
        compose.tap("登录")
        try {
            compose.awaitText("演示用户")
            profileRowOpens("修改密码")
            profileRowOpens("修改邮箱")
        } finally {
            runBlocking { userStore().clearSession() }
        }
    }

    @Test
    fun discoverCategoryAndFilterChangeTheGridAndScrollingLoadsMore() {
        compose.closeNotice()
        compose.tap("发现")
        compose.awaitText("星海旅人")
        compose.tap("日常")
        compose.awaitGone("星海旅人")
        compose.awaitText("小镇日常")
        compose.tap("短片")
        compose.awaitText("短片14") // the newest first
        compose.awaitGone("小镇日常")
        // The first page holds twelve: the oldest come as the grid nears its end.
        check(!compose.shows("短片1"))
        compose.scrollUntilShown("短片1")
        // A zone section's 更多 on the feed opens discover on that zone.
        compose.tap("首页")
        compose.scrollUntilShown("剧场版精选")
        compose.mainClock.advanceTimeBy(2_000) // the fling settles, or it takes the tap
        val row = compose.onNodeWithText("剧场版精选").fetchSemanticsNode().boundsInRoot
        val more = compose.onAllNodesWithText("更多")
        more[more.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.center.y in row.top..row.bottom }].performClick()
        compose.awaitGone("剧场版精选")
        compose.awaitText("雪国列车")
    }

    @Test
    fun discoverRetryLoadsOnceTheBackendIsBack() {
        compose.closeNotice()
        compose.awaitText("热门连载")
        val port = URI(TestBackend.standIn.baseUrl).port
        TestBackend.standIn.stop()
        try {
            compose.tap("发现")
            compose.awaitText("重试") // the error view: neither the categories nor the videos came
        } finally {
            TestBackend.standIn.start(port)
        }
        compose.tap("重试")
        compose.awaitText("TV动画")
        compose.awaitText("星海旅人")
    }

    @Test
    fun weeklyShowsTheChosenDaysList() {
        compose.closeNotice()
        compose.tap("周更")
        compose.tap("周二")
        compose.awaitText("小镇日常")
        compose.tap("周一")
        compose.awaitText("星海旅人")
        compose.awaitText("机械之心")
        compose.awaitGone("小镇日常")
    }

    @Test
    fun topicsOpenFromTheFeed() {
        compose.closeNotice()
        compose.awaitText("热门连载")
        compose.tap("专题")
        compose.awaitText("夏日冒险")
        compose.awaitText("共3部")
    }

    @Test
    fun seasonalListOpensFromASectionsMore() {
        compose.closeNotice()
        compose.scrollUntilShown("本季新番")
        compose.tap("更多") // the last section's: 本季新番 lists its videos on a page of its own
        compose.awaitGone("热门连载")
        compose.awaitText("小镇日常")
        check(compose.shows("本季新番"))
    }

    @Test
    fun seasonalListTakesAVideoWhoseCategoriesRepeat() {
        compose.closeNotice()
        compose.scrollUntilShown("本季新番")
        // 小镇日常 of that section names its category twice.
        val store = TestBackend.standIn.store
        val videos = store.videos as MutableList<JsonObject>
        val at = videos.indexOfFirst { it.int("id") == 102 }
        val seeded = videos[at]
        synchronized(store) { videos[at] = JsonObject(seeded + ("categories" to JsonArray(List(2) { JsonPrimitive("日常") }))) }
        try {
            compose.tap("更多")
            compose.awaitGone("热门连载")
            compose.awaitText("小镇日常")
            compose.awaitText("日常")
        } finally {
            synchronized(store) { videos[at] = seeded }
        }
    }

    @Test
    fun pinnedAnnouncementShowsInTheNoticeDialog() {
        compose.awaitText("这是置顶公告：本地服务已就绪，祝观看愉快。")
        compose.closeNotice()
    }

    @Test
    fun theInstalledVersionGetsNoUpdateDialog() {
        compose.closeNotice()
        // The stand-in offers the installed version: the dialog never comes.
        assertThrows(ComposeTimeoutException::class.java) {
            compose.waitUntil(2_000) {
                compose.mainClock.advanceTimeByFrame()
                compose.shows("立即更新")
            }
        }
    }
}
