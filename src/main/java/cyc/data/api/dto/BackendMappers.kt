package cyc.data.api.dto

import cyc.data.domain.AdvertActionType
import kotlin.time.Instant
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/** The backend's ISO-8601 time; a missing or unreadable one is the epoch. */
fun parseInstant(text: String?): Instant =
    text?.let { runCatching { Instant.parse(it) }.getOrNull() } ?: Instant.fromEpochMilliseconds(0)

/** The integer [key] of an advert's config object, or null. */
fun findIntConfig(config: JsonObject, key: String): Int? = config[key]?.jsonPrimitive?.intOrNull

/** The advert action a backend action key names: video, webview, browser or tool; else none. */
fun String.toActionType(): AdvertActionType = when (this) {
    "video" -> AdvertActionType.Player
    "webview" -> AdvertActionType.WebView
    "browser" -> AdvertActionType.Browser
    "tool" -> AdvertActionType.Tool
    else -> AdvertActionType.None
}
