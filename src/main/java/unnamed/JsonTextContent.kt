/*
 * Sends a JSON string as a Ktor body, encoding it to UTF-8 once so contentLength counts bytes, not
 * characters, and each read gets a fresh channel.
 */
package unnamed

import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel

class JsonTextContent(
    val text: String,
) : OutgoingContent.ReadChannelContent() {

    private val bytes = text.encodeToByteArray()

    override val contentType: ContentType = ContentType.Application.Json
    override val contentLength: Long = bytes.size.toLong()

    override fun readFrom(): ByteReadChannel {
        return ByteReadChannel(bytes)
    }
}
