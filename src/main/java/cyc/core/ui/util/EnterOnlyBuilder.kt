/*
 * Collects only enter animations into one caller-owned box, for callers that have no exit half to
 * build. Each method makes the matching Compose enter transition, merges it onto the box's current
 * element with plus, and stores the result back, so the caller reads the combined value after its
 * last call. The box must already hold an EnterTransition before the first call, because each call
 * reads element first.
 */
package cyc.core.ui.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

// Adds each requested transition to the shared enter transition.
class EnterOnlyBuilder(
    private val enterTransition: Ref.ObjectRef<EnterTransition>
) : EnterTransitionBuilder {
    /**
     * Called with no arguments, this uses the inherited interface defaults: a medium-low stiffness
     * spring that fades in from alpha 0f.
     */
    override fun fadeIn(animationSpec: FiniteAnimationSpec<Float>, initialAlpha: Float) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.fadeIn(animationSpec, initialAlpha))
    }
    override fun slideInVertically(animationSpec: FiniteAnimationSpec<IntOffset>, initialOffsetY: (Int) -> Int) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.slideInVertically(animationSpec, initialOffsetY))
    }
    override fun slideInHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>, initialOffsetX: (Int) -> Int) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.slideInHorizontally(animationSpec, initialOffsetX))
    }
    /**
     * initialHeight receives the full measured height, so { it / 4 } on a 400 px item starts the
     * expand at 100 px.
     */
    override fun expandVertically(animationSpec: FiniteAnimationSpec<IntSize>, expandFrom: Alignment.Vertical, clip: Boolean, initialHeight: (Int) -> Int) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.expandVertically(animationSpec, expandFrom, clip, initialHeight))
    }
    override fun expandHorizontally(animationSpec: FiniteAnimationSpec<IntSize>, expandFrom: Alignment.Horizontal, clip: Boolean, initialWidth: (Int) -> Int) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.expandHorizontally(animationSpec, expandFrom, clip, initialWidth))
    }
    override fun scaleIn(animationSpec: FiniteAnimationSpec<Float>, initialScale: Float, transformOrigin: TransformOrigin) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.scaleIn(animationSpec, initialScale, transformOrigin))
    }
}
