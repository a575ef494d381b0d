/*
 * Resumes an episode's download when invoked as a no-argument callback, running the manager call
 * in a coroutine on the given scope and reporting the result by toast.
 */
package cyc.feature.player.component.anime

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showInfoToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadManagerHolder
import unnamed.ItemKey

internal class ResumeAction(
    private val scope: CoroutineScope,
    private val episodeId: ItemKey,
    private val toastLabel: String,
) : () -> Unit {
    /**
     * Returns before the work finishes, so repeated taps each launch their own resume call.
     */
    override fun invoke() {
        scope.launch {
            runCatching {
                val dm = DownloadManagerHolder.getDownloadManager()
                dm.resume(episodeId)
                EventCenter.showInfoToast("已恢复下载 $toastLabel")
            }.onFailure {
                // Any throwable from obtaining the manager or resuming lands here; a null message
                // falls back to a fixed hint.
                EventCenter.showErrorToast(it.message ?: "恢复失败，请稍后重试")
            }
        }
    }
}
