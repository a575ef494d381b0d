/*
 * One context-menu entry: a label, a click action, and a warning flag that is off by default.
 */
package unnamed

data class ContextMenuItem(
    val label: String,
    val onClick: () -> Unit,
    val isWarning: Boolean = false,
)
