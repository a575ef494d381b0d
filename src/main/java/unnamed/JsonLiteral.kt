/*
 * A JSON primitive that stores any value as its toString text. It also records whether that text
 * is a string, which decides quoting when printed and takes part in equality.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive

internal class JsonLiteral(
    body: Any,
    override val isString: Boolean,
    val descriptor: SerialDescriptor? = null,
) : JsonPrimitive() {
    init {
        // An attached descriptor must be inline; otherwise construction throws
        // IllegalArgumentException.
        require(descriptor == null || descriptor.isInline)
    }

    override val content = body.toString()

    /**
     * descriptor is ignored here, so literals with the same text and string flag are equal.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is JsonLiteral -> false
        isString != other.isString -> false
        content != other.content -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String = if (isString) StringBuilder().also { StringOps.printQuoted(it, content) }
        .toString() else content
}
