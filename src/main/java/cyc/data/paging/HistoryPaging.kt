package cyc.data.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import cyc.data.api.UserApi
import cyc.data.api.dto.HistoryItemDto
import cyc.data.domain.CollectionStatus
import cyc.data.domain.PlayHistory
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import cyc.data.getDatabase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Instant
import kotlinx.coroutines.flow.Flow
import unnamed.AuthStore
import unnamed.ProductionInfo
import unnamed.VideoMetadata
import unnamed.VideoStatistics

/**
 * The signed-in user's watch history over the server and the local watch_history table: the local
 * rows the server lacks are sent up when the list loads from its start, then the server's history,
 * which then holds both, is paged.
 */
object HistoryPaging {
    private val defaultConfig = PagingConfig(pageSize = 20, prefetchDistance = 10, enablePlaceholders = false, initialLoadSize = 20)

    fun pager(config: PagingConfig = defaultConfig, totalCountCallback: (Long) -> Unit = {}): Flow<PagingData<VideoDetail>> =
        Pager(config = config, pagingSourceFactory = { HistoryPagingSource(totalCountCallback) }).flow

    /** Sends each unsynced local row to the server and marks it synced; a row that fails stays for the next time. */
    suspend fun uploadUnsynced() {
        val session = AuthStore.getInstance().session.value
        val userId = session.userId?.takeUnless { session.isGuest } ?: return
        val dao = getDatabase().watchHistoryDao
        for (row in dao.queryUnsynced(userId)) {
            UserApi.uploadHistory(row).onSuccess { dao.markSynced(userId, row.videoId.value, row.episodeIndex, row.sourceCode) }
        }
    }

    /** A server history entry as the list shows it: the video and where it was left. */
    private fun HistoryItemDto.toVideoDetail() = VideoDetail(
        videoId = VideoId(videoId), name = videoTitle, coverUrl = coverUrl, description = null,
        remarks = videoSectionName, episodeCount = episodeCount, categories = emptyList(), tags = emptyList(),
        production = ProductionInfo(), metadata = VideoMetadata(), rating = null, playSources = emptyList(),
        statistics = VideoStatistics(), collectionStatus = CollectionStatus.None, updatedAt = Duration.ZERO,
        playHistory = PlayHistory(watchTime.milliseconds, totalTime.milliseconds, videoSectionIndex, playerCode, Instant.fromEpochMilliseconds(lastPlayTime)),
    )

    class HistoryPagingSource(private val totalCountCallback: (Long) -> Unit) : PagingSource<Int, VideoDetail>() {
        private val deduplicator = PagingDeduplicator()

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoDetail> = try {
            val page = params.key ?: 1
            if (page == 1) uploadUnsynced()
            val response = UserApi.fetchHistory(page, params.loadSize).getOrThrow()
            val total = response.pager?.total ?: response.list.size.toLong()
            totalCountCallback(total)
            val items = response.list.mapNotNull { it?.toHistoryItem()?.toVideoDetail() }
            LoadResult.Page(
                data = deduplicator.dedupe(items) { it.videoId },
                prevKey = if (page == 1) null else page - 1,
                nextKey = if (page * params.loadSize < total) page + 1 else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        override fun getRefreshKey(state: PagingState<Int, VideoDetail>): Int? = null
    }
}
