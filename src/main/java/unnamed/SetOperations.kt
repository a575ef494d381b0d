/*
 * Set plus and minus operators that each build a new LinkedHashSet and never modify the receiver.
 * Results keep the receiver's iteration order, and elements added by plus come after the
 * receiver's own.
 */
package unnamed

// Removes only the first element equal to the given one.
public operator fun <T> Set<T>.minus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(this.size))
    // Set elements are distinct, so at most one can match; the flag only stops comparing once it
    // is found.
    var removed = false
    return this.filterTo(result) {
        if (!removed && it == element) {
            removed = true
            false
        } else {
            true
        }
    }
}

public operator fun <T> Set<T>.minus(elements: Iterable<T>): Set<T> {
    val other = elements.convertToSetForSetOperationWith()
    // Nothing to remove, so a plain copy of the receiver is returned.
    if (other.isEmpty())
        return this.toSet()
    // When the converted argument is a Set, membership is checked directly; otherwise the receiver
    // is copied and the elements are removed in bulk.
    if (other is Set) return this.filterNotTo(LinkedHashSet<T>()) { it in other }
    val result = LinkedHashSet<T>(this)
    result.removeAll(other)
    return result
}

public operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(this.size + 1))
    result.addAll(this)
    // Adding an element that is already present leaves both the contents and the order unchanged.
    result.add(element)
    return result
}

public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // Capacity guess: a known size adds to the receiver's, e.g. 3 + 4 = 7; an unknown size assumes
    // the receiver's size doubled, so 3 gives 6.
    val result = LinkedHashSet<T>(mapCapacity(elements.collectionSizeOrNull()?.let { this.size + it } ?: (this.size * 2)))
    result.addAll(this)
    result.addAll(elements)
    return result
}
