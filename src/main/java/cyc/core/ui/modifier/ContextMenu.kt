/*
 * Supplies a context-menu modifier and the pieces around it. Modifier.contextMenu only appends a
 * ContextMenuElement that carries its arguments. ContextMenuPopup turns a packed position and a Dp
 * offset into a position provider, hosts the content in PopupLayer, and animates the content's
 * entrance. consumeUntilUp swallows a gesture until every pointer is lifted. LocalContextMenu
 * carries the ContextMenuState and has no default, so an ancestor must provide it.
 */
package cyc.core.ui.modifier

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.ui.component.PopupLayer
import unnamed.ContextMenuPositionProvider

/**
 * Reading this static local with no provider above it throws through error. It never returns a
 * fallback value.
 */
val LocalContextMenu: ProvidableCompositionLocal<ContextMenuState> = staticCompositionLocalOf {
    error("No ContextMenuState provided. Please wrap your app content with CycTheme.")
}

@Composable
internal fun ContextMenuPopup(position: Long, offset: Dp, enabled: Boolean, onDismiss: (() -> Unit)?, content: @Composable () -> Unit) {
    val density = LocalDensity.current
    // The offset is converted to whole pixels with the current density. Density is a key, so a
    // change in screen density rebuilds the provider.
    val positionProvider = remember(position, offset, density) {
        ContextMenuPositionProvider(position, with(density) { offset.roundToPx() })
    }
    // When enabled is false, the dismiss callback is replaced by null before it reaches
    // PopupLayer.
    PopupLayer(positionProvider, onDismiss.takeIf { enabled }) {

        // The state starts at false with a target of true, so the enter animation runs when the
        // content is first composed. Remember keeps recomposition from restarting it.
        val visibleState = remember { MutableTransitionState(false).apply { targetState = true } }

        // Combine fade with a spring scale for an elastic entrance
        AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn(animationSpec = tween(230)) +
                scaleIn(
                    animationSpec = spring(
                        dampingRatio = 0.7f,
                        stiffness = 600f
                    ),
                    initialScale = 0.9f,
                ),
            exit = fadeOut(animationSpec = tween(105)) +
                scaleOut(
                    animationSpec = tween(80),
                    targetScale = 0.92f,
                ),
        ) { content() }
    }
}

/**
 * Reading in the Initial pass lets this handler see each event before descendant handlers do. The
 * function suspends until no pointer is still pressed.
 */
internal suspend fun AwaitPointerEventScope.consumeUntilUp() {
    var event = awaitPointerEvent(pass = PointerEventPass.Initial)
    while (true) {

        event.changes.forEach { change -> change.consume() }

        // The release event is also consumed before the loop exits.
        if (event.changes.none { it.pressed }) break
        event = awaitPointerEvent(pass = PointerEventPass.Initial)
    }
}

fun Modifier.contextMenu(
    enabled: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    hapticFeedbackEnabled: Boolean = true,
    edgePadding: Dp = 16.dp,
    onMenuShow: ((position: Offset) -> Unit)? = null,
    onMenuDismiss: (() -> Unit)? = null,
    menuContent: @Composable (position: Offset, dismiss: () -> Unit) -> Unit,
): Modifier =
    this then ContextMenuElement(
        menuContent = menuContent,
        enabled = enabled,
        dismissOnClickOutside = dismissOnClickOutside,
        hapticFeedbackEnabled = hapticFeedbackEnabled,
        edgePadding = edgePadding,
        onMenuShow = onMenuShow,
        onMenuDismiss = onMenuDismiss,
    )
