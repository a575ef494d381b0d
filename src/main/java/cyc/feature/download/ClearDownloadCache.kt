/*
 * Deletes the chosen download tasks and reports the result with a toast. Active and completed keys
 * go to separate deleteTasks calls with different flags, both inside one runCatching, so a failure
 * in the first call skips the second.
 */
package cyc.feature.download

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showToast
import unnamed.DownloadManagerHolder
import unnamed.ItemKey
import unnamed.SelectionManager

suspend fun clearDownloadCache(
    activeIds: List<ItemKey>,
    completedIds: List<ItemKey>,
    count: Int,
    manageState: SelectionManager
) {
    val result = runCatching {
        if (activeIds.isNotEmpty()) {
            DownloadManagerHolder.getDownloadManager().let {
                it.deleteTasks(activeIds, false)
            }
        }
        if (completedIds.isNotEmpty()) {
            DownloadManagerHolder.getDownloadManager().let {
                it.deleteTasks(completedIds, true)
            }
        }
    }
    // On success, edit mode is left. On failure it stays on, and the exception message is shown,
    // or the fallback text when the message is null or blank.
    if (result.isSuccess) {
        if (count > 0) {
            EventCenter.showToast("已删除${count}个缓存")
        }
        manageState.exitEditMode()
    }
    result.exceptionOrNull()?.let { it ->
        EventCenter.showToast(it.message.takeUnless { it.isNullOrBlank() } ?: "删除缓存失败")
    }
}
