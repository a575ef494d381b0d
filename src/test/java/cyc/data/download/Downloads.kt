package cyc.data.download

import androidx.compose.ui.test.junit4.ComposeTestRule
import cyc.data.api.VideoApi
import cyc.data.domain.DownloadRequest
import cyc.data.domain.VideoId
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import top.calmetra.cycapp.TestBackend
import unnamed.DownloadManagerHolder
import unnamed.DownloadTaskSnapshot
import unnamed.ItemKey

/**
 * The two episodes the download tests queue, as the player's cache panel hands them over (less the
 * video's detail, which only the offline player reads): 星海旅人
 * 第1集 by its play page (an HLS playlist of several segments, which the parse service finds), and
 * 风之彼方 第1集 by its play ticket resolved to the file it plays (one mp4).
 */
object Downloads {
    val manager get() = DownloadManagerHolder.getDownloadManager()
    val playlistEpisode = ItemKey(VideoId(101), 0)
    val fileEpisode = ItemKey(VideoId(201), 0)

    fun queueBoth() = runBlocking {
        manager.enqueue(task(playlistEpisode, "星海旅人", TestBackend.standIn.baseUrl + "play/101/main/0", needParse = true))
        queueFile()
    }

    fun queueFile() = runBlocking {
        val url = VideoApi.instance.resolveTicket(TestBackend.standIn.baseUrl + "play/201/main/0").getOrThrow()
        manager.enqueue(task(fileEpisode, "风之彼方", url, needParse = false))
    }

    fun tasks(): List<DownloadTaskSnapshot> = runBlocking { manager.observeTasks().first() }

    fun task(id: ItemKey) = tasks().firstOrNull { it.id == id }

    /** Removes what an earlier test left (the manager outlives a test's app); lets 2 run at once. */
    fun clear() = runBlocking {
        manager.deleteTasks(tasks().map { it.id }, true)
        manager.setMaxConcurrent(2)
        TestBackend.standIn.mediaDelayMs = 40
    }

    /**
     * Waits for [done] while the app runs: its main looper, where Aria reports, is let go on
     * (compose's waitUntil only advances frames).
     */
    fun await(compose: ComposeTestRule, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            compose.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "still waiting after $timeoutMs ms: ${tasks()}" }
            Thread.sleep(20)
        }
    }

    /** What the stand-in serves at [url]; for a playlist, its segments one after another. */
    fun servedBytes(url: String): ByteArray {
        if (!url.endsWith(".m3u8")) return URL(url).readBytes()
        val segments = URL(url).readText().lines().filter { it.isNotBlank() && !it.startsWith("#") }
        check(segments.size > 1) { "the playlist should have several segments" }
        return segments.map { URL(URL(url), it).readBytes() }.reduce(ByteArray::plus)
    }

    private fun task(id: ItemKey, title: String, url: String, needParse: Boolean) =
        // no cover: coil decoding one on its threads under Robolectric's native graphics now and
        // then aborts the JVM (JniConstants: Class not found: java/nio/FloatBuffer)
        DownloadRequest(id, "第1集", title, "", "main", url, needParse, videoDetail = null, allEpisodes = emptyList())
}
