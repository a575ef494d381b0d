/*
 * Wraps a serial descriptor to describe its nullable form. Every structural query forwards to the
 * original, while the serial name gains a trailing question mark and isNullable is always true.
 * Equality and hashing follow the wrapped descriptor, so wrappers of equal originals are equal.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

internal class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor,
    KeySetProvider {
    @OptIn(ExperimentalSerializationApi::class)
    override val serialName: String = original.serialName + "?"

    @OptIn(ExperimentalSerializationApi::class)
    override val isNullable: Boolean
        get() = true

    override val annotations: List<Annotation>
        get() = original.annotations

    /**
     * Taken once at construction from SerialDescriptorUtils.cachedSerialNames(original), not
     * recomputed on each read.
     */
    override val keys: Set<String> = SerialDescriptorUtils.cachedSerialNames(original)

    override val kind: SerialKind
        get() = original.kind

    override val isInline: Boolean
        get() = original.isInline

    override val elementsCount: Int
        get() = original.elementsCount

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        original.getElementDescriptor(index)

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementAnnotations(
        index: Int,
    ): List<Annotation> = original.getElementAnnotations(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun toString() = "$original?"

    override fun equals(other: Any?) = other === this || other is NullableSerialDescriptor &&
        original == other.original

    /**
     * Derived from the original's hash to match equals, but scaled by 31 so it generally differs
     * from the original's own hash.
     */
    override fun hashCode() = original.hashCode() * 31
}
