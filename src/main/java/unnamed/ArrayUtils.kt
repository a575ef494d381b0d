/*
 * Helpers that treat part of an Array as a list: equality with a List, a list-style hash and
 * bracketed text, plus creating, resizing and nulling out arrays. The range helpers read from
 * fromIndex and take until as an element count, not as an end index.
 */
package unnamed

fun <T> Array<T>.contentEqualsList(fromIndex: Int, until: Int, list: List<T>): Boolean =
    listContentEquals(fromIndex, until, list)

fun <T> Array<T>.contentHashCodeRange(fromIndex: Int, until: Int): Int = hashCodeRange(fromIndex, until)

fun <T> Array<T>.contentToStringRange(fromIndex: Int, until: Int, boundary: Collection<*>): String =
    toStringRange(fromIndex, until, boundary)

fun <T> createArray(capacity: Int): Array<T>? {
    if (capacity >= 0) {
        @Suppress("UNCHECKED_CAST")
        return arrayOfNulls<Any?>(capacity) as Array<T>
    }
    Checks.fail("capacity must be non-negative.")
    return null
}

infix fun <T> Array<T>.copyArray(newSize: Int): Array<T?> {
    return copyOf(newSize)
}

fun <T> Array<T>.clearSlot(index: Int) {
    // The cast lets null be stored even when T is a non-null type.
    @Suppress("UNCHECKED_CAST")
    (this as Array<Any?>)[index] = null
}

fun <T> Array<T>.clearRange(from: Int, until: Int) {
    for (i in from until until) {
        clearSlot(index = i)
    }
}

fun <T> Array<T>.listContentEquals(
    fromIndex: Int,
    until: Int,
    list: List<T>,
): Boolean {
    // Lengths must match first: a 3-element slice can only equal a 3-element list.
    if (until != list.size) {
        return false
    }

    for (i in 0 until until) {
        if (get(fromIndex + i) != list[i]) {
            return false
        }
    }

    return true
}

fun <T> Array<T>.hashCodeRange(fromIndex: Int, until: Int): Int {
    var result = 1

    for (i in 0 until until) {
        val value = get(fromIndex + i)
        // Nulls count as 0; for Ints 1 then 2 the result goes 31*1+1=32, then 31*32+2=994.
        result = 31 * result + (value?.hashCode() ?: 0)
    }

    return result
}

fun <T> Array<T>.toStringRange(
    fromIndex: Int,
    until: Int,
    boundary: Collection<*>,
): String {
    val result = StringBuilder(2 + until * 3)
    result.append("[")
    for (i in 0 until until) {
        if (i > 0) {
            result.append(", ")
        }
        val value = get(fromIndex + i)
        // An identity check, so a collection that holds itself prints a placeholder instead of
        // recursing.
        if (value === boundary) {
            result.append("(this Collection)")
        } else {
            result.append(value)
        }
    }
    result.append("]")
    return result.toString()
}
