/*
 * Holds one page of backend notices; fields missing from the input decode as an empty list or
 * null.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class BackendListNoticeResp(
    val list: List<BackendNoticeDto?> = emptyList(),
    val pager: BackendPagerDto? = null,
)
