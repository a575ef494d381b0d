package cyc.core.ui.util.indication

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 *
 *   TransformIndication
 *   Indication that scales, fades, or transforms composable on press.
 *
 *   Properties:
 *   - `alpha` (Float): Alpha while pressed. `Float.NaN` leaves alpha unchanged. Default `Float.NaN`.
 *   - `scaleX` (Float): Horizontal scale while pressed. `Float.NaN` leaves it unchanged. Default `Float.NaN`.
 *   - `scaleY` (Float): Vertical scale while pressed. `Float.NaN` leaves it unchanged. Default `Float.NaN`.
 *   - `transformOrigin` (`TransformOrigin`): Pivot for transformations. Default `Center`.
 *
 *   Use Cases:
 *   - Add tactile press feedback for buttons, cards, or list items.
 *   - Animate scale or dim alpha instead of ripple highlight.
 *   - Compose with other indications to create stylized interaction effects.
 *
 *   Example:
 *   ```kotlin
 *   Box(
 *       modifier = Modifier.clickable(
 *           indication = TransformIndication(scaleX = 0.95f, scaleY = 0.95f),
 *           interactionSource = remember { MutableInteractionSource() }
 *       ) { /* handle click */ }
 *   ) { /* content */ }
 *   ```
 */
class TransformIndication(
    private val alpha: Float = Float.NaN,
    private val scaleX: Float = Float.NaN,
    private val scaleY: Float = Float.NaN,
    private val transformOrigin: TransformOrigin = TransformOrigin.Center,
) : IndicationNodeFactory {

    /**
     * Creates a [Node] for the given [interactionSource].
     * This node observes interactions (press/release) and animates the composable accordingly.
     */
    override fun create(interactionSource: InteractionSource): DelegatableNode = Node(
        interactionSource = interactionSource,
        endAlpha = alpha,
        endScaleX = scaleX,
        endScaleY = scaleY,
        transformOrigin = transformOrigin
    )

    /**
     * Compares the same four fields that `hashCode` combines.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TransformIndication &&
            alpha.equals(other.alpha) &&
            scaleX.equals(other.scaleX) &&
            scaleY.equals(other.scaleY) &&
            transformOrigin == other.transformOrigin

    override fun hashCode(): Int = ((alpha.hashCode() * 31 + scaleX.hashCode()) * 31 +
            scaleY.hashCode()) * 31 +
            transformOrigin.hashCode()

    /**
     * Internal node responsible for handling press interactions and applying transformations.
     */
    class Node(
        private val interactionSource: InteractionSource,
        private val endAlpha: Float,
        private val endScaleX: Float,
        private val endScaleY: Float,
        private val transformOrigin: TransformOrigin,
    ) : DelegatingNode() {

        // A NaN target leaves the animatable null, so that property is neither animated nor
        // touched in the layer block. Starting at 1f makes the layer factor an identity while at
        // rest.
        private val alphaAnimatable = if (!endAlpha.isNaN()) Animatable(1f) else null
        private val scaleXAnimatable = if (!endScaleX.isNaN()) Animatable(1f) else null
        private val scaleYAnimatable = if (!endScaleY.isNaN()) Animatable(1f) else null

        /**
         * Lambda applied to the node's graphics layer to perform alpha, scale, and transform origin changes.
         */
        private var layerBlock: GraphicsLayerScope.() -> Unit = {
            alphaAnimatable?.let { alpha *= it.value }
            scaleXAnimatable?.let { scaleX *= it.value }
            scaleYAnimatable?.let { scaleY *= it.value }
            this.transformOrigin = this@Node.transformOrigin
        }

        /**
         * Delegates to an inline [LayoutModifierNode] that places the composable within a graphics layer
         * and applies transformations defined by [layerBlock].
         */
        init {
            // The layer is applied through a delegated layout node, so this indication needs no
            // modifier of its own on the content.
            delegate(object : Modifier.Node(), LayoutModifierNode {
                override fun MeasureScope.measure(
                    measurable: Measurable,
                    constraints: Constraints,
                ): MeasureResult {
                    val placeable = measurable.measure(constraints)
                    // The reported size is the child's unscaled size, so pressing never changes
                    // layout bounds or shifts siblings.
                    return layout(placeable.width, placeable.height) {
                        // Animatable values are read inside the layer block, so each animation
                        // frame only updates the layer, without remeasuring or replacing the
                        // layout.
                        placeable.placeWithLayer(
                            x = 0,
                            y = 0,
                            layerBlock = layerBlock
                        )
                    }
                }
            })
        }

        /**
         * Called when the node is attached to the composition tree.
         * Observes press interactions and animates alpha and scale accordingly.
         */
        override fun onAttach() {
            coroutineScope.launch {
                // Each `launch` below runs in the outer scope, not in the `collectLatest` block,
                // so it outlives the next interaction. A later `animateTo` on the same Animatable
                // interrupts the earlier one, so releasing mid-press reverses smoothly.
                interactionSource.interactions.collectLatest { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> {
                            // Separate coroutines let alpha and both scales animate at the same
                            // time.
                            alphaAnimatable?.let { launch { it.animateTo(endAlpha) } }
                            scaleXAnimatable?.let { launch { it.animateTo(endScaleX) } }
                            scaleYAnimatable?.let { launch { it.animateTo(endScaleY) } }
                        }

                        else -> {
                            // Every non-press interaction, such as release or cancel, returns the
                            // properties to 1f.
                            alphaAnimatable?.let { launch { it.animateTo(1f) } }
                            scaleXAnimatable?.let { launch { it.animateTo(1f) } }
                            scaleYAnimatable?.let { launch { it.animateTo(1f) } }
                        }
                    }
                }
            }
        }
    }
}
