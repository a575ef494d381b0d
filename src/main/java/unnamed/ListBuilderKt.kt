/*
 * Suppressing the visibility checks lets these helpers reach the standard library's internal
 * ListBuilder and expose it through public functions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.ListBuilder

public fun <E> listOf(element: E): List<E> {
    return java.util.Collections.singletonList(element)
}

/**
 * Accepts only lists made by createListBuilder; any other list fails the cast with a
 * ClassCastException.
 */
public fun <E> build(builder: List<E>): List<E> = (builder as ListBuilder<E>).build()

public fun <E> createListBuilder(): MutableList<E> = ListBuilder<E>()
public fun <E> createListBuilder(builderCapacity: Int): MutableList<E> = ListBuilder<E>(builderCapacity)

public fun <T> Array<out T>.copyToArray(needsNulls: Boolean): Array<out T> {
    // Returns the receiver only when nulls are needed and it is already an Object array; otherwise
    // it copies into a new one.
    if (needsNulls && javaClass == Array<Any?>::class.java) {
        return this
    } else {
        @Suppress("UNCHECKED_CAST")
        return java.util.Arrays.copyOf(this, size, Array<Any?>::class.java) as Array<T>
    }
}

public fun <T> nullOutElement(index: Int, array: Array<T>): Array<T> {
    if (index < array.size) {
        @Suppress("UNCHECKED_CAST")
        (array as Array<Any?>)[index] = null
    }
    return array
}
