/*
 * Builds the click handler for caching one episode, choosing between starting a new download and
 * controlling an existing one by the download status captured at construction. invoke launches
 * work in the given scope. When no status exists, a closure checks download credits, builds the
 * request, enqueues it and shows a toast. That closure runs right away if notification permission
 * is granted; otherwise it is parked in pendingDownloadAction and the permission dialog flag is
 * raised. For an existing task, the status picks resume, pause, retry or a notice, and every
 * failure ends in an error toast.
 */
package cyc.feature.player.component.anime

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.requestNotificationPermission
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showToast
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.domain.Episode
import cyc.data.domain.VideoDetail
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.DownloadManagerHolder
import unnamed.ItemKey
import unnamed.mainScope

internal class CacheDownloadAction(
    private val coroutineScope: CoroutineScope,
    private val status: DownloadTaskStatusInfo?,
    private val episodeId: ItemKey,
    private val toastLabel: String,
    private val episode: Episode,
    private val videoDetail: VideoDetail,
    private val episodes: List<Episode>,
    private val originalIndex: Int,
    private val playSourceCode: String,
    private val downloadAdRewardCount: MutableIntState,
    private val isVipUser: State<Boolean>,
    private val adConfirmNeeded: MutableIntState,
    private val adConfirmDeferred: MutableState<CompletableDeferred<Boolean>?>,
    private val adCooldownSeconds: MutableIntState,
    private val isRewardAdFlowActive: MutableState<Boolean>,
    private val isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    private val pendingDownloadAction: MutableState<(() -> Unit)?>,
    private val isPermissionDialogVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            try {
                // A null status means no download task is known for this episode yet, so a fresh
                // request must be enqueued rather than an existing one controlled.
                if (status == null) {
                    // 点击时检查通知权限，未授权时先保存下载操作
                    val launchCacheTask: () -> Unit = {
                        mainScope().launch {
                            try {
                            // The ad and credit states are handed over so the credit check can
                            // drive the reward ad prompt, cooldown and loading dialog;
                            // requiredQuota is 1 because exactly one episode is requested.
                            val hasCredits = ensureDownloadCredits(
                                downloadAdRewardCount = downloadAdRewardCount,
                                isVipUser = isVipUser,
                                adConfirmNeeded = adConfirmNeeded,
                                adConfirmDeferred = adConfirmDeferred,
                                adCooldownSeconds = adCooldownSeconds,
                                isRewardAdFlowActive = isRewardAdFlowActive,
                                isRewardAdLoadingDialogVisible = isRewardAdLoadingDialogVisible,
                                requiredQuota = 1,
                            )
                            if (!hasCredits) {
                                // Without credits the coroutine ends here with no request enqueued
                                // and no toast.
                                return@launch
                            }
                            val downloadRequest = buildDownloadRequest(
                                episode = episode,
                                videoDetail = videoDetail,
                                episodes = episodes,
                                originalIndex = originalIndex,
                                playSourceCode = playSourceCode,
                            )
                            // Enqueueing happens only after the credit check passes, so a download
                            // never starts unpaid.
                            DownloadManagerHolder.getDownloadManager().enqueue(downloadRequest)
                            EventCenter.showToast("准备下载 $toastLabel")
                            } catch (throwable: Throwable) {
                                // This closure runs in its own mainScope coroutine, possibly later
                                // from the permission dialog, so the outer try does not cover it
                                // and it needs its own catch.
                                EventCenter.showErrorToast(throwable.message ?: "操作失败，请稍后重试")
                            }
                        }
                    }
                    if (EventCenter.requestNotificationPermission()) {
                        launchCacheTask()
                    } else {
                        // The closure is kept for later instead of being dropped, and the flag
                        // shows the permission dialog.
                        pendingDownloadAction.value = launchCacheTask
                        isPermissionDialogVisible.value = true
                    }
                } else {
                    when (status) {
                        is DownloadTaskStatusInfo.Pending,
                        is DownloadTaskStatusInfo.Paused,
                            -> {
                            // Pending and paused tasks are resumed by episode key.
                            DownloadManagerHolder.getDownloadManager().resume(episodeId)
                        }

                        is DownloadTaskStatusInfo.Waiting,
                        is DownloadTaskStatusInfo.Running,
                            -> {
                            // Tapping a waiting or running task pauses it, so the same button
                            // toggles.
                            DownloadManagerHolder.getDownloadManager().pause(episodeId)
                        }

                        is DownloadTaskStatusInfo.Failed -> {
                            // A failed task that cannot retry gets an error toast and
                            // return@launch stops further work.
                            if (!status.canRetry) {
                                EventCenter.showErrorToast("该剧集无法继续下载")
                                return@launch
                            }
                            DownloadManagerHolder.getDownloadManager().resume(episodeId)
                            EventCenter.showToast("已重新开始下载 $toastLabel")
                        }

                        is DownloadTaskStatusInfo.Completed -> {
                            EventCenter.showToast("该剧集已缓存")
                        }
                    }
                }
            } catch (throwable: Throwable) {
                // Catches errors from the permission request and status branches, falling back to
                // a generic message when the throwable has none.
                EventCenter.showErrorToast(throwable.message ?: "操作失败，请稍后重试")
            }
        }
    }
}
