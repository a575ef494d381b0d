package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.composables.core.ModalBottomSheetState
import com.composables.core.SheetDetent

/**
 * Modal bottom sheet state with defaults for every parameter.
 */
@Composable
fun rememberModalBottomSheetState(
    initialDetent: SheetDetent = SheetDetent.Hidden,
    detents: List<SheetDetent> = listOf(SheetDetent.Hidden, SheetDetent.FullyExpanded),
    animationSpec: AnimationSpec<Float> = tween(),
    getDefaultMaxHeight: () -> Dp = { 125.dp },
    getDefaultMinHeight: (maxHeight: Dp) -> Dp = { 56.dp },
    isDetentAllowed: (detent: SheetDetent) -> Boolean = { true },
    decaySpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
): ModalBottomSheetState = com.composables.core.rememberModalBottomSheetState(
    initialDetent,
    detents,
    animationSpec,
    getDefaultMaxHeight,
    getDefaultMinHeight,
    isDetentAllowed,
    decaySpec,
)
