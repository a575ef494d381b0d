/*
 * Collects only exit animations into one caller-owned box, as the counterpart of the enter-only
 * builder. Every call builds the matching Compose exit transition, merges it onto the box's
 * current element with plus, and writes the result back, so all the requested exits run together.
 * The box must hold an ExitTransition before the first call, because each call reads element
 * first.
 */
package cyc.core.ui.util

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

// Adds each requested transition to the shared exit transition.
class ExitOnlyBuilder(
    private val exitTransition: Ref.ObjectRef<ExitTransition>
) : ExitTransitionBuilder {
    /**
     * Left to the interface defaults, this fades out to alpha 0f on a medium-low stiffness spring.
     */
    override fun fadeOut(animationSpec: FiniteAnimationSpec<Float>, targetAlpha: Float) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.fadeOut(animationSpec, targetAlpha))
    }
    override fun slideOutVertically(animationSpec: FiniteAnimationSpec<IntOffset>, targetOffsetY: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.slideOutVertically(animationSpec, targetOffsetY))
    }
    override fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize>, shrinkTowards: Alignment.Vertical, clip: Boolean, targetHeight: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.shrinkVertically(animationSpec, shrinkTowards, clip, targetHeight))
    }
    override fun slideOutHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>, targetOffsetX: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.slideOutHorizontally(animationSpec, targetOffsetX))
    }
    /**
     * targetWidth receives the full width, so { it / 2 } on a 240 px item stops the shrink at 120
     * px. shrinkTowards sets the edge the content shrinks towards.
     */
    override fun shrinkHorizontally(animationSpec: FiniteAnimationSpec<IntSize>, shrinkTowards: Alignment.Horizontal, clip: Boolean, targetWidth: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.shrinkHorizontally(animationSpec, shrinkTowards, clip, targetWidth))
    }
    override fun scaleOut(animationSpec: FiniteAnimationSpec<Float>, targetScale: Float, transformOrigin: TransformOrigin) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.scaleOut(animationSpec, targetScale, transformOrigin))
    }
}
