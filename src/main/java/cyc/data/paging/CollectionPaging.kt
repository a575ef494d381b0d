/*
 * Builds Paging 3 flows of a user's collected videos, filtered by status. Each Pager creates a
 * fresh CollectionPagingSource. That source fetches a 1-based page from UserApi, reports the
 * server total through a callback, maps the items to VideoDetail, merges in the latest local watch
 * history and drops repeated video ids. There is a next key only while the rows loaded so far fall
 * short of the reported total.
 */
package cyc.data.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import cyc.data.api.UserApi
import cyc.data.domain.CollectionStatus
import cyc.data.domain.VideoDetail
import cyc.data.getDatabase
import kotlinx.coroutines.flow.Flow
import unnamed.AuthStore
import unnamed.WatchHistoryMapper

object CollectionPaging {
    private val defaultConfig = PagingConfig(
        pageSize = 20,
        prefetchDistance = 10,
        enablePlaceholders = false,
        initialLoadSize = 20
    )

    /**
     * Merge local play history into collection VideoDetails.
     */
    private suspend fun attachLocalPlayHistory(
        items: List<VideoDetail>
    ): List<VideoDetail> {
        val session = AuthStore.getInstance().session.value
        // Guest sessions skip the history lookup and get their items back unchanged. Otherwise
        // each item costs one DAO query, and a null user id is queried as -1.
        if (session.isGuest) return items
        return items.map { detail ->
            val historyEntity = getDatabase().watchHistoryDao
                .findLatestForVideo(session.userId ?: -1, detail.videoId.value)
            if (historyEntity != null) {
                detail.copy(playHistory = WatchHistoryMapper.toPlayHistory(historyEntity))
            } else detail
        }
    }

    /**
     * Create a Flow of PagingData for a specific collection status.
     */
    fun createPagedFlow(
        status: CollectionStatus,
        config: PagingConfig = defaultConfig,
        totalCountCallback: (Long) -> Unit = {}
    ): Flow<PagingData<VideoDetail>> {
        return Pager(
            config = config,
            pagingSourceFactory = { CollectionPagingSource(status, totalCountCallback) }
        ).flow
    }

    /**
     * Paging 3 PagingSource for collection list.
     */
    class CollectionPagingSource(
        private val status: CollectionStatus,
        private val totalCountCallback: (Long) -> Unit
    ) : PagingSource<Int, VideoDetail>() {

        /**
         * There is one deduplicator per source instance. A refresh builds a new source through the
         * factory, so its state starts over.
         */
        private val deduplicator = PagingDeduplicator()

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoDetail> {
            return try {
                val page = params.key ?: 1
                // The server expects numeric codes for each status: None -1, Watching 0, Plan 1,
                // Completed 2.
                val collectionStatus = when (status) {
                    CollectionStatus.None -> -1; CollectionStatus.Watching -> 0
                    CollectionStatus.Plan -> 1; CollectionStatus.Completed -> 2
                }
                // A failed Result returns an Error page at once. Exceptions thrown after this
                // point fall to the catch below.
                val response = UserApi.fetchCollections(
                    status = collectionStatus, page = page, pageSize = params.loadSize
                ).getOrElse { return LoadResult.Error(it) }
                // This runs on every successful fetch, before mapping, so the reported total may
                // change between pages.
                totalCountCallback(response.total)

                val items = response.items.map { it.toVideoDetail() }
                val enriched = CollectionPaging.attachLocalPlayHistory(items)

                val deduplicated = deduplicator.dedupe(enriched) { it.videoId }

                // With total 45 and loadSize 20, page 1 checks 20<45 and page 2 checks 40<45, so
                // both get a next key. Page 3 checks 60<45, which fails, so nextKey is null and
                // itemsAfter is 0.
                LoadResult.Page(
                    data = deduplicated,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (page * params.loadSize < response.total) page + 1 else null,
                    itemsBefore = if (page == 1) 0 else LoadResult.Page.COUNT_UNDEFINED,
                    itemsAfter = if (page * params.loadSize < response.total) LoadResult.Page.COUNT_UNDEFINED else 0
                )
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        override val jumpingSupported: Boolean = false

        override val keyReuseSupported: Boolean = true

        override fun getRefreshKey(state: PagingState<Int, VideoDetail>): Int? {
            // Recovers the anchor page's own key: prevKey + 1, or nextKey - 1 on the first page. A
            // lone page with neither key yields null, so the refresh restarts at page 1.
            return state.anchorPosition?.let { anchor ->
                state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                    ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
            }
        }
    }
}
