/*
 * Pauses one episode's download when invoked as a no-argument callback, launching the manager call
 * on the given scope so the caller returns immediately, then confirming or reporting failure by
 * toast.
 */
package cyc.feature.player.component.anime

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showInfoToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadManagerHolder
import unnamed.ItemKey

internal class PauseAction(
    private val scope: CoroutineScope,
    private val episodeId: ItemKey,
    private val toastLabel: String,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            runCatching {
                val dm = DownloadManagerHolder.getDownloadManager()
                // Only a pause is requested; unlike the cancel and delete actions, nothing is
                // removed here.
                dm.pause(episodeId)
                EventCenter.showInfoToast("已暂停下载 $toastLabel")
            }.onFailure {
                // Covers failures from both obtaining the manager and pausing; a null message
                // falls back to a fixed hint.
                EventCenter.showErrorToast(it.message ?: "暂停失败，请稍后重试")
            }
        }
    }
}
