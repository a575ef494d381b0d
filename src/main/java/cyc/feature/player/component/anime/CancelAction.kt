/*
 * Cancels one episode's download when invoked as a no-argument callback, removing it through the
 * shared download manager in a coroutine on the given scope and reporting the outcome by toast.
 */
package cyc.feature.player.component.anime

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showInfoToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadManagerHolder
import unnamed.ItemKey

/**
 * Implementing () -> Unit lets an instance be passed wherever a plain callback is expected;
 * toastLabel appears only in the success toast, never in the error toast.
 */
internal class CancelAction(
    private val scope: CoroutineScope,
    private val episodeId: ItemKey,
    private val toastLabel: String,
) : () -> Unit {
    /**
     * Returns at once, because the work runs in a coroutine launched on the caller's scope and is
     * tied to that scope's lifetime.
     */
    override fun invoke() {
        scope.launch {
            runCatching {
                val dm = DownloadManagerHolder.getDownloadManager()
                // deleteFiles = true asks the manager to drop the downloaded files along with the
                // entry; the success toast appears only if this returns without throwing.
                dm.removeDownload(id = episodeId, deleteFiles = true)
                EventCenter.showInfoToast("已取消下载 $toastLabel")
            }.onFailure {
                // Failures from fetching the manager or from removal both end up here; a null
                // message falls back to a fixed retry hint.
                EventCenter.showErrorToast(it.message ?: "取消失败，请稍后重试")
            }
        }
    }
}
