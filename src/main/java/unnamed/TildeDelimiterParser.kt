/*
 * Delimiter parser for TILDE runs. g collects each run of consecutive TILDE entries into the
 * delimiter list. f later walks that list from the end, widening each match outwards, and emits a
 * StrikethroughTokens.TILDE node only for short matches.
 */
package unnamed

import org.intellij.markdown.parser.sequentialparsers.DelimiterParser
import org.intellij.markdown.parser.sequentialparsers.SequentialParser
import org.intellij.markdown.parser.sequentialparsers.TokensCache
import org.intellij.markdown.parser.sequentialparsers.impl.EmphStrongDelimiterParser

internal class TildeDelimiterParser : DelimiterParser() {
    /**
     * Scans from the last entry down. After a match, j jumps to the outermost opener and then
     * steps below it, so entries inside a match are not visited again.
     */
    override fun f(cache: TokensCache, iterator: TokensCache.Iterator, delimeters: MutableList<DelimiterParser.Info>, result: SequentialParser.ParsingResultBuilder) {
        var j = delimeters.size - 1
        while (j >= 0) {
            if (isDelimiter(delimeters[j])) {
                // c counts matched layers. It starts at 1 and grows by one with each widening.
                var c = 1

                var opener = j
                var closer = delimeters[j].c()

                while (EmphStrongDelimiterParser.b.a(delimeters, opener, closer)) {
                    opener--
                    closer++
                    c++
                }
                // Resume the scan below the outermost merged opener.
                j = opener

                // Only c of 1 or 2 produces a node; for example, two widenings give c = 3 and
                // nothing is emitted. The range ends one past the closer's f().
                if (c < 3) {
                    val range = IntRange(delimeters[opener].f(), delimeters[closer].f() + 1)
                    result.d(SequentialParser.Node(range, StrikethroughTokens.TILDE))
                }
            }
            j--
        }
    }

    /**
     * Returns how many entries it consumed: 0 when the start isn't TILDE, otherwise the run
     * length. That length is at most 51, because the loop stops after 50 extra steps.
     */
    override fun g(cache: TokensCache,
                             iterator: TokensCache.Iterator,
                             delimiters: MutableList<DelimiterParser.Info>): Int {
        if (iterator.h() != DelimiterType.TILDE) {
            return 0
        }

        var localIt = iterator
        var count = 1
        val MAX_DELIMITERS = 50
        var steps = 0
        while (steps < MAX_DELIMITERS) {
            if (localIt.j(1) != DelimiterType.TILDE) {
                break
            }

            localIt = localIt.a()
            count++
            steps++
        }

        // canOpen and canClose are worked out once for the whole run and shared by every entry
        // added below.
        val (canOpen, canClose) = a(cache, iterator, localIt, true)

        for(i in 0..<count) {
            // Entries get positions iterator.e() plus 0, 1, up to count minus 1; a run of 3 yields
            // e(), e()+1 and e()+2.
            delimiters.add(DelimiterParser.Info(DelimiterType.TILDE, iterator.e() + i, 0, canOpen, canClose, '~'))
        }
        return count
    }
}
