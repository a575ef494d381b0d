/*
 * Shows a sheet pinned to the bottom of a popup that slides and fades in or out as `visible`
 * changes. `BottomSheetPopup` reads the color scheme and keyboard controller. It wraps `onDismiss`
 * so the keyboard is hidden first, and passes the popup's Boolean transition down.
 * `animatedSheetContent` may create a focus requester, aligns the sheet to the bottom and animates
 * it with the given transitions. `sheetContainer` draws the rounded surface and hands its column
 * scope, the transition and the requester to the caller's content.
 */
@file:JvmName("BottomSheetPopupKt")

package cyc.core.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.modifier.preventTapThrough
import cyc.core.ui.util.LaunchedOnce
import cyc.core.ui.util.enter
import cyc.core.ui.util.exit
import unnamed.ColorSchemeLocal
import unnamed.Container
import unnamed.RoundedCornerShapeFactory

/**
 * `dismissOnBack` is passed to `Popup` as its `focusable` argument, not as a separate back-press
 * flag.
 */
@Composable
public fun BottomSheetPopup(
    visible: Boolean,
    onDismiss: Function0<Unit>,
    modifier: Modifier = Modifier,
    dismissOnBack: Boolean = true,
    requestFocus: Boolean = false,
    cornerRadius: Dp = 22.dp,
    containerColor: Color = Color.Unspecified,
    enter: EnterTransition = enter {
        // `slideInVertically` hands the offset lambda the sheet's full height, and `enterIdentity`
        // returns it unchanged, so the sheet starts one whole height below its resting place. A
        // damping ratio of 0.8 is below 1, which gives a slight overshoot.
        slideInVertically(spring(dampingRatio = 0.8f, stiffness = 380f)) { enterIdentity(it) }
        fadeIn(tween(150))
    },
    exit: ExitTransition = exit {
        // The sheet slides down by its full height over 200 ms, while the fade ends at 180 ms, so
        // it is already invisible for the last 20 ms of the slide.
        slideOutVertically(tween(200)) { exitIdentity(it) }
        fadeOut(tween(180))
    },
    content: @Composable ColumnScope.(Transition<Boolean>, FocusRequester?) -> Unit
) {
    val scheme = ColorSchemeLocal.current
    val controller = LocalSoftwareKeyboardController.current

    // Every dismiss request hides the keyboard before calling `onDismiss`. When no keyboard
    // controller is present, only `onDismiss` runs.
    val hideKeyboardAndInvoke =
        { controller?.hide(); onDismiss() }

    Popup(
        visible,
        focusable = dismissOnBack,
        onDismissRequest = hideKeyboardAndInvoke
    ) { transition ->
        animatedSheetContent(
            requestFocus = requestFocus,
            enter = enter,
            exit = exit,
            modifier = modifier,
            cornerRadius = cornerRadius,
            containerColor = containerColor,
            scheme = scheme,
            content = content,
            transition = transition
        )
    }
}

private fun enterIdentity(it: Int): Int = it
private fun exitIdentity(it: Int): Int = it

@Composable
private fun animatedSheetContent(
    requestFocus: Boolean,
    enter: EnterTransition,
    exit: ExitTransition,
    modifier: Modifier,
    cornerRadius: Dp,
    containerColor: Color,
    scheme: ColorScheme,
    content: @Composable ColumnScope.(Transition<Boolean>, FocusRequester?) -> Unit,
    transition: Transition<Boolean>
) {
    // when requested, remember a focus requester and move focus to it once
    val requester = if (requestFocus) remember { FocusRequester() } else null
    requester?.let { r -> LaunchedOnce { r.requestFocus() } }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Visibility follows the transition's Boolean state. When `visible` turns false, the exit
        // animation plays on this same transition before the content leaves.
        transition.AnimatedVisibility(
            visible = { it },
            enter = enter,
            exit = exit
        ) {
            sheetContainer(
                modifier = modifier,
                cornerRadius = cornerRadius,
                containerColor = containerColor,
                scheme = scheme,
                content = content,
                transition = transition,
                requester = requester,
                scope = this
            )
        }
    }
}

@Composable
private fun sheetContainer(
    modifier: Modifier,
    cornerRadius: Dp,
    containerColor: Color,
    scheme: ColorScheme,
    content: @Composable ColumnScope.(Transition<Boolean>, FocusRequester?) -> Unit,
    transition: Transition<Boolean>,
    requester: FocusRequester?,
    scope: AnimatedVisibilityScope
) {
    // When `containerColor` keeps its default `Color.Unspecified`, the sheet falls back to
    // `scheme.surface`. Any explicit color replaces it.
    Container(
        modifier = modifier.fillMaxWidth().preventTapThrough(),
        shape = RoundedCornerShapeFactory.create(
            cornerRadius,
            cornerRadius
        ),
        color = if (containerColor != Color.Unspecified) containerColor else scheme.surface,
        content = {
            sheetColumnContent(
                content = content,
                transition = transition,
                requester = requester,
                scope = this
            )
        }
    )
}

@Composable
private fun sheetColumnContent(
    content: @Composable ColumnScope.(Transition<Boolean>, FocusRequester?) -> Unit,
    transition: Transition<Boolean>,
    requester: FocusRequester?,
    scope: ColumnScope
) {
    // The caller's content runs with the container's `ColumnScope` as receiver, so it can use
    // column modifiers. It receives the same transition to time its own animations, and a null
    // requester unless `requestFocus` was true.
    content(scope, transition, requester)
}
