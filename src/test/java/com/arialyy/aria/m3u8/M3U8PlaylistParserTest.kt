/*
 * Tests the HLS playlist parser and the byte-range copier. A media playlist checks the line
 * indices of tags and URIs, byte ranges with and without offsets, and which init section applies
 * to each segment. A variant playlist checks stream URIs and bandwidth. A table of malformed
 * inputs checks each IOException message, and a copy checks the slice taken and the EOFException
 * thrown when the source is short.
 */
package com.arialyy.aria.m3u8

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class M3U8PlaylistParserTest {
    /**
     * Wraps the text in a BufferedReader, the type parse takes.
     */
    private fun parse(text: String) = M3U8PlaylistParser.parse(BufferedReader(StringReader(text)))

    @Test
    fun byteRangesAndInitSectionsFollowTheirTags() {
        // The header line starts with a byte-order mark, is lowercase and ends with a space, and
        // the parse is still expected to succeed.
        val playlist = parse(
            """
            |${'\uFEFF'}#extm3u 
            |#EXT-X-MAP:URI="init.mp4",BYTERANGE="700@0"
            |#EXTINF:4.0,
            |#EXT-X-BYTERANGE:1000@700
            |main.mp4
            |#EXTINF:4.0,
            |#EXT-X-BYTERANGE:500
            |main.mp4
            |#EXT-X-MAP:URI="init2.mp4"
            |#EXTINF:4.0,
            |other.ts
            """.trimMargin()
        )
        val (first, second, third) = playlist.segments
        assertEquals(listOf(3, 6, -1), playlist.segments.map { it.byteRangeLineIndex })
        assertEquals(listOf(4, 7, 10), playlist.segments.map { it.uriLineIndex })
        assertEquals("#EXTINF:4.0,", first.extInf)
        // 1000@700 means 1000 bytes from offset 700, so the last byte is 700 + 1000 - 1 = 1699.
        assertEquals("bytes=700-1699", first.segment.byteRange.toRequestHeader())
        // No offset: continues where the previous range of the same URI ended.
        assertEquals(1700L, second.segment.byteRange.offset)
        // 500 bytes from 1700 end at 1700 + 500 - 1 = 2199.
        assertEquals("bytes=1700-2199", second.segment.byteRange.toRequestHeader())
        assertNull(third.segment.byteRange)

        val init = first.segment.initializationSection
        assertEquals("init.mp4", init.uri)
        // The map's range 700@0 covers bytes 0 through 699.
        assertEquals("bytes=0-699", init.byteRange.toRequestHeader())
        // A map applies until the next EXT-X-MAP, so the second segment shares the first map, and
        // the third segment gets init2.mp4 with no range.
        assertEquals(init, second.segment.initializationSection)
        assertEquals("init2.mp4", third.segment.initializationSection.uri)
        assertNull(third.segment.initializationSection.byteRange)
        // Init sections carry the line index of their MAP tag, here 1 and 8.
        assertEquals(listOf(1, 8), playlist.initializationSections.map { it.lineIndex })
        assertTrue(playlist.variants.isEmpty())
    }

    @Test
    fun variantPlaylistListsStreamsWithBandwidth() {
        val playlist = parse(
            """
            |#EXTM3U
            |#EXT-X-STREAM-INF:BANDWIDTH=1280000,CODECS="avc1.4d401f,mp4a.40.2",RESOLUTION=640x360
            |low/index.m3u8
            |#EXT-X-STREAM-INF:RESOLUTION=1280x720
            |hi/index.m3u8
            """.trimMargin()
        )
        assertEquals(listOf("low/index.m3u8", "hi/index.m3u8"), playlist.variants.map { it.uri })
        // A stream with no BANDWIDTH attribute gets 0.
        assertEquals(listOf(1280000L, 0L), playlist.variants.map { it.bandwidth })
        assertTrue(playlist.segments.isEmpty())
    }

    @Test
    fun malformedPlaylistsAreRejected() {
        // Each input is paired with its exact IOException message. The cases are a range with no
        // length, and an implicit offset after a range of a different URI. A URI is missing at the
        // end or before another EXTINF, or after a stream tag. The rest are a non-numeric
        // bandwidth, a map without URI and an unclosed quote.
        val cases = mapOf(
            "" to "Empty HLS playlist",
            "#EXTINF:1,\na.ts" to "Missing #EXTM3U tag",
            "#EXTM3U\n#EXTINF:1,\n#EXT-X-BYTERANGE:@5\na.ts" to "Invalid HLS byte range",
            "#EXTM3U\n#EXTINF:1,\n#EXT-X-BYTERANGE:10@0\na.ts\n#EXTINF:1,\n#EXT-X-BYTERANGE:10\nb.ts"
                to "Implicit HLS byte range has no matching predecessor",
            "#EXTM3U\n#EXTINF:1,\n#EXTINF:1,\na.ts" to "Media segment URI is missing",
            "#EXTM3U\n#EXTINF:1,\na.ts\n#EXTINF:1," to "Media segment URI is missing",
            "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1" to "Variant playlist URI is missing",
            "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=fast\nv.m3u8" to "Invalid HLS bandwidth",
            "#EXTM3U\n#EXT-X-MAP:BYTERANGE=\"10@0\"" to "EXT-X-MAP is missing URI",
            "#EXTM3U\n#EXT-X-MAP:URI=\"init.mp4" to "Unterminated HLS quoted string",
        )
        for ((text, message) in cases) {
            // The input doubles as the assertion message, so a failing case names itself.
            val error = assertThrows(text, IOException::class.java) { parse(text) }
            assertEquals(text, message, error.message)
        }
    }

    @Test
    fun rangeCopyTakesTheRequestedSlice() {
        val source = ByteArray(100) { it.toByte() }
        val output = ByteArrayOutputStream()
        // Asks for 20 bytes from offset 10 with a 7-byte buffer, smaller than the slice, and
        // expects exactly source bytes 10 through 29.
        assertTrue(M3U8RangeStream.copy(ByteArrayInputStream(source), output, 10, 20, ByteArray(7), null))
        assertArrayEquals(source.copyOfRange(10, 30), output.toByteArray())

        assertThrows(EOFException::class.java) {
            // Offset 90 of a 100-byte source leaves only 10 of the 20 bytes asked for, so the copy
            // hits the end early and throws EOFException.
            M3U8RangeStream.copy(ByteArrayInputStream(source), ByteArrayOutputStream(), 90, 20, ByteArray(8), null)
        }
    }
}
