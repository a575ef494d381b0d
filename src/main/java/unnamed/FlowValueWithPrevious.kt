/*
 * Pairs a flow's current value with the value emitted before it.
 */
package unnamed

internal data class FlowValueWithPrevious<out T>(
    val previous: T,
    val current: T,
)
