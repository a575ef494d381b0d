/*
 * Immutable pairing of a position with a value, covariant in T.
 */
package unnamed

internal data class IndexedValue<out T>(
    val index: Int,
    val value: T,
)
