/*
 * Turns an HTML string into plain text in one left-to-right pass over its characters. extractText
 * holds the output builder and the scanner state: whether the last output ended in whitespace, the
 * list nesting, whether head content is being skipped and whether whitespace collapses. It hands
 * each complete tag to tagReplacement, which may change that shared state and returns the text to
 * insert. hasVisibleTextAfter lets closing and break tags look ahead so that trailing line breaks
 * are not emitted. decodeEntity turns "&name;" and numeric references into characters, and tags
 * not listed in blockTags are dropped while the text around them is kept.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal object HtmlToPlainText {
    /** Converts simple HTML markup to plain text, keeping line breaks for block tags and markers for list items. */
    fun extractText(source: String): String {
        if (source.isEmpty()) return ""

        val result = StringBuilder()
        // Starts true so leading whitespace in the source never yields a leading space;
        // appendTrackedText keeps it in step with whether the last appended text held a space,
        // newline or tab.
        var lastSpace = true
        // These boxed flags are shared with tagReplacement, which updates them in place:
        // ignoreContent is set inside head, and spaceCompress is cleared inside pre.
        val paragraphStarted = Ref.BooleanRef()
        val headStarted = Ref.BooleanRef()
        val ignoreContent = Ref.BooleanRef()
        val spaceCompress = Ref.BooleanRef()
        spaceCompress.element = true
        // One entry per open ul or ol, innermost last: first is true for ol, and second counts the
        // li items seen so far, which gives the item number.
        val listStack = mutableListOf<Pair<Boolean, Int>>()
        var index = 0

        while (index < source.length) {
            when (val current = source[index]) {
                '<' -> {
                    // A comment is skipped up to and including "-->"; with no terminator, the "<"
                    // falls through and is handled like any other.
                    if (source.startsWith("<!--", index)) {
                        val end = source.indexOf("-->", startIndex = index + 4)
                        if (end != -1) {
                            index = end + 3
                            continue
                        }
                    }

                    // A "<" followed by whitespace, as in "a < b", is kept as literal text rather
                    // than opening a tag.
                    if (index + 1 < source.length && source[index + 1].isWhitespace()) {
                        if (!ignoreContent.element) {
                            lastSpace = appendTrackedText(
                                result = result,
                                lastSpace = lastSpace,
                                text = current.toString(),
                            )
                        }
                        index++
                    } else {
                        var tagEnd = -1
                        var cursor = index + 1
                        var inDoubleQuotes = false
                        var inSingleQuotes = false

                        // Finds the closing ">" while ignoring any ">" inside quoted attribute
                        // values; an unquoted "<" seen first means this "<" does not start a tag,
                        // so tagEnd stays -1.
                        while (cursor < source.length) {
                            when (val ch = source[cursor]) {
                                '"' -> if (!inSingleQuotes) inDoubleQuotes = !inDoubleQuotes
                                '\'' -> if (!inDoubleQuotes) inSingleQuotes = !inSingleQuotes
                                '<' -> if (!inDoubleQuotes && !inSingleQuotes) {
                                    break
                                }
                                '>' -> if (!inDoubleQuotes && !inSingleQuotes) {
                                    tagEnd = cursor
                                    break
                                }
                            }
                            cursor++
                        }

                        // Tags are processed even while ignoreContent is set, so "</head>" can
                        // turn skipping off again.
                        if (tagEnd != -1) {
                            lastSpace = appendTrackedText(
                                result = result,
                                lastSpace = lastSpace,
                                text = tagReplacement(
                                    spaceCompress = spaceCompress,
                                    paragraphStarted = paragraphStarted,
                                    result = result,
                                    listStack = listStack,
                                    headStarted = headStarted,
                                    ignoreContent = ignoreContent,
                                    source = source,
                                    tagContent = source.substring(startIndex = index + 1, endIndex = tagEnd),
                                    tagEnd = tagEnd,
                                ),
                            )
                            // tagReplacement may have trimmed trailing whitespace from result (for
                            // "</li>"), so lastSpace is resynced with what the builder actually
                            // ends with.
                            if (result.isNotEmpty() && !result.last().isWhitespace()) lastSpace = false
                            index = tagEnd + 1
                        } else if (!ignoreContent.element) {
                            lastSpace = appendTrackedText(
                                result = result,
                                lastSpace = lastSpace,
                                text = current.toString(),
                            )
                            index++
                        } else {
                            index++
                        }
                    }
                }

                '&' -> {
                    // Skips the "&". The text up to the next ";" counts as an entity only if it
                    // holds just letters, digits and "#", so in "a & b; c" the "&" stays literal
                    // and scanning goes on with the following character.
                    index++
                    val semicolon = source.indexOf(char = ';', startIndex = index)
                    if (semicolon != -1 && source.substring(startIndex = index, endIndex = semicolon)
                            .all { it.isLetterOrDigit() || it == '#' }
                    ) {
                        lastSpace = appendTrackedText(
                            result = result,
                            lastSpace = lastSpace,
                            text = if (ignoreContent.element) "" else decodeEntity(source.substring(startIndex = index, endIndex = semicolon)),
                        )
                        index = semicolon + 1
                    } else {
                        if (!ignoreContent.element) {
                            lastSpace = appendTrackedText(
                                result = result,
                                lastSpace = lastSpace,
                                text = current.toString(),
                            )
                        }
                    }
                }

                else -> {
                    if (ignoreContent.element) {
                        index++
                    } else if (current.isWhitespace()) {
                        if (spaceCompress.element) {
                            // With collapsing on, a run of whitespace becomes at most one space,
                            // and none at all when the run leads into a list tag, so "</li>\n
                            // <li>" adds nothing between items.
                            val next = result.isNotEmpty() && source.hasNormalCollapseWhitespaceContextAt(index)
                            if (!next && !lastSpace) {
                                result.append(' ')
                                lastSpace = true
                            }
                        } else {
                            // Inside pre, each whitespace character, newlines included, is copied
                            // as it is.
                            lastSpace = appendTrackedText(
                                result = result,
                                lastSpace = lastSpace,
                                text = current.toString(),
                            )
                        }
                        index++
                    } else {
                        lastSpace = appendTrackedText(
                            result = result,
                            lastSpace = lastSpace,
                            text = current.toString(),
                        )
                        index++
                    }
                }
            }
        }

        return result.toString()
    }

    // True when the whitespace at index is followed only by whitespace and then a list tag.
    private fun String.hasNormalCollapseWhitespaceContextAt(index: Int): Boolean {
        if (index + 1 >= length) return false
        var cursor = index + 1
        while (cursor < length && this[cursor].isWhitespace()) cursor++
        if (cursor >= length) return false

        // A closing tag is compared whole, so "</li >" does not match, while an opening tag is cut
        // at its first space to drop attributes.
        return if (startsWith("</", cursor)) {
            val end = indexOf(char = '>', startIndex = cursor)
            if (end == -1) return false
            val tagName = substring(startIndex = cursor + 2, endIndex = end)
                .lowercase()
            tagName in setOf("li", "ul", "ol")
        } else if (this[cursor] == '<') {
            val end = indexOf(char = '>', startIndex = cursor)
            if (end == -1) return false
            val tagName = substring(startIndex = cursor + 1, endIndex = end)
                .lowercase()
                .substringBefore(' ')
            tagName in setOf("ul", "ol", "li")
        } else {
            false
        }
    }

    /**
     * Appends text and returns whether it contains a space, newline or tab anywhere, not only at
     * its end; empty text leaves both result and the flag unchanged.
     */
    fun appendTrackedText(
        result: StringBuilder,
        lastSpace: Boolean,
        text: String,
    ): Boolean {
        if (text.isEmpty()) return lastSpace
        result.append(text)
        return text.any { it == ' ' || it == '\n' || it == '\t' }
    }

    fun tagReplacement(
        spaceCompress: Ref.BooleanRef,
        paragraphStarted: Ref.BooleanRef,
        result: StringBuilder,
        listStack: MutableList<Pair<Boolean, Int>>,
        headStarted: Ref.BooleanRef,
        ignoreContent: Ref.BooleanRef,
        source: String,
        tagContent: String,
        tagEnd: Int,
    ): String {
        // The name is lowercased and cut at the first space, so "<P class=x>" gives "p" and "<br
        // />" gives "br"; the leading "/" is stripped only for the blockTags lookup.
        val tag = tagContent
            .lowercase()
            .substringBefore(' ')
        val name = if (tag.startsWith('/')) tag.substring(1) else tag
        if (name !in blockTags) return ""

        return when (tag) {
            "/li" -> {
                // Drops whitespace before the item closes, so the next item's line break is not
                // preceded by trailing spaces.
                while (result.isNotEmpty() && result.last().isWhitespace()) {
                    result.deleteAt(result.lastIndex)
                }
                ""
            }

            "li" -> {
                // Two spaces per list level beyond the first: no list or one list gives no indent,
                // and three nested lists give four spaces.
                val indent = "  ".repeat((listStack.size.takeIf { it > 0 } ?: 1) - 1)
                val marker = when {
                    // In an ol the innermost counter is bumped before use, so the first item reads
                    // "1. " and the second "2. "; an li in a ul or outside any list gets a bullet.
                    listStack.isNotEmpty() && listStack.last().first -> {
                        listStack[listStack.lastIndex] = listStack.last().copy(
                            second = listStack.last().second + 1,
                        )
                        "${listStack.last().second}. "
                    }

                    else -> "• "
                }
                (if (result.isNotEmpty()) System.lineSeparator() else "") + indent + marker
            }

            "ol" -> {
                // Each list starts its counter at 0; a closing list tag with no open list is
                // ignored.
                listStack.add(true to 0)
                ""
            }

            "ul" -> {
                listStack.add(false to 0)
                ""
            }

            "/ol", "/ul" -> {
                if (listStack.isNotEmpty()) listStack.removeAt(listStack.lastIndex)
                ""
            }

            "p" -> {
                // Opening a paragraph breaks the line unless nothing has been output yet.
                paragraphStarted.element = true
                if (result.isNotEmpty()) System.lineSeparator() else ""
            }

            "/p" -> {
                // A "</p>" that closes a "<p>" adds nothing, since "<p>" already broke the line; a
                // "</p>" with no open paragraph breaks the line only when visible text follows.
                val wasParagraphStarted = paragraphStarted.element
                paragraphStarted.element = false
                if (wasParagraphStarted || !hasVisibleTextAfter(source, startIndex = tagEnd + 1)) {
                    ""
                } else {
                    System.lineSeparator()
                }
            }

            "br", "br/", "/div", "/dl", "/dt", "/dd" -> {
                // These tags emit a line break only when visible text follows, so "a<br></div>"
                // ends in "a" with no trailing newline.
                if (hasVisibleTextAfter(source, startIndex = tagEnd + 1)) {
                    System.lineSeparator()
                } else {
                    ""
                }
            }

            "dd" -> "\t"

            "head" -> {
                // Only the first "<head>" starts skipping; headStarted is never cleared, so the
                // content of a later "<head>" stays visible.
                if (!headStarted.element) {
                    headStarted.element = true
                    ignoreContent.element = true
                }
                ""
            }

            "/head" -> {
                if (headStarted.element) ignoreContent.element = false
                ""
            }

            "pre" -> {
                // pre blocks are not counted, so the first "</pre>" turns collapsing back on even
                // inside nested pre blocks.
                spaceCompress.element = false
                ""
            }

            "/pre" -> {
                spaceCompress.element = true
                ""
            }

            "b", "strong", "/b", "/strong",
            "i", "em", "/i", "/em",
            "s", "strike", "/s", "/strike",
            "del", "/del",
            "div",
            -> ""

            else -> {
                // Closing headings such as "</h2>" break the line when visible text follows;
                // opening headings, "dl" and "dt" add nothing.
                if (tag.startsWith("/h") && tag.length > 2 && tag[2].isDigit() || tag == "/dt") {
                    if (hasVisibleTextAfter(source, startIndex = tagEnd + 1)) {
                        System.lineSeparator()
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Scans ahead and reports whether anything besides whitespace and closing tags remains. A
     * non-whitespace character, or any "<" not followed by "/" (an opening tag, a comment or a
     * stray "<"), counts as visible. A closing tag without ">" ends the scan with false.
     */
    fun hasVisibleTextAfter(source: String, startIndex: Int): Boolean {
        var cursor = startIndex
        while (cursor < source.length) {
            when (val char = source[cursor]) {
                '<' -> {
                    if (cursor + 1 >= source.length || source[cursor + 1] != '/') return true
                    val end = source.indexOf(char = '>', startIndex = cursor)
                    if (end == -1) return false
                    cursor = end + 1
                }

                else -> {
                    if (!char.isWhitespace()) return true
                    cursor++
                }
            }
        }
        return false
    }

    /**
     * Numeric references use base 16 after "#x" or "#X" and base 10 otherwise, so "#65" and "#x41"
     * both give 65, which Character.toChars turns into "A". Values that do not parse, including a
     * bare "#", come back as written with "&" and ";" around them.
     */
    fun decodeEntity(entity: String): String =
        if (entity.startsWith('#')) {
            val radix = if (entity.substring(1).startsWith('x', ignoreCase = true)) 16 else 10
            val valueAsString = if (radix == 16) entity.substring(2) else entity.substring(1)
            valueAsString
                .toIntOrNull(radix)
                ?.let { if (Character.isValidCodePoint(it)) String(Character.toChars(it)) else it.toChar().toString() }
                ?: "&$entity;"
        } else {
            // Unknown names are kept as written, e.g. "&copy;".
            htmlEntities[entity] ?: "&$entity;"
        }

    /**
     * Keys are case-sensitive, so "&LT;" is left unchanged.
     */
    val htmlEntities = mapOf(
        "lt" to "<",
        "gt" to ">",
        "nbsp" to " ",
        "amp" to "&",
        "circ" to "^",
        "tilde" to "~",
        "quot" to "\"",
    )

    /**
     * Tag names that tagReplacement handles, looked up without the leading "/"; any other tag,
     * such as "span" or "a", is removed and its inner text kept.
     */
    val blockTags = setOf(
        "b", "strong", "br", "br/", "div", "del", "strike", "s", "em", "i", "h1",
        "h2", "h3", "h4", "h5", "h6", "p", "dl", "dt", "dd", "li", "ul", "ol", "pre", "head",
    )
}
