/*
 * Holds a generic page of backend items; list entries may be null, and a missing list decodes as
 * empty.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackendListResp<T>(
    val list: List<T?> = emptyList(),
    val pager: BackendPagerDto? = null,
)
