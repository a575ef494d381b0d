package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places a context menu at the touch point [position] (a packed window Offset), [offsetPx] to its
 * right and below, and moves it back inside the window where it would stick out.
 */
class ContextMenuPositionProvider(private val position: Long, private val offsetPx: Int) : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val x = Float.fromBits((position ushr 32).toInt()).toInt() + offsetPx
        val y = Float.fromBits(position.toInt()).toInt() + offsetPx
        return IntOffset(
            x.coerceAtMost(windowSize.width - popupContentSize.width).coerceAtLeast(0),
            y.coerceAtMost(windowSize.height - popupContentSize.height).coerceAtLeast(0),
        )
    }
}
