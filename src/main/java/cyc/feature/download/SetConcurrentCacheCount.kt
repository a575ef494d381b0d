/*
 * Sets the download manager's concurrency limit, then shows a toast naming the same value.
 */
package cyc.feature.download

import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showToast
import unnamed.DownloadManagerHolder

internal suspend fun setConcurrentCacheCount(value: Int) {
    DownloadManagerHolder.getDownloadManager().setMaxConcurrent(value)
    EventCenter.showToast("已设定同时缓存数量为 $value")
}
