/*
 * Collects the animations a caller describes through the EnterTransitionBuilder and
 * ExitTransitionBuilder callbacks into two Compose transitions held in caller-owned mutable boxes.
 * Each callback builds the matching Compose animation from its arguments and merges it into the
 * box's current value with the plus operator. State therefore builds up across calls, and the
 * caller reads both elements once all callbacks have run. Each box must already hold a transition
 * before its first callback, because every method reads the element before writing it back. Enter
 * callbacks write only the enter box and exit callbacks only the exit box.
 */
package cyc.feature.download.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import cyc.core.ui.util.EnterTransitionBuilder
import cyc.core.ui.util.ExitTransitionBuilder
import kotlin.jvm.internal.Ref

// Appends every enter or exit transition requested through the builders to the shared refs.
class DownloadTaskContentTransform(
    val enterTransition: Ref.ObjectRef<EnterTransition>,
    val exitTransition: Ref.ObjectRef<ExitTransition>,
) : EnterTransitionBuilder, ExitTransitionBuilder {
    /**
     * A Compose transition holds at most one slide, one size change, one fade and one scale, and
     * plus keeps the left-hand value when both sides set the same kind. So if the exit box already
     * has a slide, from either axis, this new slide is dropped.
     */
    override fun slideOutHorizontally(
        animationSpec: FiniteAnimationSpec<IntOffset>,
        targetOffsetX: (fullWidth: Int) -> Int,
    ) {
        exitTransition.element =
            exitTransition.element + androidx.compose.animation.slideOutHorizontally(animationSpec, targetOffsetX)
    }

    /**
     * Horizontal and vertical shrinking share the single size-change slot, so after an earlier
     * shrinkVertically this call leaves the exit box as it was.
     */
    override fun shrinkHorizontally(
        animationSpec: FiniteAnimationSpec<IntSize>,
        shrinkTowards: Alignment.Horizontal,
        clip: Boolean,
        targetWidth: (fullWidth: Int) -> Int,
    ) {
        exitTransition.element = exitTransition.element +
                androidx.compose.animation.shrinkHorizontally(animationSpec, shrinkTowards, clip, targetWidth)
    }

    /**
     * For example, fadeIn with initialAlpha 0.3 after an earlier fadeIn from 0 still fades from 0,
     * because the fade already in the box wins the merge.
     */
    override fun fadeIn(
        animationSpec: FiniteAnimationSpec<Float>,
        initialAlpha: Float,
    ) {
        enterTransition.element =
            enterTransition.element + androidx.compose.animation.fadeIn(animationSpec, initialAlpha)
    }

    override fun scaleOut(
        animationSpec: FiniteAnimationSpec<Float>,
        targetScale: Float,
        transformOrigin: TransformOrigin,
    ) {
        exitTransition.element =
            exitTransition.element + androidx.compose.animation.scaleOut(animationSpec, targetScale, transformOrigin)
    }

    override fun slideOutVertically(
        animationSpec: FiniteAnimationSpec<IntOffset>,
        targetOffsetY: (fullHeight: Int) -> Int,
    ) {
        exitTransition.element =
            exitTransition.element + androidx.compose.animation.slideOutVertically(animationSpec, targetOffsetY)
    }

    /**
     * expandVertically and expandHorizontally both fill the enter box's size-change slot, so only
     * the first one applied takes effect.
     */
    override fun expandVertically(
        animationSpec: FiniteAnimationSpec<IntSize>,
        expandFrom: Alignment.Vertical,
        clip: Boolean,
        initialHeight: (fullHeight: Int) -> Int,
    ) {
        enterTransition.element =
            enterTransition.element +
                    androidx.compose.animation.expandVertically(animationSpec, expandFrom, clip, initialHeight)
    }

    override fun shrinkVertically(
        animationSpec: FiniteAnimationSpec<IntSize>,
        shrinkTowards: Alignment.Vertical,
        clip: Boolean,
        targetHeight: (fullHeight: Int) -> Int,
    ) {
        exitTransition.element = exitTransition.element +
                androidx.compose.animation.shrinkVertically(animationSpec, shrinkTowards, clip, targetHeight)
    }

    override fun fadeOut(
        animationSpec: FiniteAnimationSpec<Float>,
        targetAlpha: Float,
    ) {
        exitTransition.element =
            exitTransition.element + androidx.compose.animation.fadeOut(animationSpec, targetAlpha)
    }

    override fun slideInVertically(
        animationSpec: FiniteAnimationSpec<IntOffset>,
        initialOffsetY: (fullHeight: Int) -> Int,
    ) {
        // Vertical and horizontal slide-ins compete for the one slide slot of the enter box, with
        // the earlier call kept.
        enterTransition.element =
            enterTransition.element + androidx.compose.animation.slideInVertically(animationSpec, initialOffsetY)
    }

    override fun scaleIn(
        animationSpec: FiniteAnimationSpec<Float>,
        initialScale: Float,
        transformOrigin: TransformOrigin,
    ) {
        // scaleIn fills the scale slot and can combine with any fade, slide or size change already
        // merged into the enter box.
        enterTransition.element =
            enterTransition.element + androidx.compose.animation.scaleIn(animationSpec, initialScale, transformOrigin)
    }

    override fun slideInHorizontally(
        animationSpec: FiniteAnimationSpec<IntOffset>,
        initialOffsetX: (fullWidth: Int) -> Int,
    ) {
        enterTransition.element =
            enterTransition.element + androidx.compose.animation.slideInHorizontally(animationSpec, initialOffsetX)
    }

    override fun expandHorizontally(
        animationSpec: FiniteAnimationSpec<IntSize>,
        expandFrom: Alignment.Horizontal,
        clip: Boolean,
        initialWidth: (fullWidth: Int) -> Int,
    ) {
        enterTransition.element =
            enterTransition.element +
                    androidx.compose.animation.expandHorizontally(animationSpec, expandFrom, clip, initialWidth)
    }
}
