/*
 * Holds what a popup needs for layout as observable Compose state: whether it should be shown, and
 * at what offset. A host feeds in the anchor rect and size, the measured popup size, the
 * visibility and the layout direction through the setters. The show flag and the offset are
 * derived from these inputs and read back through isShown and getPopupOffset.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Anchor rect, popup size, anchor size and visibility are Compose state, so the derived show flag
 * and offset recompute when they change. scrimColor, layoutDirection and the callbacks are plain
 * fields, and changing them alone triggers no recomputation.
 */
class PopupLayoutState(
    private val positionProvider: PopupPositionProvider?,
    private var onDismissRequest: (() -> Unit)?,
    private var scrimColor: Color,
    private var scrimAlpha: () -> Float,
    private var content: @Composable (() -> Unit),
) {
    private val anchorRectState = mutableStateOf(IntRect.Zero)
    private val popupSizeState = mutableStateOf(IntSize.Zero)
    /**
     * Null means no anchor size has been supplied, and while it is null the popup is never shown.
     */
    private val anchorSizeState = mutableStateOf<IntSize?>(null)

    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private val visibleState = mutableStateOf(false)

    /**
     * All four conditions must hold: a provider exists, the popup is visible, an anchor size is
     * set, and the popup size is not zero. A popup that has not yet reported a size therefore
     * stays hidden.
     */
    private fun canShowPopup(): Boolean {
        return positionProvider != null && isVisible() &&
            anchorSizeState.value != null && getPopupSize() != IntSize.Zero
    }

    private fun calculatePopupOffset(): IntOffset {
        // This check reads the derived show flag, so a hidden popup always gets IntOffset.Zero.
        // For example, a visible popup with a null anchor size gets Zero, and the provider is
        // never called.
        return if (isShown() && positionProvider != null) {
            anchorSizeState.value?.let {
                positionProvider.calculatePosition(
                    anchorRectState.value,
                    popupSizeState.value,
                    layoutDirection,
                    it,
                )
            } ?: IntOffset.Zero
        } else {
            IntOffset.Zero
        }
    }
    /**
     * Derived states cache their result and recompute only when a state they read changes.
     * Repeated reads of isShown or getPopupOffset therefore just return the cached value.
     */
    private val shouldShowState = derivedStateOf { canShowPopup() }
    private val popupOffsetState = derivedStateOf { calculatePopupOffset() }

    fun isVisible() = visibleState.value
    fun isShown() = shouldShowState.value
    fun setScrimColor(color: Color) {
        scrimColor = color
    }
    fun setAnchorRect(rect: IntRect) {
        anchorRectState.value = rect
    }
    fun setPopupSize(size: IntSize) {
        popupSizeState.value = size
    }
    fun setAnchorSize(size: IntSize?) {
        anchorSizeState.value = size
    }
    fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }
    fun setLayoutDirection(layoutDirection: LayoutDirection) {
        this.layoutDirection = layoutDirection
    }
    fun setOnDismissRequest(onDismissRequest: (() -> Unit)?) {
        this.onDismissRequest = onDismissRequest
    }
    fun setScrimAlpha(scrimAlpha: () -> Float) {
        this.scrimAlpha = scrimAlpha
    }
    fun setContent(content: @Composable (() -> Unit)) {
        this.content = content
    }
    fun getPopupOffset() = popupOffsetState.value
    fun getContent() = content
    fun getPopupSize() = popupSizeState.value
    fun getAnchorRect() = anchorRectState.value
    fun getScrimColor() = scrimColor
    fun getAnchorSize() = anchorSizeState.value
    fun getPositionProvider() = positionProvider
    fun getOnDismissRequest() = onDismissRequest
    fun getScrimAlpha() = scrimAlpha
}
