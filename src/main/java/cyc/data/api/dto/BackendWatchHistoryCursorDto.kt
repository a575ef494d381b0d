/*
 * Deserializes watch-history paging state from snake_case keys; absent fields mean no cursor, no
 * more pages and a page size of 20.
 */
package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BackendWatchHistoryCursorDto(
    @SerialName("next_cursor") val nextCursor: String? = null,
    @SerialName("has_more") val hasMore: Boolean = false,
    @SerialName("page_size") val pageSize: Int = 20
)
