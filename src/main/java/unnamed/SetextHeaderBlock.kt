/*
 * Handles a setext header in the markdown parser. The block takes no sub-blocks and acts only at
 * positions where pos.i() is -1. At such a position it picks the header level from the marker
 * line, completes its marker and adds one token node. headerType is also the node type reported
 * for the block.
 */
package unnamed

import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.parser.LookaheadText
import org.intellij.markdown.parser.ProductionHolder
import org.intellij.markdown.parser.markerblocks.MarkerBlock.ClosingAction
import org.intellij.markdown.parser.markerblocks.MarkerBlock.EventAction
import org.intellij.markdown.parser.markerblocks.MarkerBlock.ProcessingResult
import org.intellij.markdown.parser.markerblocks.MarkerBlockImpl
import org.intellij.markdown.parser.sequentialparsers.SequentialParser

class SetextHeaderBlock(
    scope: ParsingScope,
    private val holder: ProductionHolder
) : MarkerBlockImpl(scope, holder.mark()) {
    /**
     * A second mark taken after the one passed to the superclass. This one is completed with type
     * w in doProcessToken.
     */
    private val marker = holder.mark()
    /**
     * Level 1 by default, and only ever switched to SETEXT_2.
     */
    private var headerType: ElementType = SetextHeaderTypes.SETEXT_1

    override fun isInterestingOffset(pos: LookaheadText.Position): Boolean {
        return pos.i() == -1
    }

    override fun allowsSubBlocks(): Boolean {
        return false
    }

    override fun calcNextInterestingOffset(pos: LookaheadText.Position): Int {
        return pos.g()
    }

    override fun doProcessToken(
        pos: LookaheadText.Position,
        stateInfo: ParsingScope
    ): ProcessingResult {
        // Any position where pos.i() isn't -1 returns ProcessingResult.a() and changes nothing.
        if (pos.i() != -1) return ProcessingResult.a()
        pos.a()?.let { nextLineIndex ->
            val markerPos = pos.m(nextLineIndex)
            // A '-' selects level 2 and token v. Any other character, or a null markerPos, keeps
            // level 1 and token u.
            if (markerPos?.b() == '-')
                headerType = SetextHeaderTypes.SETEXT_2
            // The node starts at markerPos.h() when a marker position exists, otherwise at
            // pos.h(), and ends at pos.g().
            val startIndex = markerPos?.h() ?: pos.h()
            val tokenType = if (headerType == SetextHeaderTypes.SETEXT_2)
                MarkdownTokenTypes.v
            else
                MarkdownTokenTypes.u
            marker.done(MarkdownTokenTypes.w)
            holder.addProduction(listOf(
                SequentialParser.Node(startIndex..pos.g(), tokenType)
            ))
            // Schedules ProcessingResult.b() at pos.g() and returns a() for the current position.
            scheduleProcessingResult(pos.g(), ProcessingResult.b())
            return ProcessingResult.a()
        }
        // When pos.a() is null, the block drops both itself and its marker and propagates the
        // event.
        return ProcessingResult(ClosingAction.DROP, ClosingAction.DROP, EventAction.PROPAGATE)
    }

    /**
     * Without a specific action, the block closes as DONE.
     */
    override fun getDefaultAction(): ClosingAction = ClosingAction.DONE

    override fun getDefaultNodeType(): ElementType {
        return headerType
    }
}
