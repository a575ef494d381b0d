/*
 * Decodes a paged API reply; the JSON keys msg and total fill message and totalCount.
 */
package cyc.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PagedResponse<T>(
    override val code: Int,
    @SerialName("msg")override val message: String,
    @SerialName("total")val totalCount: Long,
    val data: List<T>
): ApiResponse
