/*
 * Opens a list block and a list item block at the start of a line when the constraints change into
 * a new scope. The new scope must not end in '>' and must have a true last explicit flag. The
 * provider never interrupts a paragraph.
 */
package unnamed

import org.intellij.markdown.parser.LookaheadText
import org.intellij.markdown.parser.MarkerProcessor
import org.intellij.markdown.parser.ProductionHolder
import org.intellij.markdown.parser.markerblocks.MarkerBlock
import org.intellij.markdown.parser.markerblocks.MarkerBlockProvider

class BlockQuoteMarkerProvider() : MarkerBlockProvider {
    override fun interruptsParagraph(position: LookaheadText.Position, scope: ParsingScope): Boolean = false

    override fun createMarkerBlocks(
        position: LookaheadText.Position,
        holder: ProductionHolder,
        info: MarkerProcessor.StateInfo
    ): List<MarkerBlock> {
        val scope = info.currentConstraints
        val nextScope = info.nextConstraints
        // Returns nothing unless the position is at a line start under the current constraints.
        if (!MarkerBlockProvider.isStartOfLineWithConstraints(position, scope)) {
            return emptyList()
        }
        // Comparing with true makes a null flag, which means the scope has no explicit flags,
        // count as false.
        if (nextScope != scope && nextScope.types.lastOrNull() != '>' && hasBlockQuoteMarker(nextScope) == true) {
            val result = ArrayList<MarkerBlock>()
            // A ListBlock is added only when the last block is not already one, so consecutive
            // items share one list.
            if (info.lastBlock !is ListBlock) {
                result.add(
                    ListBlock(
                        nextScope,
                        holder.mark(),
                        nextScope.types.lastOrNull()!!
                    )
                )
            }
            result.add(
                ListItemBlock(
                    nextScope,
                    holder.mark()
                )
            )
            return result
        }
        return emptyList()
    }

    /**
     * Returns the last explicit flag of the scope, or null when there are none.
     */
    fun hasBlockQuoteMarker(scope: ParsingScope): Boolean? = scope.explicitFlags().lastOrNull()
}
