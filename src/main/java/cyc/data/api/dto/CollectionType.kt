package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Where a video stands in the user's collection; the backend's favourite categories are the lower-case names. */
@Serializable
enum class CollectionType {
    @SerialName("uncollected") UNCOLLECTED,
    @SerialName("not_login") NOT_LOGIN,
    @SerialName("doing") DOING,
    @SerialName("intend") INTEND,
    @SerialName("done") DONE,
}

typealias CollectionTypeDto = CollectionType

/** The collection type a favourite category names; an unknown one is UNCOLLECTED. */
fun toCollectionType(category: String): CollectionType =
    CollectionType.entries.firstOrNull { it.name.equals(category, ignoreCase = true) } ?: CollectionType.UNCOLLECTED
