package cyc.data.api.dto

import kotlinx.serialization.Serializable

/** How many favourites the user keeps under each category; a missing category counts none. */
@Serializable
data class BackendFavoriteCountsDto(
    val doing: Long = 0,
    val intend: Long = 0,
    val done: Long = 0,
)
