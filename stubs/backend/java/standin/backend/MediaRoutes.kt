// Part of the backend stand-in (see BackendStandIn.kt): the media its play sources point at. An episode is
// an HLS playlist of three 8-minute segments (the player reads their length), or one file where the source's "format" says mp4. The bytes are made
// from the path (nothing is stored), answer Range requests, and go out at a steady rate so that a
// download runs long enough to be paused.
package standin.backend

import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlin.random.Random

/** Segments per playlist, and the sizes of a segment and of a single file. */
const val SEGMENTS = 3
const val SEGMENT_BYTES = 24 * 1024
const val FILE_BYTES = 64 * 1024

/** The media path that the play ticket and the parse service hand out for an episode. */
fun mediaPath(store: Store, id: String, code: String, index: String): String {
    val source = store.video(id.toInt())["play_from"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.str("code") == code }
    return "media/$id/$code/$index." + source?.str("format").orEmpty().ifEmpty { "m3u8" }
}

/** The bytes the stand-in serves at [path]: the same on every request. */
fun mediaBytes(path: String, size: Int): ByteArray = Random(path.hashCode()).nextBytes(size)

val mediaRoutes = listOf(
    Route("GET", "/media/(\\d+)/(\\w+)/(\\d+)\\.m3u8") { (_, _, index) ->
        val lines = listOf("#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:480", "#EXT-X-MEDIA-SEQUENCE:0") +
            (0 until SEGMENTS).flatMap { listOf("#EXTINF:480.0,", "$index/seg$it.ts") } + "#EXT-X-ENDLIST"
        Reply(200, lines.joinToString("\n", postfix = "\n"), "application/vnd.apple.mpegurl")
    },
    Route("GET", "/media/(\\d+)/(\\w+)/(\\d+)/seg(\\d+)\\.ts") { ranged(mediaBytes(path, SEGMENT_BYTES), "video/mp2t") },
    Route("GET", "/media/(\\d+)/(\\w+)/(\\d+)\\.mp4") { ranged(mediaBytes(path, FILE_BYTES), "video/mp4") },
)

/** The whole of [bytes], or the part a `Range: bytes=a-b` header asks for (206). */
private fun Call.ranged(bytes: ByteArray, type: String): Reply {
    val (from, to) = Regex("bytes=(\\d+)-(\\d*)").matchEntire(range ?: "")?.destructured ?: return Reply(200, bytes, type, slow = true)
    val start = from.toInt()
    val end = minOf(to.toIntOrNull() ?: (bytes.size - 1), bytes.size - 1)
    if (start >= bytes.size) throw Fail(416, "Range Not Satisfiable")
    return Reply(206, bytes.copyOfRange(start, end + 1), type, mapOf("Content-Range" to "bytes $start-$end/${bytes.size}"), slow = true)
}
