/*
 * Wraps a Ktor ByteReadChannel as a response body. The two write methods pass the channel and
 * their target to imported helpers, and close cancels the channel.
 */
package unnamed

import coil3.network.ktor3.internal.a
import coil3.network.ktor3.internal.b
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import okio.BufferedSink
import okio.FileSystem
import okio.Path

@JvmInline
internal value class KtorNetworkResponseBody(val channel: ByteReadChannel) : ResponseBody {
    override suspend fun writeTo(sink: BufferedSink) = a(channel = channel, sink = sink)

    override suspend fun writeToFile(fileSystem: FileSystem, outputPath: Path) {
        b(channel = channel, fileSystem = fileSystem, outputPath = outputPath)
    }

    override fun close() = channel.cancel()
}
