/*
 * One Json instance, built once, is shared by getJson and encodeToJson, so every caller gets the
 * same settings.
 */
package top.calmetra.common.util

import androidx.annotation.Keep
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

private val json = Json {
    configureJson(this)
}
private fun configureJson(builder: JsonBuilder) {
    builder.apply {
        // Unknown keys in input JSON are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        coerceInputValues = true
    }
}

fun getJson(): Json {
    return json
}

@Keep
fun <T> encodeToJson(serializer: SerializationStrategy<T>, value: T): String {
    return json.encodeToString(serializer, value)
}
