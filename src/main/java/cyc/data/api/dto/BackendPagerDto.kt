package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The pager of a backend list: the page served, its size, and the total count. */
@Serializable
data class BackendPagerDto(
    val page: Int = 1,
    @SerialName("page_size") val pageSize: Int = 20,
    val total: Long = 0,
)
