/*
 * Holds the selection, hiding and deletion state for a paged watch-history list and groups the
 * loaded items by how long ago they were played. The pager reports the server total through
 * onTotalCountChanged. The UI then feeds loaded items into removeItems and reads
 * visibleItemsState, which leaves out hidden ids. Selection works in two modes: an explicit
 * selectedIds set, or select-all with an excludedIds set. deleteSelectedHistory sends whichever
 * set is active to the server, hides the affected rows locally, prunes the local database and then
 * resets selection and editing.
 */
package cyc.feature.history

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.resources.Res
import cyc.core.resources.delete_history_failed
import cyc.data.api.UserApi
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import cyc.data.getDatabase
import cyc.data.paging.HistoryPaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.time.Clock
import org.jetbrains.compose.resources.getString
import unnamed.LoggerHolder as AppLogger
import unnamed.HistoryGroup
import unnamed.SessionStore

class HistoryState(val coroutineScope: CoroutineScope) {

    /**
     * The Long total from the pager is clamped into Int range before it is stored, and cachedIn
     * lets collectors within coroutineScope share one paged stream.
     */
    val pagingData: Flow<PagingData<VideoDetail>> =
        HistoryPaging
            .pager { total ->
                onTotalCountChanged(total.coerceIn(0, Int.MAX_VALUE.toLong()).toInt())
            }
            .cachedIn(coroutineScope)

    // -----------------------------
    // 1. 状态管理
    // -----------------------------
    var isEditing by mutableStateOf(false)
        private set

    var isSelectAll by mutableStateOf(false)
        private set

    // 选中的 id 集合
    var selectedIds by mutableStateOf(setOf<VideoId>())
        private set

    // 排除的 id 集合（配合 isSelectAll 使用）
    var excludedIds by mutableStateOf(setOf<VideoId>())
        private set

    // 当前已加载条目的 id 集合
    var allIds by mutableStateOf(setOf<VideoId>())
        private set

    // 已删除、需隐藏的 id 集合
    var hiddenIds by mutableStateOf(setOf<VideoId>())
        private set

    // 总数量
    var totalCount by mutableIntStateOf(0)
        private set

    // -----------------------------
    // 3. 交互方法
    // -----------------------------
    fun onTotalCountChanged(total: Int) {
        totalCount = total
        // When a select-all leaves nothing (for example, a new total of 3 with 3 excluded ids),
        // the selection is dropped so it does not stay active while empty.
        if (isSelectAll && getRemainingCount() == 0) {
            clearSelection()
        }
    }

    /**
     * Select-all tracks only exclusions, so both id sets start empty.
     */
    fun selectAll() {
        isSelectAll = true
        excludedIds = emptySet()
        selectedIds = emptySet()
    }

    fun toggleEditMode() {
        isEditing = !isEditing
        if (!isEditing) {
            clearSelection()
        }
    }

    /**
     * The index argument is wrapped directly as a VideoId. In select-all mode a toggle adds or
     * removes an exclusion instead of a selection.
     */
    fun toggleSelection(index: Int) {
        val videoId = VideoId(index)
        if (isSelectAll) {
            excludedIds =
                if (excludedIds.contains(videoId)) excludedIds - videoId else excludedIds + videoId
            // With totalCount 5, the fifth exclusion leaves nothing selected, so selection falls
            // back to the cleared, non-select-all state.
            if (excludedIds.size >= totalCount) {
                clearSelection()
                return
            }
        } else {
            selectedIds =
                if (selectedIds.contains(videoId)) selectedIds - videoId else selectedIds + videoId
        }
    }

    fun groupHistoryByTime(historyList: List<VideoDetail>): List<HistoryGroup> {
        // Time is handled in whole seconds to match lastPlayedAt.epochSeconds.
        val now = Clock.System.now().toEpochMilliseconds() / 1000
        val oneDay = 86400
        val oneWeek = oneDay * 7

        val grouped = mutableMapOf<HistoryGroupType, MutableList<VideoDetail>>()

        historyList.forEach { history ->
            val playHistory = history.playHistory ?: return@forEach
            val diff = now - playHistory.lastPlayedAt.epochSeconds

            // A diff of 90000 s is at least 86400 but below 172800, so the item is Yesterday. A
            // diff of 700000 s is at least 604800, so it is Earlier.
            val group = when {
                diff < oneDay -> HistoryGroupType.Today
                diff < oneDay * 2 -> HistoryGroupType.Yesterday
                diff < oneWeek -> HistoryGroupType.WithinWeek
                else -> HistoryGroupType.Earlier
            }

            grouped.getOrPut(group) { mutableListOf() }.add(history)
        }

        // Groups come out in the order of HistoryGroupType.entries, and types with no items are
        // skipped.
        return HistoryGroupType.entries.mapNotNull { type ->
            grouped[type]?.let { list ->
                HistoryGroup(
                    type = type,
                    videoDetails = list.sortedByDescending {
                        // Every grouped item has playHistory, so the 0 fallback only satisfies the
                        // nullable chain.
                        it.playHistory?.lastPlayedAt?.epochSeconds ?: 0L
                    }
                )
            }
        }
    }

    fun getRemainingCount(): Int =
        if (isSelectAll) maxOf(totalCount - excludedIds.size, 0) else selectedIds.size

    val isAllSelected: Boolean
        get() = if (isSelectAll) {
            excludedIds.isEmpty() && totalCount > 0
        } else {
            // Outside select-all, the selection counts as complete only when its size matches the
            // server total and every loaded id is in it.
            totalCount > 0 && selectedIds.size == totalCount &&
                    allIds.all { VideoId(it.value) in selectedIds }
        }

    // 按当前加载的条目同步 id 集合，只保留仍存在的 id
    fun removeItems(items: List<VideoDetail>) {
        // Items without playHistory give no id, so they drop out of allIds and cannot survive in
        // any pruned set.
        val removedIdSet = items.mapNotNull { it.toVideoId() }.toSet()
        allIds = removedIdSet
        if (hiddenIds.isNotEmpty()) hiddenIds = hiddenIds intersect removedIdSet
        if (isSelectAll && excludedIds.isNotEmpty()) {
            excludedIds = excludedIds intersect removedIdSet
        }
        if (!isSelectAll && selectedIds.isNotEmpty()) {
            selectedIds = selectedIds intersect removedIdSet
        }
    }

    fun clearSelection() {
        selectedIds = emptySet()
        isSelectAll = false
        excludedIds = emptySet()
    }

    fun deleteSelectedHistory() = coroutineScope.launch {
        // The mode and id set are captured before the suspending request, so selection changes
        // during the request do not alter what is sent or hidden.
        val mIsSelectAll = isSelectAll
        val finalIds = if (mIsSelectAll) excludedIds else selectedIds
        UserApi.deleteHistory(
            history = finalIds,
            isSelectAll = mIsSelectAll
        ).onFailure {
            AppLogger.get().error("HistoryState", "deleteSelectedHistory onFailure $it")
            EventCenter.showErrorToast(
                message = getString(
                    resource = Res.string.delete_history_failed,
                    it.message ?: ""
                )
            )
            return@launch
        }
        // In a select-all with exclusions {3} and loaded ids {1,2,3}, ids {1,2} are hidden. With
        // no exclusions, every loaded id is hidden.
        val removedIds = when {
            !mIsSelectAll -> finalIds
            finalIds.isEmpty() -> allIds
            else -> allIds - finalIds
        }
        if (removedIds.isNotEmpty()) {
            hiddenIds = hiddenIds + removedIds
        }
        // What the server keeps: the excluded ids of a select-all, else all but the deleted.
        totalCount = if (mIsSelectAll) finalIds.size else maxOf(totalCount - finalIds.size, 0)
        removeLocalHistory(finalIds, mIsSelectAll)
        clearSelection()
        isEditing = false
    }

    private suspend fun removeLocalHistory(ids: Set<VideoId>, isSelectAll: Boolean) {
        // Local rows are left untouched when the session has no server id or the id is not
        // positive.
        val serverId = SessionStore.getInstance().serverIdFlow().first() ?: return
        if (serverId <= 0) return
        val idValues = ids.map { it.value }
        val historyDao = getDatabase().watchHistoryDao
        if (isSelectAll) {
            // An empty exclusion set in select-all mode deletes every history row for the user.
            if (idValues.isEmpty()) {
                historyDao.deleteForUser(serverId)
            } else {
                historyDao.deleteExcludingVideos(serverId, idValues)
            }
        } else {
            if (idValues.isEmpty()) return
            historyDao.deleteVideos(serverId, idValues)
        }
    }

    fun isItemHidden(index: Int): Boolean = hiddenIds.contains(VideoId(index))

    fun isItemSelected(index: Int): Boolean =
        if (isSelectAll) !excludedIds.contains(VideoId(index))
        else selectedIds.contains(VideoId(index))

    private companion object {
        // Returns null for items without play history. Otherwise it returns the item's own
        // videoId.
        fun VideoDetail.toVideoId(): VideoId? = playHistory?.let { videoId }

        fun collectVisibleItems(
            lazyPagingItems: LazyPagingItems<VideoDetail>,
            state: HistoryState
        ): List<HistoryGroup> {
            val visibleItems = buildList {
                repeat(lazyPagingItems.itemCount) { index ->
                    val item = lazyPagingItems[index]
                    // Null placeholders from paging, items without play history, and ids hidden
                    // after a delete are all skipped.
                    if (item?.playHistory != null && !state.isItemHidden(item.videoId.value)) {
                        add(item)
                    }
                }
            }
            return state.groupHistoryByTime(visibleItems)
        }
    }

    fun visibleItemsState(lazyPagingItems: LazyPagingItems<VideoDetail>): State<List<HistoryGroup>> =
        derivedStateOf {
            collectVisibleItems(lazyPagingItems, this)
        }
}
