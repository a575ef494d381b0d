/*
 * Builds Paging 3 flows of comments for one piece of content, either top-level comments or the
 * replies under one parent comment. Each Pager creates a fresh CommentPagingSource, which picks
 * its endpoint by whether parentId is null. It fetches a 1-based page sized by loadSize, drops
 * repeated comment ids and keeps paging only while the response reports hasMore.
 */
package cyc.data.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import cyc.data.api.CommentApi
import kotlinx.coroutines.flow.Flow
import unnamed.Comment

object CommentPaging {
    private val defaultConfig = PagingConfig(
        pageSize = 30,
        prefetchDistance = 15,
        enablePlaceholders = false,
        initialLoadSize = 30
    )

    /**
     * Pages the replies under parentId within contentId. createPagingFlow below pages the
     * top-level comments instead.
     */
    fun createFilteredFlow(
        contentId: Int,
        parentId: Int,
        config: PagingConfig = defaultConfig
    ): Flow<PagingData<Comment>> {
        return Pager(
            config = config,
            pagingSourceFactory = { CommentPagingSource(contentId, parentId) }
        ).flow
    }

    fun createPagingFlow(
        contentId: Int,
        config: PagingConfig = defaultConfig
    ): Flow<PagingData<Comment>> {
        return Pager(
            config = config,
            pagingSourceFactory = { CommentPagingSource(contentId, parentId = null) }
        ).flow
    }

    class CommentPagingSource(
        private val contentId: Int,
        private val parentId: Int? = null
    ) : PagingSource<Int, Comment>() {

        /**
         * Dedup state lives per source instance, so it resets whenever the Pager builds a new
         * source on refresh.
         */
        private val deduplicator = PagingDeduplicator()

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comment> {
            return try {
                val page = params.key ?: 1
                val response = if (parentId == null) {
                    CommentApi.fetchComments(contentId, page, pageSize = params.loadSize)
                } else {
                    CommentApi.fetchReplies(parentId, contentId, page, pageSize = params.loadSize)
                }.getOrElse { return LoadResult.Error(it) }

                val items = deduplicator.dedupe(response.comments) { it.id }

                // The end of the list comes from hasMore, not from a total. A page with hasMore
                // false gets no next key and itemsAfter 0, whatever its size.
                LoadResult.Page(
                    data = items,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.hasMore) page + 1 else null,
                    itemsBefore = if (page == 1) 0 else LoadResult.Page.COUNT_UNDEFINED,
                    itemsAfter = if (response.hasMore) LoadResult.Page.COUNT_UNDEFINED else 0
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override val jumpingSupported: Boolean = false

        override val keyReuseSupported: Boolean = true

        /**
         * Yields the anchor page's own key. For example, a page with prevKey 2 gives 3, and the
         * first page falls back to nextKey 2 minus 1, which is 1.
         */
        override fun getRefreshKey(state: PagingState<Int, Comment>): Int? {
            return state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
            }
        }
    }
}
