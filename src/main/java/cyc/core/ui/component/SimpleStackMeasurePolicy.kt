/*
 * Stacks children at the top-start corner, each measured with the incoming constraints, and sizes
 * the layout to the widest and tallest child.
 */
package cyc.core.ui.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object SimpleStackMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.map { it.measure(constraints) }
        // Widths and heights are maxed separately: children of 40x10 and 20x30 give 40x30, and no
        // children give 0x0.
        val width = placeables.maxOfOrNull { it.width } ?: 0
        val height = placeables.maxOfOrNull { it.height } ?: 0

        return layout(width, height) {
            placeables.forEach { placeable -> placeable.placeRelative(0, 0) }
        }
    }
}
