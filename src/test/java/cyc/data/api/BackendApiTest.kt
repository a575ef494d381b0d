/*
 * Calls the app's API objects against the test backend after AppHostRule has started the network.
 * The tests cover login and session errors, the mapping of HTTP errors, announcements, app
 * configuration, registration, comments, search, reports, the dandanplay client and play-URL
 * resolution. The network layer takes its session from this class's session field, so logging in
 * only swaps that field.
 */
package cyc.data.api

import cyc.core.network.AuthSession
import cyc.core.network.NetworkError
import cyc.core.network.setValueProvider
import cyc.data.domain.AdvertActionType
import cyc.legacy.data.api.SearchApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.TestBackend
import top.calmetra.data.repository.network.NetworkVideoRepository
import top.calmetra.network.util.CycNet
import unnamed.ValueProvider
import welrizo.api.dandanplay.DanDanPlayClient
import welrizo.api.dandanplay.v2.fetchComment
import welrizo.api.dandanplay.v2.searchEpisodes

/** The APIs against the backend stand-in, with the network started as the app's start does. */
@RunWith(RobolectricTestRunner::class)
class BackendApiTest {
    @get:Rule
    val host = AppHostRule()

    /**
     * A getter, so each use reads whatever backend TestBackend currently holds.
     */
    private val standIn get() = TestBackend.standIn

    /**
     * Starts as a default AuthSession, which the first test shows is refused by calls that need a
     * login.
     */
    private var session = AuthSession()

    @Before
    fun guest() {
        // The provider reads the field on every call, so a later reassignment in logIn takes
        // effect without registering again.
        setValueProvider(object : ValueProvider {
            override suspend fun get() = session
        })
    }

    private suspend fun logIn(account: String, password: String) {
        val payload = UserApi.login(account, password).getOrThrow()
        session = AuthSession(payload.user.userId, payload.token)
    }

    @Test
    fun sessionCallFailsBeforeLoginAndSucceedsAfter() = runBlocking {
        // Before login, the call fails with AuthenticationError inside its Result.
        assertTrue(UserApi.getUserInfo().exceptionOrNull() is NetworkError.AuthenticationError)
        logIn("demo", "demo123")
        assertEquals("demo", UserApi.getUserInfo().getOrThrow().username)
    }

    @Test
    fun apiErrorsArriveAsTheNetworkErrorOfTheirStatus() = runBlocking {
        // A 400 with a message maps to BadRequestError, and a 403 maps to HttpError carrying its
        // status text and message.
        assertEquals(NetworkError.BadRequestError(400, "用户名或密码错误"), UserApi.login("demo", "wrong").exceptionOrNull())
        logIn("demo", "demo123")
        assertEquals(NetworkError.HttpError(403, "Forbidden", "没有权限"), CommentApi.pin(2, true).exceptionOrNull())
    }

    @Test
    fun pinnedAnnouncementIsFetched() = runBlocking {
        assertEquals("欢迎使用", IndexApi.fetchAnnouncements().firstOrNull { it.isPinned }?.title)
    }

    @Test
    fun appApiGivesBannersPlansAndTheLatestVersion() = runBlocking {
        val banners = AppApi.getAdvertisements(2).getOrThrow()
        // Two banners come back, and both open the player.
        assertEquals(listOf(AdvertActionType.Player, AdvertActionType.Player), banners.map { it.actionType })
        assertEquals(listOf("月度赞助" to 12, "年度赞助" to 98), AppApi.getAppConfiguration().getOrThrow().map { it.productName to it.price })
        assertEquals(100L, AppApi.getLatestVersion("android").getOrThrow().versionCode)
    }

    @Test
    fun registerWithEmailCodeThenLogin() = runBlocking {
        UserApi.sendRegisterCode("new@example.com", "register").getOrThrow()
        // The backend's store keeps the code it sent, so the test reads it from there.
        val code = standIn.store.emailCode("new@example.com", "register")!!
        UserApi.register("newbie", "secret1", "new@example.com", code).getOrThrow()
        logIn("newbie", "secret1")
        assertEquals("new@example.com", UserApi.getUserInfo().getOrThrow().email)
    }

    @Test
    fun postedCommentShowsInTheNextPage() = runBlocking {
        logIn("demo", "demo123")
        CommentApi.postComment(104, "好看", null).getOrThrow()
        // The newest comment comes first on page 1.
        assertEquals("好看", CommentApi.fetchComments(104, 1, 20).getOrThrow().comments.first().content) // the newest first
    }

    @Test
    fun searchFindsByTitle() = runBlocking {
        val found = SearchApi.search("星海", page = 1, typeId = 0, limit = 20).getOrThrow()
        assertEquals(listOf("星海旅人"), found.videos.map { it.title })
        assertEquals(14, SearchApi.search("短片", page = 1, typeId = 0, limit = 20).getOrThrow().videos.size) // seeded without categories or total
    }

    @Test
    fun commentAndDanmakuReportsAreKept() = runBlocking {
        logIn("demo", "demo123")
        CommentApi.report(1).getOrThrow()
        DanmakuApi.report(2).getOrThrow()
        // The reports are read inside a synchronized block on the store, so the list is not read
        // while a request changes it.
        assertEquals(listOf("comment" to 1, "danmaku" to 2), synchronized(standIn.store) { standIn.store.reports.map { it.kind to it.targetId } })
    }

    @Test
    fun dandanPlayFindsEpisodesAndTheirComments() = runBlocking {
        // single() fails the test unless exactly one anime matches.
        val anime = DanDanPlayClient.V2.searchEpisodes("星海").animes.single()
        val comments = DanDanPlayClient.V2.fetchComment(anime.episodes.first().episodeId.toLong())
        assertEquals(listOf("来了来了", "好听的片头"), comments.comments?.map { it.message })
    }

    @Test
    fun episodePageUrlParsesToAPlayableUrl() = runBlocking {
        // The backend's base URL, as CycNet.getStr(14) returns it.
        val base = CycNet.getStr(14)
        // A play page URL for video, source and episode parses to the media playlist at the same
        // path under media/.
        assertEquals(base + "media/101/main/0.m3u8", NetworkVideoRepository().api.parseUrl(base + "play/101/main/0").url)
    }

    @Test
    fun episodeTicketResolvesToItsMediaUrl() = runBlocking {
        val base = CycNet.getStr(14)
        assertEquals(base + "media/101/backup/1.m3u8", VideoApi.instance.resolveTicket(base + "play/101/backup/1").getOrThrow())
    }
}
