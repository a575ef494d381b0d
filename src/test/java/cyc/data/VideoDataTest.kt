/*
 * Exercises the data layer against the test backend: video detail and episode URLs, home sections,
 * the weekly list, the history and collection paging sources, and the choice of play source from
 * local and remote history. Signing in stores the user and then waits for AuthStore's session to
 * match. User data is cleared after each test so that no session carries over.
 */
package cyc.data

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import cyc.data.api.IndexApi
import cyc.data.api.UserApi
import cyc.data.api.VideoApi
import cyc.data.api.WeeklyApi
import cyc.data.domain.CollectionStatus
import cyc.data.domain.PlayHistory
import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress
import cyc.data.paging.CollectionPaging
import cyc.data.paging.HistoryPaging
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.TestBackend
import unnamed.AuthStore
import unnamed.StoreHolder
import unnamed.WatchHistoryEntity

/** Video details, home sections, the weekly list, history and collections from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoDataTest {
    @get:Rule
    val host = AppHostRule()

    private suspend fun signIn(userId: Int, token: String) {
        // Saving alone is not waited on; the session flow is collected until it carries this user,
        // so the calls right after see the login.
        StoreHolder.get().saveUserInfo(userId, token)
        AuthStore.getInstance().session.first { it.userId == userId }
    }

    private suspend fun logInDemo() {
        val payload = UserApi.login("demo", "demo123").getOrThrow()
        signIn(payload.user.userId, payload.token)
    }

    @After
    fun signOut() = runBlocking { StoreHolder.get().clearUserData() }

    private fun localRow(userId: Int, videoId: Int, code: String, playedAt: Long) = WatchHistoryEntity(
        userId, VideoId(videoId), "Video $videoId", "", 2, "第3集", 12, code,
        WatchProgress(30.seconds, 1200.seconds), Instant.fromEpochMilliseconds(playedAt),
    )

    /**
     * Loads one refresh page of up to 20 items. The cast throws if the source returned an error
     * instead of a page.
     */
    private suspend fun <T : Any> PagingSource<Int, T>.firstPage() =
        (load(LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data

    @Test
    fun videoDetailLoadsWithPlaySourcesAndEpisodes() = runBlocking {
        val detail = VideoApi.getVideoDetail(VideoId(101)).getOrThrow()
        assertEquals("星海旅人", detail.name)
        assertEquals(listOf("main", "backup"), detail.playSources.map { it.code })
        val episodes = VideoApi.getEpisodes(detail.videoId, "backup").getOrThrow()
        assertEquals(8, episodes.size)
        // Episode index 1 of the backup source resolves to media/101/backup/1.m3u8 on the
        // backend's base URL.
        assertEquals(TestBackend.standIn.baseUrl + "media/101/backup/1.m3u8", episodes[1].resolveUri().getOrThrow().toString())
    }

    @Test
    fun homeSectionsAndTheWeeklyListLoad() = runBlocking {
        val sections = IndexApi.fetchHomeSections().getOrThrow()
        // The sections keep the backend's order, and so do the videos within each section.
        assertEquals(listOf("热门连载" to listOf(101, 103, 102), "剧场版精选" to listOf(201, 202), "本季新番" to listOf(101, 102)),
            sections.map { section -> section.categoryName to section.videoList.map { it.videoId } })
        assertEquals(listOf("星海旅人", "机械之心"), WeeklyApi.fetch(1).getOrThrow().map { it.title })
    }

    @Test
    fun historyPagesTheServersRowsWithTheLocalOnesSentUp() = runBlocking {
        logInDemo()
        val dao = getDatabase().watchHistoryDao
        // A local row for video 103, played now and not yet synced, is newer than anything on the
        // server.
        dao.upsert(localRow(1, 103, "backup", System.currentTimeMillis()))

        // The check below expects this first load to have sent the local row up as well.
        val page = HistoryPaging.HistoryPagingSource {}.firstPage()
        // Video 103 comes first with its local backup source, ahead of the server's own row for
        // 102.
        assertEquals(listOf(103 to "backup", 102 to "main"), page.map { it.videoId.value to it.playHistory!!.playSourceCode })
        // No unsynced rows remain for user 1 after the page load.
        assertEquals(emptyList<WatchHistoryEntity>(), dao.queryUnsynced(1))
    }

    @Test
    fun collectionListsVideosByStatus() = runBlocking {
        logInDemo()
        fun source(status: CollectionStatus) = CollectionPaging.CollectionPagingSource(status) {}
        assertEquals(listOf(102), source(CollectionStatus.Watching).firstPage().map { it.videoId.value })
        // Setting video 202 to Plan makes it appear in the Plan list after 201.
        UserApi.setCollectionStatus(VideoId(202), CollectionStatus.Plan).getOrThrow()
        val planned = source(CollectionStatus.Plan).firstPage()
        assertEquals(listOf(201, 202), planned.map { it.videoId.value })
        // Every listed video reports the status it was listed under.
        assertEquals(setOf(CollectionStatus.Plan), planned.map { it.collectionStatus }.toSet())
    }

    @Test
    fun playSourceFollowsTheNewerOfLocalAndRemoteHistory() = runBlocking {
        val detail = VideoApi.getVideoDetail(VideoId(101)).getOrThrow()
        fun remote(code: String, at: Long) = detail.copy(playHistory = PlayHistory(1.seconds, 2.seconds, 0, code, Instant.fromEpochMilliseconds(at)))
        // A guest has only the remote history; with none, the first source plays.
        assertEquals("main", detail.selectPlaySource()?.code)
        assertEquals("backup", remote("backup", 1_000).selectPlaySource()?.code)

        // The local row below plays backup at 2 000 ms, and each remote copy is compared with it
        // by time.
        signIn(77, "local-only")
        getDatabase().watchHistoryDao.upsert(localRow(77, 101, "backup", 2_000))
        // Local at 2 000 ms is newer than remote at 1 000 ms, so backup wins; with the remote at 3
        // 000 ms, main is newer.
        assertEquals("backup", remote("main", 1_000).selectPlaySource()?.code)
        assertEquals("main", remote("main", 3_000).selectPlaySource()?.code)
        // Equal times go to the remote history; a source no longer offered falls back to the first.
        assertEquals("main", remote("main", 2_000).selectPlaySource()?.code)
        // A remote history naming a source the detail does not offer falls back to the first
        // source, main.
        assertEquals("main", remote("gone", 3_000).selectPlaySource()?.code)
    }
}
