/*
 * Attaches a long-press context menu to a layout node. A suspending pointer-input delegate waits
 * for each long press and converts its position to window and screen coordinates, using the
 * coordinates saved in onPlaced. It then passes a MenuInfo to the ContextMenuState read from
 * LocalContextMenu. While the press that opened the menu is still held, menuActive is true, and a
 * second delegate consumes every pointer change in the Initial pass. update swaps the
 * configuration in place, and the gesture loop reads the current values as it reaches them.
 */
package cyc.core.ui.modifier

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

internal class ContextMenuNode(
    content: @Composable (localPosition: Offset, dismiss: () -> Unit) -> Unit,
    enabled: Boolean,
    dismissOnClickOutside: Boolean,
    hapticFeedbackEnabled: Boolean,
    edgePadding: Dp,
    onLongPress: ((Offset) -> Unit)?,
    onDismiss: (() -> Unit)?,
) : DelegatingNode(), LayoutAwareModifierNode, CompositionLocalConsumerModifierNode {

    /**
     * The constructor values are kept in vars so update can replace them without recreating the
     * node.
     */
    private var content: @Composable (localPosition: Offset, dismiss: () -> Unit) -> Unit = content
    private var enabled: Boolean = enabled
    private var dismissOnClickOutside: Boolean = dismissOnClickOutside
    private var hapticFeedbackEnabled: Boolean = hapticFeedbackEnabled
    private var edgePadding: Dp = edgePadding
    private var onLongPress: ((Offset) -> Unit)? = onLongPress
    private var onDismiss: (() -> Unit)? = onDismiss

    /**
     * Null until the first placement; a long press that completes before then is ignored at the
     * null check in the gesture loop.
     */
    private var layoutCoordinates: LayoutCoordinates? = null
    /**
     * Shared by both delegates: set once the menu is shown, cleared when the gesture loop finishes
     * that gesture, when input is cancelled, or on detach.
     */
    private var menuActive: Boolean = false

    private val eventCaptureNode = delegate(
        object : Modifier.Node(), PointerInputModifierNode {
            override fun onPointerEvent(
                pointerEvent: PointerEvent,
                pass: PointerEventPass,
                bounds: IntSize,
            ) {
                // Consuming in the Initial pass marks changes before descendants see them in the
                // Main pass, so descendant handlers that respect consumption ignore the rest of
                // the press that opened the menu.
                if (menuActive && pass == PointerEventPass.Initial) {
                    pointerEvent.changes.forEach { it.consume() }
                }
            }

            // Clearing the flag here stops later, unrelated events from being swallowed after a
            // cancelled stream.
            override fun onCancelPointerInput() {
                menuActive = false
            }
        },
    )

    private val gestureNode = delegate(
        SuspendingPointerInputModifierNode {
            handleLongPress(this)
        },
    )

    override fun onPlaced(coordinates: LayoutCoordinates) {
        layoutCoordinates = coordinates
    }

    override fun onDetach() {
        menuActive = false
        // runCatching guards the composition-local read during detach; if it throws, nothing is
        // hidden. hide clears whatever menu the shared state holds, even one this node did not
        // open.
        val menuState = runCatching { currentValueOf(LocalContextMenu) }.getOrNull()
        menuState?.hide()
        super.onDetach()
    }

    private suspend fun handleLongPress(scope: PointerInputScope) {
        with(scope) {
            awaitEachGesture {
                // requireUnconsumed = false lets a press start a gesture even if a child already
                // consumed its down event.
                val down = awaitFirstDown(requireUnconsumed = false)
                if (!enabled) {
                    // When disabled, the loop waits out the whole press so the next iteration
                    // starts at a fresh down.
                    waitForUpOrCancellation()
                    return@awaitEachGesture
                }
                val longPress = awaitLongPressOrCancellation(down.id)
                // enabled is checked again because update may have run while waiting for the
                // long-press timeout.
                if (longPress == null || !enabled) return@awaitEachGesture

                val coords = layoutCoordinates ?: return@awaitEachGesture
                val localPos = longPress.position
                val screenPos = coords.localToScreen(localPos)
                val windowPos = coords.localToWindow(localPos)

                longPress.consume()
                menuActive = true

                if (hapticFeedbackEnabled) {
                    currentValueOf(LocalHapticFeedback)
                        .performHapticFeedback(HapticFeedbackType.ContextClick)
                }

                // show replaces any menu already shown; the MenuInfo captures the current values,
                // so a later update does not change a menu already on screen.
                currentValueOf(LocalContextMenu).show(
                    ContextMenuState.MenuInfo(
                        localPosition = localPos,
                        windowPosition = windowPos,
                        screenPosition = screenPos,
                        edgePadding = edgePadding,
                        content = content,
                        dismissOnClickOutside = dismissOnClickOutside,
                        onDismiss = onDismiss,
                    ),
                )

                // Called after the menu is shown, with the position in this node's local
                // coordinates.
                onLongPress?.invoke(localPos)

                try {
                    consumeUntilUp()
                } finally {
                    menuActive = false
                }
            }
        }
    }

    /**
     * Only fields are overwritten and the pointer-input coroutine keeps running, so new values
     * take effect the next time the loop reads them.
     */
    fun update(
        content: @Composable (localPosition: Offset, dismiss: () -> Unit) -> Unit,
        enabled: Boolean,
        dismissOnClickOutside: Boolean,
        hapticFeedbackEnabled: Boolean,
        edgePadding: Dp,
        onLongPress: ((Offset) -> Unit)?,
        onDismiss: (() -> Unit)?,
    ) {
        this.content = content
        this.enabled = enabled
        this.dismissOnClickOutside = dismissOnClickOutside
        this.hapticFeedbackEnabled = hapticFeedbackEnabled
        this.edgePadding = edgePadding
        this.onLongPress = onLongPress
        this.onDismiss = onDismiss
    }
}
