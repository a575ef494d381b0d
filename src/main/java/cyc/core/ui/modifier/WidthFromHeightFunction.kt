/*
 * Derives width constraints from height through a caller-supplied rule. The class is shaped as a
 * (Density, Constraints) -> Constraints function, so it can be passed wherever such a transform is
 * expected. invoke delegates to constrain, which picks a case from the incoming height. In the
 * fixed and bounded cases, derived widths are clamped into the incoming width range. When the
 * height is unbounded, the constraints pass through unchanged.
 */
package cyc.core.ui.modifier

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * Calcule les contraintes de largeur à partir de la hauteur via [widthForHeight],
 * bornées par les contraintes de largeur reçues.
 */
internal class WidthFromHeightFunction(
    private val widthForHeight: (height: Int) -> Int,
) : (Density, Constraints) -> Constraints {

    private fun constrain(
        density: Density,
        constraints: Constraints,
    ): Constraints = when {
        // Example: a fixed height of 50 with a rule of h * 2 gives 100. With an incoming width of
        // 0..120, the width is fixed at 100.
        constraints.hasFixedHeight -> {
            val width = widthForHeight(constraints.maxHeight)
                .coerceIn(constraints.minWidth, constraints.maxWidth)
            constraints.copy(minWidth = width, maxWidth = width)
        }

        constraints.hasBoundedHeight -> {
            // A zero minimum height gives no lower bound to derive from, so the incoming minimum
            // width is kept.
            val minWidth = when {
                constraints.minHeight > 0 ->
                    widthForHeight(constraints.minHeight)
                else ->
                    constraints.minWidth
            }
            val maxWidth = when {
                constraints.maxHeight != Constraints.Infinity ->
                    widthForHeight(constraints.maxHeight)
                else ->
                    constraints.maxWidth
            }
            // Example: a height of 10..40 with a rule of h * 3 and a width of 0..100 gives
            // 30..100, because 120 is clamped to 100.
            constraints.copy(
                minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
            )
        }

        else -> constraints
    }

    override fun invoke(density: Density, constraints: Constraints): Constraints =
        constrain(density, constraints)
}
