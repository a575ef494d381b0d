/*
 * Exposes an edgeMask modifier that wraps its arguments in a data-class element. The element
 * builds an EdgeMaskNode on first attach and afterwards pushes new argument values into that node.
 * Because the element is a data class, two elements whose five values all match compare equal, and
 * Compose then skips update.
 */
package cyc.feature.player.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private data class EdgeMaskElement(
    private val show: Boolean,
    private val maskColor: Color,
    private val maskAlpha: Float,
    private val animationDuration: Int,
    private val animationOffset: Dp,
) : ModifierNodeElement<EdgeMaskNode>() {

    override fun create() = EdgeMaskNode(show, maskColor, maskAlpha, animationDuration, animationOffset)

    /**
     * Copies every current argument onto the existing node instead of creating a new one. Color
     * goes through setColor, while the other values are assigned directly.
     */
    override fun update(node: EdgeMaskNode) {
        node.visible = show
        node.setColor(maskColor)
        node.maxAlpha = maskAlpha
        node.duration = animationDuration
        node.offsetDp = animationOffset
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "edgeMask"
        properties["show"] = show
        properties["maskColor"] = maskColor
        properties["maskAlpha"] = maskAlpha
        properties["animationDuration"] = animationDuration
        properties["animationOffset"] = animationOffset
    }
}

/** Darkens the top and bottom edges while [show] holds, fading and sliding the masks in and out. */
fun Modifier.edgeMask(
    show: Boolean,
    maskColor: Color = Color.Black,
    maskAlpha: Float = 0.6f,
    animationDuration: Int = 250,
    animationOffset: Dp = 24.dp,
): Modifier = this then EdgeMaskElement(show, maskColor, maskAlpha, animationDuration, animationOffset)
