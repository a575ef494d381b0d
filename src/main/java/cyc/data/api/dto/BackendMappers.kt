package cyc.data.api.dto

import kotlin.time.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/** The backend's ISO-8601 time; a missing or unreadable one is the epoch. */
fun parseInstant(text: String?): Instant =
    text?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.fromEpochMilliseconds(0)

/** The integer [key] of an advert's config object, or null. */
fun findIntConfig(config: JsonObject, key: String): Int? = config[key]?.jsonPrimitive?.intOrNull
