package cyc.feature.download

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showDownloadHistory
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.download.Downloads
import cyc.data.download.Downloads.fileEpisode
import cyc.data.download.Downloads.playlistEpisode
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.awaitGone
import top.calmetra.cycapp.closeNotice
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend
import top.calmetra.cycapp.texts
import unnamed.ItemKey

/** The download screen, opened the way the app asks for it (EventCenter.showDownloadHistory). */
@RunWith(RobolectricTestRunner::class)
class DownloadScreenTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    // v2: the screen's coroutines run on the main thread, as on a device, and not on the download
    // threads that resume them (a frame run there met the main thread's layout)
    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The Before step runs after both rules, so the activity is already up when the screen is
     * requested.
     */
    @Before
    fun open() {
        Downloads.clear()
        compose.closeNotice()
        EventCenter.showDownloadHistory()
        compose.awaitGone("热门连载") // the home feed, once the page has come over it
        compose.onNodeWithText("我的缓存").assertExists()
    }

    private fun texts() = compose.texts()

    /**
     * Each wait keeps the main looper running and has a 20-second limit, after which it fails with
     * the current task list.
     */
    private fun await(done: () -> Boolean) = Downloads.await(compose, done = done)

    /**
     * Returns null once a task has been deleted.
     */
    private fun status(id: ItemKey) = Downloads.task(id)?.status

    /**
     * all() is true for an empty list, so this returns at once if no task has been queued.
     */
    private fun awaitCompleted() = await { Downloads.tasks().all { it.status is DownloadTaskStatusInfo.Completed } }

    @Test
    fun listsTheTasksBySeriesWithProgressAndTheStorageTheyTake() {
        // Nothing has been downloaded yet, so the storage line reads 0B.
        assert("下载占用 0B / 剩余 4.0GB" in texts())
        TestBackend.standIn.mediaDelayMs = 150
        Downloads.queueBoth()
        // The regex requires a nonzero percentage, so the wait ends only after progress has
        // actually been reported.
        await { "正在缓存" in texts() && texts().any { Regex("下载中 [1-9]\\d*%").containsMatchIn(it) } }
        TestBackend.standIn.mediaDelayMs = 0
        awaitCompleted()
        compose.waitForIdle()
        val shown = texts()
        // The 136.0KB total covers both files. After the 风之彼方 file is deleted in another test, the
        // line shows 72.0KB, so the playlist takes 72.0KB and the mp4 takes 64.0KB.
        for (text in listOf("已缓存", "星海旅人", "风之彼方", "下载占用 136.0KB / 剩余 4.0GB")) assert(text in shown) { "$text in $shown" }
        // Each series has one episode, which gives two "1集 ›" rows.
        assertEquals(2, shown.count { it == "1集 ›" })
        assertFalse("正在缓存" in shown)
    }

    @Test
    fun pauseAndResumeActOnTheTasks() {
        // 300 ms between pieces keeps both tasks running long enough to press their buttons.
        TestBackend.standIn.mediaDelayMs = 300
        Downloads.queueBoth()
        // With concurrency at 2, both tasks run together, and each shows its own pause button.
        await { compose.onAllNodesWithContentDescription("暂停").fetchSemanticsNodes().size == 2 }
        // The first pause button belongs to the playlist episode, as the next wait checks.
        compose.onAllNodesWithContentDescription("暂停")[0].performClick()
        await { status(playlistEpisode) is DownloadTaskStatusInfo.Paused && texts().any { it.startsWith("已暂停") } }
        compose.onAllNodesWithContentDescription("继续")[0].performClick()
        await { status(playlistEpisode)?.isActive == true }
        compose.onNodeWithText("全部暂停").performClick()
        // Once every task is paused, the bulk button's label switches to "全部继续".
        await { Downloads.tasks().all { it.status is DownloadTaskStatusInfo.Paused } && "全部继续" in texts() }
        TestBackend.standIn.mediaDelayMs = 0
        compose.onNodeWithText("全部继续").performClick()
        awaitCompleted()
        val file = File((status(playlistEpisode) as DownloadTaskStatusInfo.Completed).filePath)
        // The resumed playlist file must equal its segments joined in order, so pausing neither
        // lost nor repeated any bytes.
        assert(Downloads.servedBytes(TestBackend.standIn.baseUrl + "media/101/main/0.m3u8").contentEquals(file.readBytes()))
    }

    @Test
    fun deletingInEditModeRemovesTheFileAndItsStorage() {
        Downloads.queueBoth()
        awaitCompleted()
        // The file path is captured while the task still exists, because the task's status is gone
        // after the delete.
        val file = File((status(fileEpisode) as DownloadTaskStatusInfo.Completed).filePath)
        // The second series row is 风之彼方, the series this test deletes.
        compose.onAllNodesWithText("1集 ›")[1].performClick()
        compose.onNodeWithText("已缓存 1").assertExists()
        // the title bar's edit button, the one button without a label here
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        compose.onNodeWithText("第1集").performClick()
        compose.onNodeWithText("已选 1 项").assertExists()
        compose.onNodeWithText("删除").performClick()
        // The wait requires both the task to be gone from the manager and the series page to show
        // a count of 0.
        await { status(fileEpisode) == null && "已缓存 0" in texts() }
        assertFalse(file.exists())
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Back on the list, the storage line falls to the playlist's 72.0KB and the deleted series
        // is no longer listed.
        await { "下载占用 72.0KB / 剩余 4.0GB" in texts() && "风之彼方" !in texts() }
    }

    @Test
    fun theConcurrencySettingLimitsTheRunningTasks() {
        // The setting shows 2 because the Before step set concurrency to 2.
        compose.onNodeWithText("同时缓存：2").performClick()
        compose.onNodeWithText("同时下载 1 个任务").performClick()
        await { Downloads.manager.maxConcurrent.value == 1 && "同时缓存：1" in texts() }
        TestBackend.standIn.mediaDelayMs = 150
        Downloads.queueBoth()
        // queueBoth enqueues the playlist first, so it runs while the mp4 waits, labelled "排队中".
        await { status(playlistEpisode) is DownloadTaskStatusInfo.Running && texts().any { it.startsWith("排队中") } }
        assert(status(fileEpisode) is DownloadTaskStatusInfo.Waiting)
        await { status(fileEpisode) is DownloadTaskStatusInfo.Running }
        // By the time the mp4 starts running, the playlist has finished, so only one task ran at a
        // time.
        assert(status(playlistEpisode) is DownloadTaskStatusInfo.Completed)
        TestBackend.standIn.mediaDelayMs = 0
        awaitCompleted()
    }
}
