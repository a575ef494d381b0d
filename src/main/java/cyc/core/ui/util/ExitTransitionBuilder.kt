/*
 * Declares the exit-animation calls a builder offers, named after the matching Compose exit
 * transition functions, with defaults that the implementing overrides inherit.
 */
package cyc.core.ui.util

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

interface ExitTransitionBuilder {
    fun fadeOut(animationSpec: FiniteAnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow), targetAlpha: Float = 0f)
    /**
     * The slide and scale calls have no defaults, so callers must always give a spec together with
     * a target offset lambda, or a scale and an origin.
     */
    fun slideOutVertically(animationSpec: FiniteAnimationSpec<IntOffset>, targetOffsetY: (fullHeight: Int) -> Int)
    fun slideOutHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>, targetOffsetX: (fullWidth: Int) -> Int)
    /**
     * The shrink defaults use a medium-low spring with IntSize.VisibilityThreshold, shrink towards
     * Alignment.Bottom or Alignment.End, clip the content while it shrinks, and collapse it fully
     * to zero through { 0 }.
     */
    fun shrinkVertically(animationSpec: FiniteAnimationSpec<IntSize> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold), shrinkTowards: Alignment.Vertical = Alignment.Bottom, clip: Boolean = true, targetHeight: (fullHeight: Int) -> Int = { 0 })
    fun shrinkHorizontally(animationSpec: FiniteAnimationSpec<IntSize> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold), shrinkTowards: Alignment.Horizontal = Alignment.End, clip: Boolean = true, targetWidth: (fullWidth: Int) -> Int = { 0 })
    fun scaleOut(animationSpec: FiniteAnimationSpec<Float>, targetScale: Float, transformOrigin: TransformOrigin)
}
