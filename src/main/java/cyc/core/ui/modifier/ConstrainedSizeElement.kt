/*
 * Builds and refreshes ConstrainedSizeNode modifiers from a function that maps density and
 * incoming constraints to new constraints, passing that function to the node on create and handing
 * a new one to the existing node on update.
 */
package cyc.core.ui.modifier

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

internal class ConstrainedSizeElement(
  private val constraintsProvider: (Density, Constraints) -> Constraints,
  private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<ConstrainedSizeNode>() {

  override fun create() = ConstrainedSizeNode(constraintsProvider)

  override fun update(node: ConstrainedSizeNode) = node.updateConstraintsProvider(constraintsProvider)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    val o = (other as? ConstrainedSizeElement) ?: return false
    // Equality rests only on the identity of the provider lambda, so inspectorInfo never affects
    // it. A provider lambda recreated on each recomposition therefore makes a new, unequal element
    // and triggers update.
    return constraintsProvider === o.constraintsProvider
  }

  override fun hashCode(): Int = constraintsProvider.hashCode()

  override fun InspectorInfo.inspectableProperties() {
    inspectorInfo()
  }
}
