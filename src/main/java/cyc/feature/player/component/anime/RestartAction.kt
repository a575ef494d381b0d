/*
 * Restarts an episode download when invoked as a no-argument callback; the manager call is the
 * same as ResumeAction's, and only the toast texts differ, posted once the coroutine launched on
 * the given scope finishes or fails.
 */
package cyc.feature.player.component.anime

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showInfoToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadManagerHolder
import unnamed.ItemKey

internal class RestartAction(
    private val scope: CoroutineScope,
    private val episodeId: ItemKey,
    private val toastLabel: String,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            runCatching {
                val dm = DownloadManagerHolder.getDownloadManager()
                // Restarting a failed download goes through the same resume call
                dm.resume(episodeId)
                // Reached only when resume returns without throwing.
                EventCenter.showInfoToast("已重新开始下载 $toastLabel")
            }.onFailure {
                // Uses the exception message when present, else a fixed retry-failure text.
                EventCenter.showErrorToast(it.message ?: "重试失败，请稍后重试")
            }
        }
    }
}
