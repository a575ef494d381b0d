/*
 * Draws two full-size gradient rectangles over the content, one shifted up and one shifted down,
 * and animates their alpha and vertical shift whenever visibility changes. Property setters
 * compare against backing fields, then either redraw or launch tweens on the node's
 * coroutineScope. The draw pass reads both Animatables on every frame. onAttach has to run first:
 * it converts offsetDp to pixels and snaps both animatables to their resting values.
 */
package cyc.feature.player.modifier

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch
import unnamed.makeBrush

/**
 * Custom masking node that draws edge masks using Modifier.Node
 */
class EdgeMaskNode(
    visible: Boolean,
    color: Color,
    maxAlpha: Float,
    duration: Int,
    offsetDp: Dp,
) : Modifier.Node(), DrawModifierNode {

    /**
     * Read only in draw, so setColor redraws only when the color actually differs.
     */
    private var _color: Color = color
    fun setColor(value: Color) {
        if (_color != value) {
            _color = value
            invalidateDraw()
        }
    }

    /**
     * Both animatables start at 0 and hold their real starting values only after onAttach snaps
     * them.
     */
    private val alphaAnimatable = Animatable(0f)
    private val offsetAnimatable = Animatable(0f)

    private var _visible: Boolean = visible
    var visible: Boolean
        get() = _visible
        set(value) {
            if (_visible != value) {
                _visible = value
                // The two inner launches run alpha and offset in parallel with the current
                // duration. For example, hiding with maxAlpha 0.8 and offsetPx 24 fades alpha from
                // 0.8 to 0 while the masks slide 24px apart.
                coroutineScope.launch {
                    val targetAlpha = if (value) maxAlpha else 0f
                    // offsetPx stays 0 until onAttach converts offsetDp.
                    val targetOffset = if (!value) offsetPx else 0f

                    launch {
                        alphaAnimatable.animateTo(
                            targetAlpha,
                            animationSpec = tween(duration, easing = EaseInOut)
                        ) {
                            invalidateDraw()
                        }
                    }

                    launch {
                        offsetAnimatable.animateTo(
                            targetOffset,
                            animationSpec = tween(duration, easing = EaseInOut)
                        ) {
                            invalidateDraw()
                        }
                    }
                }
            }
        }

    private var _maxAlpha: Float = maxAlpha
    var maxAlpha: Float
        get() = _maxAlpha
        set(value) {
            if (_maxAlpha == value) return
            _maxAlpha = value
            // While hidden, the value is only stored; the next show animates alpha up to it.
            if (_visible) {
                coroutineScope.launch {
                    alphaAnimatable.animateTo(
                        targetValue = value,
                        animationSpec = tween(duration, easing = EaseInOut)
                    ) {
                        invalidateDraw()
                    }
                }
            }
            invalidateDraw()
        }

    private var _duration: Int = duration
    var duration: Int
        get() = _duration
        set(value) {
            // Running tweens keep the duration they started with; the new value applies only to
            // animations launched later.
            if (_duration != value) {
                _duration = value
                invalidateDraw()
            }
        }

    private var offsetPx: Float = 0f
    private var _offsetDp: Dp = offsetDp
    var offsetDp: Dp
        get() = _offsetDp
        set(value) {
            if (_offsetDp != value) {
                _offsetDp = value
                // Density is unavailable before attach, so onAttach does this conversion instead.
                // The new pixel value is used only as a target the next time visible changes.
                if (isAttached) {
                    offsetPx = with(requireDensity()) { value.toPx() }
                }
            }
        }

    override fun onAttach() {
        super.onAttach()
        // Convert the dp offset to pixels
        offsetPx = with(requireDensity()) { offsetDp.toPx() }
        // Set initial state without animation
        coroutineScope.launch {
            // snapTo jumps without animating, so the first frame already shows the resting state.
            alphaAnimatable.snapTo(if (_visible) maxAlpha else 0f)
            offsetAnimatable.snapTo(if (!_visible) offsetPx else 0f)
        }
    }

    override fun onDensityChange() {
        // Keeps the pixel target in step with the new density.
        offsetPx = with(requireDensity()) { offsetDp.toPx() }
    }

    override fun ContentDrawScope.draw() {
        // First draw the content normally
        drawContent()

        // Get animation values
        val alpha = alphaAnimatable.value
        // Vertical shift in pixels: 0 when fully shown, offsetPx when fully hidden.
        val edgeSize = offsetAnimatable.value

        // Early return if no mask is needed
        if (alpha <= 0f) {
            return
        }

        val size = this.size
        val height = size.height

        // Draw the top mask
        drawContext.transform.translate(0f, -edgeSize)
        // The finally block undoes the translation even if drawing throws, so the bottom mask
        // starts from an unshifted canvas. For example, with edgeSize 10 the canvas moves -10,
        // draws, then moves +10.
        try {
            drawRect(
                brush = createEndBrush(_color, height),
                topLeft = Offset.Zero,
                size = size,
                alpha = alpha
            )
        } finally {
            // Restore transform
            drawContext.transform.translate(0f, edgeSize)
        }

        // Draw the bottom mask
        drawContext.transform.translate(0f, edgeSize)
        // Same pattern mirrored: shift down by edgeSize, draw, then shift back.
        try {
            drawRect(
                brush = createStartBrush(_color, height),
                topLeft = Offset.Zero,
                size = size,
                alpha = alpha
            )
        } finally {
            // Restore transform
            drawContext.transform.translate(0f, -edgeSize)
        }
    }

    /**
     * Passes false to makeBrush; used for the bottom mask.
     */
    fun createStartBrush(color: Color, height: Float): Brush {
        return makeBrush(color, height, false)
    }

    /**
     * Passes true to makeBrush; used for the top mask.
     */
    fun createEndBrush(color: Color, height: Float): Brush {
        return makeBrush(color, height, true)
    }
}
