/*
 * Wraps three unauthenticated GET search endpoints (hot tags, suggestions and paged video search)
 * in suspend functions that run on the network dispatcher. Each call passes a response type and a
 * target type to apiClient().request, and a mapping lambda turns the decoded body into the domain
 * object returned inside Result. Argument checks run before any request is sent. The object holds
 * no state between calls.
 */
package cyc.legacy.data.api

import cyc.core.network.DataResponse
import cyc.core.network.PagedResponse
import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.legacy.data.api.dto.HotSearchTags
import cyc.legacy.data.api.dto.PagedVideos
import cyc.legacy.data.api.dto.SearchSuggestions
import cyc.data.api.dto.VideoInfoDto
import io.ktor.http.HttpMethod
import kotlinx.coroutines.withContext

/**
 * 搜索相关 API 接口
 * 提供视频搜索相关的网络请求功能
 */
object SearchApi {

    /**
     * 获取热门搜索关键词列表
     * @return Result<HotSearchTags> 热搜词列表或错误信息
     */
    suspend fun getHotSearchTags(): Result<HotSearchTags> = withContext(networkDispatcher()) {
        apiClient().request<DataResponse<List<String>>, HotSearchTags>(
            path = "video/search_hot",
            method = HttpMethod.Get,
            requiresAuth = false
        ) {
            // A null data field becomes an empty list, so a successful reply without data still
            // yields an empty HotSearchTags.
            HotSearchTags(it.data.orEmpty()) // 转换为领域模型
        }
    }

    /**
     * 获取搜索建议
     * @param query 用户输入的搜索关键词
     * @return Result<SearchSuggestions> 建议列表或错误信息
     * @throws IllegalArgumentException 搜索关键词为空时
     */
    suspend fun getSearchSuggestions(query: String): Result<SearchSuggestions> =
        withContext(networkDispatcher()) {
            // Blank covers empty and whitespace-only input such as "  "; the exception propagates
            // out of the function instead of becoming a failed Result.
            if (query.isBlank()) {
                throw IllegalArgumentException("搜索关键词不能为空")
            }
            apiClient().request<DataResponse<List<String>>, SearchSuggestions>(
                path = "video/search_suggest",
                method = HttpMethod.Get,
                params = mapOf("text" to query),
                requiresAuth = false
            ) {
                // Same null-to-empty mapping as the hot tags call.
                SearchSuggestions(it.data.orEmpty()) // 转换为领域模型
            }
        }

    /**
     * 搜索视频
     * @param query 搜索关键词
     * @param page 页码
     * @param typeId 视频类型ID
     * @param limit 每页数量限制
     * @return Result<PagedVideos> 搜索结果或错误信息
     * @throws IllegalArgumentException 参数不合法时
     */
    suspend fun search(
        query: String,
        page: Int,
        typeId: Int,
        limit: Int,
    ): Result<PagedVideos> = withContext(networkDispatcher()) {
        if (query.isBlank()) {
            throw IllegalArgumentException("搜索关键词不能为空")
        }
        // Pages start at 1, so 0 or any negative value is rejected.
        if (page < 1) {
            throw IllegalArgumentException("页码必须大于等于 1")
        }
        // The range is inclusive: 1 and 100 pass, while 0 and 101 throw.
        if (limit !in 1..100) {
            throw IllegalArgumentException("每页数量限制必须在 1-100 之间")
        }
        
        apiClient().request<PagedResponse<VideoInfoDto>, PagedVideos>(
            path = "v2/video/search",
            method = HttpMethod.Get,
            params = mapOf(
                "text" to query,
                "pg" to page,
                "type_id" to typeId,
                "limit" to limit
            ),
            requiresAuth = false
        ) {
            // Carries the page items and the server's totalCount.
            PagedVideos(it.data, total = it.totalCount)
        }
    }
}
