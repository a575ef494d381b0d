/*
 * Declares the enter-animation calls a builder offers, named after the matching Compose enter
 * transition functions. Implementations turn each call into a transition and merge it into their
 * stored result. The defaults are declared here, and overrides inherit them.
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

interface EnterTransitionBuilder {
    fun fadeIn(animationSpec: FiniteAnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow), initialAlpha: Float = 0f)
    /**
     * The slide and scale calls have no defaults, so every caller must pass a spec together with
     * an offset lambda, or a scale and an origin.
     */
    fun slideInVertically(animationSpec: FiniteAnimationSpec<IntOffset>, initialOffsetY: (fullHeight: Int) -> Int)
    fun slideInHorizontally(animationSpec: FiniteAnimationSpec<IntOffset>, initialOffsetX: (fullWidth: Int) -> Int)
    /**
     * The size springs use IntSize.VisibilityThreshold as their stopping threshold, and the
     * default { 0 } grows the content from zero height at the bottom edge.
     */
    fun expandVertically(animationSpec: FiniteAnimationSpec<IntSize> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold), expandFrom: Alignment.Vertical = Alignment.Bottom, clip: Boolean = true, initialHeight: (fullHeight: Int) -> Int = { 0 })
    fun expandHorizontally(animationSpec: FiniteAnimationSpec<IntSize> = spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = IntSize.VisibilityThreshold), expandFrom: Alignment.Horizontal = Alignment.End, clip: Boolean = true, initialWidth: (fullWidth: Int) -> Int = { 0 })
    fun scaleIn(animationSpec: FiniteAnimationSpec<Float>, initialScale: Float, transformOrigin: TransformOrigin)
}
