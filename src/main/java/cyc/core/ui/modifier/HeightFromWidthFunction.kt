/*
 * Derives height constraints from width through a caller-supplied rule. The class is shaped as a
 * (Density, Constraints) -> Constraints function, so it can be passed wherever such a transform is
 * expected. invoke delegates to constrain, which picks a case from the incoming width. In the
 * fixed and bounded cases, derived heights are clamped into the incoming height range. When the
 * width is unbounded, the constraints pass through unchanged.
 */
package cyc.core.ui.modifier

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * Calcule les contraintes de hauteur à partir de la largeur via [heightForWidth],
 * bornées par les contraintes de hauteur reçues.
 */
internal class HeightFromWidthFunction(
    private val heightForWidth: (width: Int) -> Int,
) : (Density, Constraints) -> Constraints {

    private fun constrain(
        density: Density,
        constraints: Constraints,
    ): Constraints = when {
        // Example: a fixed width of 200 with a rule of w / 2 gives 100. With an incoming height of
        // 0..80, it clamps to 80, so the height is fixed at 80.
        constraints.hasFixedWidth -> {
            val height = heightForWidth(constraints.maxWidth)
                .coerceIn(constraints.minHeight, constraints.maxHeight)
            constraints.copy(minHeight = height, maxHeight = height)
        }

        constraints.hasBoundedWidth -> {
            // A zero minimum width gives no lower bound to derive from, so the incoming minimum
            // height is kept.
            val minHeight = when {
                constraints.minWidth > 0 ->
                    heightForWidth(constraints.minWidth)
                else ->
                    constraints.minHeight
            }
            val maxHeight = when {
                constraints.maxWidth != Constraints.Infinity ->
                    heightForWidth(constraints.maxWidth)
                else ->
                    constraints.maxHeight
            }
            // Example: a width of 100..300 with a rule of w / 2 and unbounded height gives a
            // height of 50..150.
            constraints.copy(
                minHeight = minHeight.coerceIn(constraints.minHeight, constraints.maxHeight),
                maxHeight = maxHeight.coerceIn(constraints.minHeight, constraints.maxHeight),
            )
        }

        else -> constraints
    }

    override fun invoke(density: Density, constraints: Constraints): Constraints =
        constrain(density, constraints)
}
