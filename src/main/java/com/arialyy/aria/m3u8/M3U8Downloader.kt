package com.arialyy.aria.m3u8

import com.arialyy.aria.m3u8.M3U8MediaSegment.ByteRange
import com.arialyy.aria.m3u8.M3U8MediaSegment.InitializationSection
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches an HLS video into one file. The playlist is read with [M3U8PlaylistParser] (a variant
 * playlist leads to its highest bandwidth variant); then, in order, each segment is appended with
 * [M3U8RangeStream], after its initialization section whenever a new one applies. A byte range is
 * asked for with a Range header and cut out of the body when the server sends the whole resource.
 */
class M3U8Downloader(private val playlistUrl: String, private val target: File) {
    /** Bytes written so far, and the file's whole size as far as it can be told yet. */
    fun interface Progress {
        fun onProgress(written: Long, estimatedTotal: Long)
    }

    /** Downloads into the target file; false when [isActive] turned false before the end. */
    @Throws(IOException::class)
    fun download(isActive: () -> Boolean, progress: Progress): Boolean {
        val (base, playlist) = mediaPlaylist(URL(playlistUrl))
        val segments = playlist.segments.map { it.segment }
        if (segments.isEmpty()) throw IOException("HLS playlist has no media segments")
        var written = 0L
        var estimate = 0L
        val observer = object : M3U8RangeStream.CopyObserver {
            override fun beforeCopy(bytesToCopy: Int) = Unit
            override fun onCopied(copiedBytes: Int) {
                written += copiedBytes
                progress.onProgress(written, maxOf(estimate, written))
            }
            override fun shouldContinue() = isActive()
        }
        val buffer = ByteArray(16 * 1024)
        var lastInit: InitializationSection? = null
        target.parentFile?.mkdirs()
        target.outputStream().buffered().use { out ->
            segments.forEachIndexed { index, segment ->
                val init = segment.initializationSection
                // one EXT-X-MAP tag is one section object, shared by the segments after it
                if (init != null && init !== lastInit) {
                    if (!copy(URL(base, init.uri), init.byteRange, out, buffer, observer) { }) return false
                    lastInit = init
                }
                val before = written
                val done = copy(URL(base, segment.uri), segment.byteRange, out, buffer, observer) { length ->
                    // the segments so far, this one included, on average, times all of them
                    if (length > 0) estimate = (before + length) * segments.size / (index + 1)
                }
                if (!done) return false
            }
        }
        progress.onProgress(written, written)
        return true
    }

    private fun mediaPlaylist(url: URL): Pair<URL, M3U8PlaylistParser.Playlist> {
        val playlist = open(url, null).inputStream.bufferedReader().use { M3U8PlaylistParser.parse(it) }
        if (playlist.segments.isEmpty() && playlist.variants.isNotEmpty()) {
            return mediaPlaylist(URL(url, playlist.variants.maxBy { it.bandwidth }.uri))
        }
        return url to playlist
    }

    private fun copy(
        url: URL,
        range: ByteRange?,
        out: OutputStream,
        buffer: ByteArray,
        observer: M3U8RangeStream.CopyObserver,
        onLength: (Long) -> Unit,
    ): Boolean {
        val connection = open(url, range)
        // a server that ignores Range answers 200 with everything: skip to the range there
        val partial = connection.responseCode == HttpURLConnection.HTTP_PARTIAL
        onLength(range?.length ?: connection.contentLengthLong)
        return connection.inputStream.use { input ->
            M3U8RangeStream.copy(input, out, if (range != null && !partial) range.offset else 0, range?.length ?: -1, buffer, observer)
        }
    }

    private fun open(url: URL, range: ByteRange?): HttpURLConnection {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 15_000
        connection.readTimeout = 15_000
        range?.let { connection.setRequestProperty("Range", it.toRequestHeader()) }
        val code = connection.responseCode
        if (code !in 200..299) {
            connection.errorStream?.close()
            connection.disconnect()
            throw IOException("HTTP $code for $url")
        }
        return connection
    }
}
