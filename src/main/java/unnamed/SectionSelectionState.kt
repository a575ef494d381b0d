/*
 * Holds a selection flag together with a no-argument callback; as a data class, its equality
 * compares both fields.
 */
package unnamed

internal data class SectionSelectionState(
    val isSelected: Boolean,
    val onToggle: () -> Unit
)
