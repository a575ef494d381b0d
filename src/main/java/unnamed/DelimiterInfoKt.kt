/*
 * Checks markdown parser delimiter info, valid only when g() equals DelimiterType.Delimiter and
 * c() is not -1.
 */
package unnamed

import org.intellij.markdown.parser.sequentialparsers.DelimiterParser

/**
 * Forwards unchanged to isValidDelimiter.
 */
internal fun isDelimiter(possibleInfo: DelimiterParser.Info): Boolean = isValidDelimiter(possibleInfo)

fun isValidDelimiter(possibleInfo: DelimiterParser.Info) =
    (possibleInfo.g() == DelimiterType.Delimiter) &&
        (possibleInfo.c() != -1)
