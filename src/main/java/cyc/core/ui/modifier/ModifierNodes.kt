/*
 * A layout node that measures its single child under constraints rewritten by a replaceable
 * provider, and a mutable flag that records a menu dismissal.
 */
package cyc.core.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

/** Measures its content under the constraints the provider makes of the incoming ones. */
internal class ConstrainedSizeNode(private var constraintsProvider: (androidx.compose.ui.unit.Density, Constraints) -> Constraints) :
    Modifier.Node(), LayoutModifierNode {

    /**
     * Replaces the rule on the existing node instead of building a new node.
     */
    fun updateConstraintsProvider(provider: (androidx.compose.ui.unit.Density, Constraints) -> Constraints) {
        constraintsProvider = provider
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraintsProvider(this, constraints))
        // Reports exactly the child's measured size and places the child at the top-left.
        return layout(placeable.width, placeable.height) { placeable.place(0, 0) }
    }
}

/** Whether a menu's dismissal already ran. */
internal class DismissFlag(var value: Boolean)
