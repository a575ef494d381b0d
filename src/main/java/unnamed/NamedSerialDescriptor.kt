/*
 * Wraps a descriptor to report a different serial name while delegating the other SerialDescriptor
 * members.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class NamedSerialDescriptor(
    val name: String,
    val delegate: SerialDescriptor,
) : SerialDescriptor by delegate {
    override val serialName: String
        get() = name

    /**
     * Equal only to another wrapper with the same name and an equal delegate; hashCode mixes the
     * same two values.
     */
    override fun equals(other: Any?): Boolean {
        return  this === other ||
                other is NamedSerialDescriptor &&
                serialName == other.serialName &&
                delegate == other.delegate
    }

    override fun hashCode(): Int {
        return serialName.hashCode() * 31 + delegate.hashCode()
    }

    override fun toString(): String = serialDescriptorToString(this)
}
