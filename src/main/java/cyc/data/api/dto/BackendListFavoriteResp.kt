/*
 * Holds one page of favorites from the backend, with paging data and counts.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackendListFavoriteResp(
    val list: List<BackendFavoriteDto?> = emptyList(),
    val pager: BackendPagerDto? = null,
    val counts: BackendFavoriteCountsDto? = null,
)
