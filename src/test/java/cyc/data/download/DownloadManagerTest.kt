package cyc.data.download

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import cyc.data.domain.DownloadTaskStatusInfo
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import top.calmetra.cycapp.AppHostRule
import top.calmetra.cycapp.MainActivity
import top.calmetra.cycapp.TestBackend

/** The download manager from the app's start: queued episodes end as files of the served bytes. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    @get:Rule(order = 0)
    val host = AppHostRule()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun clear() = Downloads.clear()

    @Test
    fun downloadsAPlaylistAndAFileIntoTheBytesServed() {
        Downloads.queueBoth()
        Downloads.await(compose) { Downloads.tasks().count { it.status is DownloadTaskStatusInfo.Completed } == 2 }
        val base = TestBackend.standIn.baseUrl
        for ((id, media) in listOf(Downloads.playlistEpisode to "media/101/main/0.m3u8", Downloads.fileEpisode to "media/201/main/0.mp4")) {
            val status = Downloads.task(id)!!.status as DownloadTaskStatusInfo.Completed
            val file = File(status.filePath)
            assertTrue(file.path, file.path.startsWith(compose.activity.filesDir.path))
            assertArrayEquals(media, Downloads.servedBytes(base + media), file.readBytes())
        }
    }

    /** Aria looks in on a task once a second, and on its next look after the task ended it stops what runs at its address. */
    @Test
    fun aFileCachedAgainRightAfterItsDeleteDownloadsWhole() {
        val ended = { Downloads.task(Downloads.fileEpisode)?.status.let { it is DownloadTaskStatusInfo.Completed || it is DownloadTaskStatusInfo.Failed } }
        TestBackend.standIn.mediaDelayMs = 0
        Downloads.queueFile()
        Downloads.await(compose, done = ended)
        runBlocking { Downloads.manager.removeDownload(Downloads.fileEpisode, true) }
        // the new download runs past that look: its eight pieces go out 150 ms apart
        TestBackend.standIn.mediaDelayMs = 150
        Downloads.queueFile()
        Downloads.await(compose, done = ended)
        val status = Downloads.task(Downloads.fileEpisode)!!.status
        assertTrue("$status", status is DownloadTaskStatusInfo.Completed)
    }
}
