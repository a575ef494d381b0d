/*
 * Decides whether a comment and its reply action fit on one row (Inline) or need the stacked
 * MultiLine layout. It measures the text with TextMeasurer and compares the result against the
 * available pixel width.
 */
package cyc.feature.player.component.comment

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import unnamed.AppTextStyles
import unnamed.Comment

enum class LayoutStrategy {
    Inline,
    MultiLine;

    companion object {
        fun chooseLayout(
            density: Density,
            comment: Comment,
            availableWidthPx: Int,
            textMeasurer: TextMeasurer,
            isReply: Boolean,
            canReply: Boolean,
        ): LayoutStrategy {
            // Pinned comments, replies and comments that cannot be replied to skip measuring
            // entirely.
            if (comment.isPinned || isReply || !canReply) return MultiLine

            val result = textMeasurer.measure(
                text = comment.content,
                style = AppTextStyles.current.body,
                maxLines = 1,
                density = density,
            )
            // The text is measured at one line, so any overflow means it did not fit on a single
            // row.
            if (result.lineCount > 1 || result.hasVisualOverflow) return MultiLine

            val textWidth = result.size.width
            val dividerWidth = density.run { dividerWidth.roundToPx() }
            val paddingWidth = 2 * density.run { itemSpacing.roundToPx() }
            val replyWidth = textMeasurer.measure("回复", AppTextStyles.current.caption).size.width

            // For example, text 200 + divider 1 + spacing 2×8 + reply 30 = 247px, which is Inline
            // only if at least 247px is available.
            val totalWidth = textWidth + dividerWidth + paddingWidth + replyWidth

            return if (totalWidth <= availableWidthPx) Inline else MultiLine
        }
    }
}
