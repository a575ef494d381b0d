/*
 * Adapts a mutable Kotlin reflection property to the Accessor interface, reading and assigning it
 * by reflection on whatever target is passed in.
 */
package unnamed

import kotlin.reflect.KMutableProperty1
import kotlinx.datetime.internal.format.Accessor

internal class PropertyAccessor(
    private val property: KMutableProperty1<Any, Any?>,
    override val name: String = property.name
) : Accessor<Any, Any?> {
    override fun getter(target: Any): Any? = property.get(target)

    // Assigns only when unset; returns the existing value if it conflicts, else null
    override fun trySetWithoutReassigning(target: Any, value: Any?): Any? {
        val oldValue = property.get(target)
        if (oldValue == null) {
            property.set(target, value)
            return null
        }

        // Equal values count as agreement rather than conflict. With 5 stored, passing 5 returns
        // null, while passing 6 returns 5 and leaves 5 in place.
        if (oldValue == value) return null
        return oldValue
    }
}
