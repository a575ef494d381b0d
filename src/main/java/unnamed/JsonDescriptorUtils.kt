/*
 * Chooses the JSON write mode for a serial descriptor. Contextual and inline descriptors are first
 * unwrapped to the descriptor that describes the encoded shape.
 */
package unnamed

import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.internal.WriteMode

object JsonDescriptorUtils {
    fun unwrapDescriptor(
        descriptor: SerialDescriptor,
        mod: SerializerModule
    ): SerialDescriptor {
        // A contextual descriptor is resolved through the module and then unwrapped again. If
        // nothing resolves, the contextual descriptor itself is returned. An inline descriptor
        // unwraps to its element 0.
        return if (descriptor.kind == SerialKind.CONTEXTUAL)
            ContextualResolver.getContextualDescriptor(mod, descriptor)
                ?.let { d -> unwrapDescriptor(d, mod) } ?: descriptor
        else if (descriptor.isInline)
            unwrapDescriptor(descriptor.getElementDescriptor(0), mod)
        else
            descriptor
    }

    fun selectWriteMode(
        json: Json,
        desc: SerialDescriptor
    ): WriteMode =
        when (desc.kind) {
            is PolymorphicKind -> WriteMode.POLY_OBJ
            StructureKind.LIST -> WriteMode.LIST
            // Element 0 of a map descriptor is the key. Primitive or enum keys give MAP. Any other
            // key kind gives LIST only when json.d().c() is true, and otherwise invalidKeyKind is
            // thrown.
            StructureKind.MAP -> {
                val keyDescriptor = unwrapDescriptor(desc.getElementDescriptor(0), json.serializersModule)
                val keyKind = keyDescriptor.kind
                if (keyKind is PrimitiveKind || keyKind == SerialKind.ENUM)
                    WriteMode.MAP
                else if (json.d().c())
                    WriteMode.LIST
                else
                    throw SerializationErrors.invalidKeyKind(keyDescriptor)
            }
            else -> WriteMode.OBJ
        }
}
