/*
 * Deletes an episode's cached download when invoked as a no-argument callback, using the same
 * removal call as CancelAction but confirming with a notice toast instead of an info toast.
 */
package cyc.feature.player.component.anime

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showNoticeToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadManagerHolder
import unnamed.ItemKey

internal class DeleteFileAction(
    private val scope: CoroutineScope,
    private val episodeId: ItemKey,
    private val toastLabel: String,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            runCatching {
                val dm = DownloadManagerHolder.getDownloadManager()
                // The files go along with the download entry; if this throws, the notice is
                // skipped.
                dm.removeDownload(id = episodeId, deleteFiles = true)
                EventCenter.showNoticeToast("已删除缓存文件 $toastLabel")
            }.onFailure {
                // Shows the exception's own message when it has one, otherwise a fixed failure
                // hint.
                EventCenter.showErrorToast(it.message ?: "删除失败，请稍后重试")
            }
        }
    }
}
