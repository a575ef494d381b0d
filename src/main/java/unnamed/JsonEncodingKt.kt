/*
 * Helpers for kotlinx.serialization JSON: one checks whether a descriptor is primitive or enum,
 * and one encodes a value into a JsonElement tree.
 */
package unnamed

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal fun SerialDescriptor.isPrimitiveOrEnum(): Boolean =
    kind is PrimitiveKind || kind === SerialKind.ENUM

internal fun <T> encodeToJsonElement(
    json: Json,
    value: T,
    serializer: SerializationStrategy<T>,
): JsonElement {

    // The encoder's callback fills this in. If encodeSerializableValue returns without calling it,
    // reading result throws UninitializedPropertyAccessException.
    lateinit var result: JsonElement

    JsonTreeEncoder(json) { element ->
        result = element
    }.encodeSerializableValue(serializer, value)

    return result
}
