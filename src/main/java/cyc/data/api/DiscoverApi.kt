/*
 * Fetches one page of video cards from the backend "/videos" endpoint, filtered by zone and
 * optional criteria, and turns it into a DiscoverQueryResult. The work runs on the network
 * dispatcher. A filter that is null is left out of the query.
 */
package cyc.data.api

import cyc.core.network.DataResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.data.api.dto.BackendListResp
import cyc.data.api.dto.BackendVideoCardDto
import cyc.data.api.dto.toVideoPage
import kotlinx.coroutines.withContext
import unnamed.DiscoverQueryResult

/**
 * 这一段是视频发现页接口。
 */
object DiscoverApi {

    suspend fun queryVideos(
        typeId: Int,
        tags: String?,
        area: String?,
        lang: String?,
        year: String?,
        order: String,
        page: Int,
        limit: Int
    ): Result<DiscoverQueryResult> {
        return withContext(networkDispatcher()) {
            val params = buildMap<String, Any> {
                put("zone_id", typeId)
                // Page and page size are sent as strings, while zone_id and year stay integers.
                put("page", page.toString())
                put("page_size", limit.toString())
                put("order_by", order)
                tags?.let { put("tag", it) }
                area?.let { put("area", it) }
                lang?.let { put("language", it) }
                // 年份不是数字时不带这个参数
                year?.toIntOrNull()?.let { put("year", it) }
            }
            apiClient().get<DataResponse<BackendListResp<BackendVideoCardDto>>>("/videos", params)
                .map { response ->
                    val pageData = response.data
                    // A response without data becomes an empty result at the requested page, so
                    // page 3 gives DiscoverQueryResult(0, 3, 0, emptyList()). A failed request
                    // passes through map unchanged.
                    pageData?.toVideoPage(page, limit) ?: DiscoverQueryResult(0, page, 0, emptyList())
                }
        }
    }
}
