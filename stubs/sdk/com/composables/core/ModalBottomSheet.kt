/*
 * Stand-in for the modal bottom sheet of com.composables:core, which no registry serves in a form
 * that runs here (only its empty root jar). Only the members the app calls: a sheet state with
 * detents, a modal host that shows while the sheet is not hidden, its scrim, the sheet itself (it
 * slides up from the bottom) and the drag handle.
 */
package com.composables.core

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** A resting height of the sheet. */
class SheetDetent(val identifier: String) {
    companion object {
        val Hidden = SheetDetent("hidden")
        val FullyExpanded = SheetDetent("fully-expanded")
    }

    override fun toString() = identifier
}

/** Where the sheet is and where it is going. */
class ModalBottomSheetState internal constructor(initialDetent: SheetDetent, val detents: List<SheetDetent>) {
    var targetDetent: SheetDetent by mutableStateOf(initialDetent)
        private set
    var currentDetent: SheetDetent by mutableStateOf(initialDetent)
        internal set
    internal val visibility = MutableTransitionState(initialDetent != SheetDetent.Hidden)

    /** Moves the sheet to [detent] and returns once it got there. */
    suspend fun animateTo(detent: SheetDetent) {
        targetDetent = detent
        visibility.targetState = detent != SheetDetent.Hidden
        snapshotFlow { currentDetent }.first { it == detent }
    }
}

@Composable
fun rememberModalBottomSheetState(
    initialDetent: SheetDetent = SheetDetent.Hidden,
    detents: List<SheetDetent> = listOf(SheetDetent.Hidden, SheetDetent.FullyExpanded),
    animationSpec: AnimationSpec<Float> = tween(),
    getDefaultMaxHeight: () -> Dp = { 125.dp },
    getDefaultMinHeight: (maxHeight: Dp) -> Dp = { 56.dp },
    isDetentAllowed: (detent: SheetDetent) -> Boolean = { true },
    decaySpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
): ModalBottomSheetState = remember { ModalBottomSheetState(initialDetent, detents) }

/** What the modal sheet's content can place: its scrim and the sheet. */
class ModalBottomSheetScope internal constructor(internal val state: ModalBottomSheetState) {
    internal fun hide(scope: kotlinx.coroutines.CoroutineScope) {
        scope.launch { state.animateTo(SheetDetent.Hidden) }
    }
}

/** Shows [content] in a window of its own while the sheet is not hidden; back press hides it. */
@Composable
fun ModalBottomSheet(state: ModalBottomSheetState, content: @Composable ModalBottomSheetScope.() -> Unit) {
    val target = state.targetDetent
    if (state.visibility.isIdle && state.currentDetent != target) SideEffect { state.currentDetent = target }
    if (!state.visibility.currentState && !state.visibility.targetState) return
    val scope = rememberCoroutineScope()
    val sheetScope = remember(state) { ModalBottomSheetScope(state) }
    Dialog(
        onDismissRequest = { sheetScope.hide(scope) },
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { sheetScope.content() }
    }
}

/** Dims what is behind the sheet; a tap hides the sheet. */
@Composable
fun ModalBottomSheetScope.Scrim(modifier: Modifier = Modifier, scrimColor: Color = Color.Black.copy(alpha = 0.6f)) {
    val scope = rememberCoroutineScope()
    AnimatedVisibility(state.visibility, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier.fillMaxSize().background(scrimColor)
                .pointerInput(Unit) { detectTapGestures { hide(scope) } },
        )
    }
}

/** The sheet: slides up from the bottom edge and down again when hidden. */
@Composable
fun ModalBottomSheetScope.Sheet(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    backgroundColor: Color = Color.Unspecified,
    imeAware: Boolean = false,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        state.visibility,
        enter = slideInVertically { it },
        exit = slideOutVertically { it },
    ) {
        val fill = if (backgroundColor == Color.Unspecified) Modifier else Modifier.background(backgroundColor, shape)
        Box(modifier.then(fill).then(if (imeAware) Modifier.imePadding() else Modifier)
            .pointerInput(Unit) { detectTapGestures { } }) { content() }
    }
}

/** The handle drawn at the top of the sheet. */
@Composable
fun DragIndication(modifier: Modifier = Modifier) {
    Box(modifier)
}
