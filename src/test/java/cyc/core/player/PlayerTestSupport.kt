/*
 * Helpers for the player tests. TestMedia serves a three-segment HLS playlist from a local HTTP
 * server, and newPlayer builds an MpvPlayer under a lifecycle that is already resumed. waitFor
 * polls a condition while running the Robolectric main looper, so the player's main-thread updates
 * are applied.
 */
package cyc.core.player

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.sun.net.httpserver.HttpServer
import cyc.core.player.internal.MpvPlayer
import java.net.InetSocketAddress
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An HLS playlist of 4 + 4 + 2 seconds served on 127.0.0.1; [url] is its address. */
class TestMedia : AutoCloseable {
    /**
     * Port 0 lets the system choose a free port, and url reads back the port it chose.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/video.m3u8") { exchange ->
            val body = "#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXTINF:4.0,\na.ts\n#EXTINF:4.0,\nb.ts\n#EXTINF:2.0,\nc.ts\n#EXT-X-ENDLIST\n"
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/vnd.apple.mpegurl")
            // The body's byte count is sent as a fixed content length before the body is written.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}/video.m3u8"

    override fun close() = server.stop(0)
}

/** A resumed lifecycle owner for a player made outside an activity. */
fun resumedLifecycle(): LifecycleOwner = object : LifecycleOwner {
    // createUnsafe skips the main-thread checks, so the state can be set from the test thread.
    override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
}

fun newPlayer() = MpvPlayer(resumedLifecycle(), RuntimeEnvironment.getApplication(), false, 1f, false)

/** Runs the main looper until [condition] holds, for at most 10 s. */
fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    // The condition is tested before the deadline, so a condition that already holds returns at
    // once. A miss after 10 s throws IllegalStateException naming what was awaited.
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep lets the player's own threads make progress between looper runs.
        Thread.sleep(10)
    }
}
