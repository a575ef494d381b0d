/*
 * Serial descriptor for a generated inline serializer. It reports itself as inline and compares
 * with other instances by structure rather than by identity.
 */
package unnamed

import java.util.Arrays
import kotlinx.serialization.internal.GeneratedSerializer

class InlineSerialDescriptor(s: String, generatedSerializer: GeneratedSerializer<*>) :
    PluginSerialDescriptor(s, generatedSerializer, 1) {
    override val isInline: Boolean = true

    /**
     * Two descriptors match when the serial names, type parameter descriptors and element counts
     * agree, and each element pair has the same serial name and kind. Elements are compared only
     * by name and kind, not by their deeper structure.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InlineSerialDescriptor) {
            return false
        }
        val descriptor = this
        val s = other
        if (descriptor.serialName != s.serialName) {
            return false
        }
        if (other.isInline && Arrays.equals(typeParameterDescriptors(), s.typeParameterDescriptors())) {
            val i: Int = elementsCount
            if (i != s.elementsCount) {
                return false
            }
            val intRange = 0 until i
            for (i in intRange) {
                if (getElementDescriptor(i).serialName != s.getElementDescriptor(i).serialName) {
                    return false
                }
                if (getElementDescriptor(i).kind != s.getElementDescriptor(i).kind) {
                    return false
                }
            }
            return true
        }
        return false
    }

    /**
     * Derived from the superclass hash scaled by 31, so it changes exactly when the inherited hash
     * does.
     */
    override fun hashCode(): Int {
        return super.hashCode() * 31
    }
}
