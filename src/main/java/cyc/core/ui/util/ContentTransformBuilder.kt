/*
 * Accumulates Compose enter and exit animations into two caller-owned boxes, so one object can
 * build both halves of a content transform. Each call creates the matching
 * androidx.compose.animation transition, joins it onto the box's current value with plus, and
 * writes the result back into element. Enter calls touch only the enter box and exit calls only
 * the exit box, so the two never mix. Each box must already hold a transition before the first
 * call, because every call reads element before replacing it. The caller should read the boxes
 * only after its last call.
 */
package cyc.core.ui.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref

// Adds each requested transition to the shared enter or exit transition.
class ContentTransformBuilder(
    private val enterTransition: Ref.ObjectRef<EnterTransition>,
    private val exitTransition: Ref.ObjectRef<ExitTransition>
) : EnterTransitionBuilder, ExitTransitionBuilder {
    /**
     * These overrides carry no defaults of their own because a Kotlin override inherits the
     * defaults declared in EnterTransitionBuilder and ExitTransitionBuilder, so fadeIn() with no
     * arguments still gets the medium-low spring and alpha 0f.
     */
    override fun fadeIn(animationSpec: FiniteAnimationSpec<Float>, initialAlpha: Float) {
        // Reassigning element, instead of returning a value, is what lets the caller see the
        // merged result, and plus makes this fade start together with any slide, expand or scale
        // already in the box.
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.fadeIn(animationSpec, initialAlpha))
    }
    override fun fadeOut(animationSpec: FiniteAnimationSpec<Float>, targetAlpha: Float) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.fadeOut(animationSpec, targetAlpha))
    }
    /**
     * targetOffsetY receives the content's full height, so for a 300 px item { it } slides it
     * fully down and { -it / 2 } moves it up by 150 px.
     */
    override fun slideOutVertically(animationSpec: FiniteAnimationSpec<IntOffset>, targetOffsetY: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.slideOutVertically(animationSpec, targetOffsetY))
    }
    /**
     * shrinkTowards and clip are passed straight through, and the inherited default targetHeight
     * of { 0 } collapses the content to no height.
     */
    override fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize>, shrinkTowards: Alignment.Vertical, clip: Boolean, targetHeight: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.shrinkVertically(animationSpec, shrinkTowards, clip, targetHeight))
    }
    override fun slideOutHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>, targetOffsetX: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.slideOutHorizontally(animationSpec, targetOffsetX))
    }
    override fun shrinkHorizontally(animationSpec: FiniteAnimationSpec<IntSize>, shrinkTowards: Alignment.Horizontal, clip: Boolean, targetWidth: (Int) -> Int) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.shrinkHorizontally(animationSpec, shrinkTowards, clip, targetWidth))
    }
    override fun scaleOut(animationSpec: FiniteAnimationSpec<Float>, targetScale: Float, transformOrigin: TransformOrigin) {
        exitTransition.element = exitTransition.element.plus(androidx.compose.animation.scaleOut(animationSpec, targetScale, transformOrigin))
    }
    /**
     * The enter methods from here on mirror the exit ones and write only the enter box, so enter
     * and exit calls can come in any order and the two halves stay apart.
     */
    override fun slideInVertically(animationSpec: FiniteAnimationSpec<IntOffset>, initialOffsetY: (Int) -> Int) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.slideInVertically(animationSpec, initialOffsetY))
    }
    override fun slideInHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>, initialOffsetX: (Int) -> Int) {
        enterTransition.element = enterTransition.element.plus(androidx.compose.animation.slideInHorizontally(animationSpec, initialOffsetX))
    }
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
