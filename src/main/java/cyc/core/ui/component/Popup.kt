@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package cyc.core.ui.component

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.window.PopupPositionProvider
import kotlin.math.roundToInt
import unnamed.PopupHostState
import unnamed.PopupLayoutState

/**
 * Host that displays the popups.
 *
 * IMPORTANT: It has to be provided by CycTheme; make sure your content is wrapped with CycTheme.
 */
internal val PopupHostLocal = staticCompositionLocalOf<PopupHostState> {
    // Default implementation that throws an error if not provided by CycTheme
    throw IllegalStateException(
        "No PopupHostState provided. Please ensure your content is wrapped with CycTheme."
    )
}

/** Default scrim color */
private val DefaultScrimColor: Color = Color.Black.copy(alpha = 0.3f)

/**
 * Universal popup component in Compose.
 *
 * @param expanded Whether the popup is shown.
 * @param positionProvider Used to position the popup inside the parent bounds.
 * If null, the popup is not anchored to its parent.
 * @param focusable If true, a back press dismisses the popup while it is expanded.
 * @param onDismissRequest Executes when the popup tries to dismiss itself. For example,
 * when the user clicks outside the popup or presses the back button.
 * If null, the popup is not dismissible.
 * @param scrimColor The color of the scrim shown behind the popup.
 * @param content The content to be displayed inside the popup.
 */
@Composable
internal fun Popup(
    expanded: Boolean,
    positionProvider: PopupPositionProvider? = null,
    focusable: Boolean = false,
    onDismissRequest: (() -> Unit)? = null,
    scrimColor: Color = DefaultScrimColor,
    content: @Composable (transition: Transition<Boolean>) -> Unit
) {
    // Track expanded state transition for animation
    val transitionState = remember { MutableTransitionState(expanded) }
    // Set on every recomposition; currentState lags behind until the animation settles, which
    // keeps the popup composed while it fades out.
    transitionState.targetState = expanded
    val isShownOrAnimating = transitionState.currentState || transitionState.targetState
    // Leaves composition only when shown, target and settled state are all false, so nothing is
    // composed when first called with expanded false.
    if (!isShownOrAnimating && transitionState.isIdle) return

    val transition = rememberTransition(transitionState)
    // Fades alpha between 0 (hidden) and 1 (expanded) with the default tween.
    val animAlpha by transition.animateFloat(
        transitionSpec = { tween() },
        label = "FloatAnimation"
    ) { if (it) 1f else 0f }

    // Dismiss on back press while expanded
    if (focusable && expanded && onDismissRequest != null) {
        // Registered only while these conditions hold; once they stop holding, the handler leaves
        // composition and back presses pass through.
        BackHandler(true) { onDismissRequest() }
    }

    // The lambda reads animAlpha when invoked, so callers get the current animation value rather
    // than the one at composition time.
    Popup(
        positionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        scrimColor = scrimColor,
        scrimAlpha = { animAlpha },
        content = { content(transition) }
    )
}

/**
 * Registers a popup layer with the host from [PopupHostLocal] while it is in composition.
 */
@Composable
internal fun Popup(
    positionProvider: PopupPositionProvider? = null,
    onDismissRequest: (() -> Unit)? = null,
    scrimColor: Color = DefaultScrimColor,
    scrimAlpha: () -> Float = { 1f },
    content: @Composable () -> Unit
) {
    val popupHostState = PopupHostLocal.current
    val layoutDirection = LocalLayoutDirection.current
    // Updated states let the layout state pick up new lambdas without being recreated.
    val rememberedContent = rememberUpdatedState(content)
    val rememberedScrimAlpha = rememberUpdatedState(scrimAlpha)

    // Recreated only when positionProvider changes, which also restarts the effect below with the
    // new instance.
    val layoutState = remember(
        positionProvider,
    ) {
        PopupLayoutState(
            positionProvider = positionProvider,
            onDismissRequest = onDismissRequest,
            scrimColor = scrimColor,
            scrimAlpha = rememberedScrimAlpha.value,
            content = rememberedContent.value
        )
    }
    // Refreshed on every recomposition because the remembered instance does not key on these
    // values.
    layoutState.setOnDismissRequest(onDismissRequest)
    layoutState.setScrimColor(scrimColor)
    layoutState.setScrimAlpha(rememberedScrimAlpha.value)
    layoutState.setContent(rememberedContent.value)
    layoutState.setLayoutDirection(layoutDirection)

    // Zero-size layout that tracks the anchor bounds in the window
    if (positionProvider != null) {
        // Records the anchor bounds in the window each time the parent moves; skipped when the
        // popup is not anchored.
        Layout(
            modifier = Modifier.onGloballyPositioned { coord -> updatePosition(layoutState, coord) },
            measurePolicy = EmptyPopupMeasurePolicy
        )
    }

    // Keyed on layoutState, so the previous instance is disposed before the new one runs.
    DisposableEffect(layoutState) {
        popupHostState.showPopup(layoutState)
        onDispose { popupHostState.dismissPopup(layoutState) }
    }
}

private fun updatePosition(layoutState: PopupLayoutState, coord: LayoutCoordinates) {
    val parent = coord.parentLayoutCoordinates
    if (parent != null && parent.isAttached) {
        // Window coordinates are floats and are rounded to pixels, e.g. 10.6 becomes 11.
        val windowPos = parent.positionInWindow()
        layoutState.setAnchorRect(IntRect(
            offset = IntOffset(windowPos.x.roundToInt(), windowPos.y.roundToInt()),
            size = parent.size
        ))
        layoutState.setVisible(true)
    } else {
        // A missing or detached parent gives an empty rect at the origin.
        layoutState.setAnchorRect(IntRect.Zero)
        layoutState.setVisible(true)
    }
}

/**
 * Content of the popup with optional scrim, measurement and placement.
 */
@Composable
internal fun PopupContent(layoutState: PopupLayoutState) {
    val rememberedContent = rememberUpdatedState(layoutState.getContent())

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { layoutState.setPopupSize(it) }
    ) {
        // The scrim is drawn only for a specified color, and reacts to taps only when a dismiss
        // callback exists.
        if (layoutState.getScrimColor() != Color.Unspecified) {
            Scrim(
                onTap = layoutState.getOnDismissRequest() ?: {},
                color = layoutState.getScrimColor(),
                alpha = layoutState.getScrimAlpha(),
                dismissible = layoutState.getOnDismissRequest() != null
            )
        }
        // Either way the content size is stored in anchorSize and used by the clamp below.
        val modifier = if (layoutState.getPositionProvider() != null) {
            Modifier
                .offset {
                    // Until the state reports visible, the content sits at the origin fully
                    // transparent.
                    if (layoutState.isVisible()) {
                        val offset = layoutState.getPopupOffset()
                        // Keep the popup inside the container bounds
                        val maxX = (layoutState.getPopupSize().width - (layoutState.getAnchorSize()?.width ?: 0))
                            .coerceAtLeast(0)
                        // E.g. popupSize width 1080 and anchorSize width 300 give maxX 780; x 900
                        // clamps to 780, negative x to 0, and content wider than the box is pinned
                        // at 0.
                        val maxY = (layoutState.getPopupSize().height - (layoutState.getAnchorSize()?.height ?: 0))
                            .coerceAtLeast(0)
                        IntOffset(offset.x.coerceIn(0, maxX), offset.y.coerceIn(0, maxY))
                    } else {
                        IntOffset.Zero
                    }
                }
                .alpha(if (layoutState.isVisible()) 1f else 0f)
        } else {
            Modifier
        }.onSizeChanged { size -> layoutState.setAnchorSize(size) }

        SimpleStack(modifier) {
            // Reads the latest content at composition time.
            val actualContent = rememberedContent.value
            actualContent()
        }
    }
}

/**
 * Stacks all children at the top-start corner, sized to the largest child.
 */
@Composable
private fun SimpleStack(modifier: Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        measurePolicy = SimpleStackMeasurePolicy,
        modifier = modifier
    )
}
