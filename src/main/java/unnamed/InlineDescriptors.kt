/*
 * Tests whether a serial descriptor is inline and either equals the descriptor that a.o() returns
 * or is one of the four unsigned integer descriptors.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

internal object InlineDescriptors {
    /**
     * Built once from the standard unsigned serializers; a lookup matches only on descriptor
     * equality.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private val unsignedDescriptors: Set<SerialDescriptor> = setOf(
        UInt.serializer().descriptor,
        ULong.serializer().descriptor,
        UByte.serializer().descriptor,
        UShort.serializer().descriptor
    )
    
    @OptIn(ExperimentalSerializationApi::class)
    fun isInlineJson(descriptor: SerialDescriptor): Boolean {
        return descriptor.isInline && descriptor == kotlinx.serialization.json.a.o()
    }
    
    @OptIn(ExperimentalSerializationApi::class)
    fun isInlineUnsigned(descriptor: SerialDescriptor): Boolean {
        // Checking isInline first means a non-inline descriptor is rejected even if it were equal
        // to a set member.
        return descriptor.isInline && unsignedDescriptors.contains(descriptor)
    }
}
