package unnamed

import java.io.IOException

/** Errors in an HLS playlist. */
object HlsErrors {
    /** Rejects the playlist: throws IOException with [message]. */
    @JvmStatic
    @Throws(IOException::class)
    fun report(message: String): Nothing = throw IOException(message)
}
