package cyc.data.api.dto

import cyc.data.domain.CollectionStatus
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

/** The collection status a favourite category names, as [CollectionInfoDto.toVideoDetail] maps it. */
fun category(status: String): CollectionStatus = when (toCollectionType(status)) {
    CollectionType.UNCOLLECTED -> CollectionStatus.None
    CollectionType.NOT_LOGIN, CollectionType.DOING -> CollectionStatus.Watching
    CollectionType.INTEND -> CollectionStatus.Plan
    CollectionType.DONE -> CollectionStatus.Completed
}
