/*
 * Measures a layout as zero by zero and places nothing, ignoring any children and the incoming
 * constraints, so the node adds no size to its parent.
 */
package cyc.core.ui.component

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object EmptyPopupMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Takes no space; only used to observe the anchor position.
        return layout(0, 0) {}
    }
}
