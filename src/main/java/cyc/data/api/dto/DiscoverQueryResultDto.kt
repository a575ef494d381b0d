package cyc.data.api.dto

import kotlinx.serialization.Serializable

/**
 * 发现查询结果 DTO
 */
@Serializable
data class DiscoverQueryResultDto(
    val total: Long,
    val list: List<DiscoverQueryItemDto>
)
