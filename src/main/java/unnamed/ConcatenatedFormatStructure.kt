/*
 * Combines an ordered list of format items into one formatter and one parser. Each item builds its
 * own part, and the parts are joined in list order.
 */
package unnamed

import kotlinx.datetime.internal.format.formatter.FormatterStructure

internal open class ConcatenatedFormatStructure(
    val formats: List<FormatItem>,
) : DateTimeFormatStructure {
    override fun buildFormatter(): FormatterStructure {
        val compiledFormats = formats.map { it.buildFormatter() }
        // A single part is returned as it is, without being wrapped in a ConcatenatedFormatter.
        return when (compiledFormats.size) {
            1 -> compiledFormats.first()
            else -> ConcatenatedFormatter(compiledFormats)
        }
    }

    override fun buildParser(): DateTimeParser {
        val parsers = formats.map { it.buildParser() }
        return ParserBuilder.concat(parsers)
    }

    /**
     * Equality and the hash depend only on the item list and its order.
     */
    override fun hashCode(): Int = formats.hashCode()

    override fun equals(other: Any?): Boolean = other is ConcatenatedFormatStructure && formats == other.formats

    override fun toString(): String = "ConcatenatedFormatStructure(${formats.joinToString(", ")})"
}
