/*
 * Sends each transition-builder call to the Compose animation factory of the same name and folds
 * the result into one of two caller-owned ObjectRef holders. Slide-in, expand, fade-in and
 * scale-in calls go to the enter ref; slide-out, shrink, fade-out and scale-out calls go to the
 * exit ref. Both refs must already hold a transition before the first call, because += reads the
 * current element. After building, the caller reads the two combined transitions from the refs.
 */
package cyc.feature.player.component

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

/**
 * 弹幕源切换动画的构建器：把进入和退出动画分别累加到对应的引用中。
 */
class DanmakuSourceContentTransform(
    private val enterTransition: Ref.ObjectRef<EnterTransition>,
    private val exitTransition: Ref.ObjectRef<ExitTransition>,
) : EnterTransitionBuilder, ExitTransitionBuilder {
    override fun slideOutHorizontally(spec: FiniteAnimationSpec<IntOffset>, offset: (fullWidth: Int) -> Int) {
        // += creates a new combined transition and reassigns the ref. When both sides set the same
        // kind of effect, Compose keeps the one already in the ref, so the earlier call wins.
        exitTransition.element += androidx.compose.animation.slideOutHorizontally(spec, offset)
    }

    /**
     * Exit counterpart of expandHorizontally. The size lambda maps the full width to the width the
     * content shrinks to.
     */
    override fun shrinkHorizontally(
        spec: FiniteAnimationSpec<IntSize>,
        alignment: Alignment.Horizontal,
        clip: Boolean,
        size: (fullWidth: Int) -> Int,
    ) {
        exitTransition.element += androidx.compose.animation.shrinkHorizontally(spec, alignment, clip, size)
    }

    /**
     * The only fade that goes to the enter ref. Alpha is the starting opacity it fades in from.
     */
    override fun fadeIn(spec: FiniteAnimationSpec<Float>, alpha: Float) {
        enterTransition.element += androidx.compose.animation.fadeIn(spec, alpha)
    }

    /**
     * Scales toward the given factor around transformOrigin while the content leaves.
     */
    override fun scaleOut(spec: FiniteAnimationSpec<Float>, scale: Float, transformOrigin: TransformOrigin) {
        exitTransition.element += androidx.compose.animation.scaleOut(spec, scale, transformOrigin)
    }

    override fun slideOutVertically(spec: FiniteAnimationSpec<IntOffset>, offset: (fullHeight: Int) -> Int) {
        exitTransition.element += androidx.compose.animation.slideOutVertically(spec, offset)
    }

    /**
     * Enter-side vertical reveal. Alignment sets which edge the content grows from while it is
     * clipped.
     */
    override fun expandVertically(
        spec: FiniteAnimationSpec<IntSize>,
        alignment: Alignment.Vertical,
        clip: Boolean,
        size: (fullHeight: Int) -> Int,
    ) {
        enterTransition.element += androidx.compose.animation.expandVertically(spec, alignment, clip, size)
    }

    override fun shrinkVertically(
        spec: FiniteAnimationSpec<IntSize>,
        alignment: Alignment.Vertical,
        clip: Boolean,
        size: (fullHeight: Int) -> Int,
    ) {
        exitTransition.element += androidx.compose.animation.shrinkVertically(spec, alignment, clip, size)
    }

    /**
     * Alpha is the end opacity of the exit fade.
     */
    override fun fadeOut(spec: FiniteAnimationSpec<Float>, alpha: Float) {
        exitTransition.element += androidx.compose.animation.fadeOut(spec, alpha)
    }

    override fun slideInVertically(spec: FiniteAnimationSpec<IntOffset>, offset: (fullHeight: Int) -> Int) {
        enterTransition.element += androidx.compose.animation.slideInVertically(spec, offset)
    }

    /**
     * Scale is the starting factor the content grows from, around transformOrigin.
     */
    override fun scaleIn(spec: FiniteAnimationSpec<Float>, scale: Float, transformOrigin: TransformOrigin) {
        enterTransition.element += androidx.compose.animation.scaleIn(spec, scale, transformOrigin)
    }

    override fun slideInHorizontally(spec: FiniteAnimationSpec<IntOffset>, offset: (fullWidth: Int) -> Int) {
        enterTransition.element += androidx.compose.animation.slideInHorizontally(spec, offset)
    }

    /**
     * Horizontal reveal on enter, mirroring shrinkHorizontally on exit.
     */
    override fun expandHorizontally(
        spec: FiniteAnimationSpec<IntSize>,
        alignment: Alignment.Horizontal,
        clip: Boolean,
        size: (fullWidth: Int) -> Int,
    ) {
        enterTransition.element += androidx.compose.animation.expandHorizontally(spec, alignment, clip, size)
    }
}
