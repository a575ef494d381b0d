/*
 * Runs the download panel for one play source's episodes, with the credit and reward-ad rules that
 * gate each download. The page composable gathers the task list, the member flag, the stored
 * credits and the ad cooldown into Compose state. It hands them all to
 * AnimeCacheSelectionItemContent to draw the grid, and shows two ChoiceDialogs and a loading
 * dialog that those states switch on. ensureDownloadCredits talks to the confirm dialog through a
 * CompletableDeferred that it publishes in adConfirmDeferred and clears once answered.
 * rewardAdForCredits is shared by that path and by the header's ad link: it refuses while an ad
 * runs or the cooldown lasts, and after a reward it adds credits and stamps the time.
 */
package cyc.feature.player.component.anime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.RewardAdPlacement
import cyc.core.foundation.event.openNotificationPermissionSettings
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showRewardAdAndAwait
import cyc.core.foundation.event.showToast
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import cyc.data.domain.DownloadRequest
import cyc.data.domain.DownloadTaskStatusInfo
import cyc.data.domain.Episode
import cyc.data.domain.PlaySource
import cyc.data.domain.VideoDetail
import cyc.data.getDatabase
import cyc.feature.download.component.formatFileSize
import cyc.feature.player.component.PlayerRewardAdLoadingDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import unnamed.ColorSchemeLocal
import unnamed.Dialog
import unnamed.DownloadManagerHolder
import unnamed.ItemKey
import unnamed.SecondaryPageHeader
import unnamed.HazeState
import unnamed.Text
import unnamed.Typography
import unnamed.videoDataStore

/** Download credits one watched reward ad grants, and the wait before the next ad. */
private const val CREDITS_PER_AD = 3
/**
 * 60 seconds. The page turns the time left into whole seconds for the header and for
 * rewardAdForCredits' check.
 */
private const val AD_COOLDOWN_MS = 60_000L

/**
 * The cache panel the info tab opens over itself: the episodes of the play source [source] with
 * their download state. Choosing one queues its download (one credit each, unless the user is a
 * member; credits come from reward ads); its task's buttons pause, resume, cancel or delete it.
 */
@Composable
internal fun AnimeCacheSelectionPage(detail: VideoDetail, episodes: List<Episode>, source: PlaySource?, onBack: () -> Unit) {
    val scheme = ColorSchemeLocal.current
    val scope = rememberCoroutineScope()
    // Remembered so recomposition does not make a new flow. The grid starts with no tasks until
    // the first list arrives.
    val tasks by remember { DownloadManagerHolder.getDownloadManager().observeTasks() }.collectAsState(emptyList())
    // Starts false, so the header shows the credit count until the user row arrives through
    // AnimeCacheSelectionCollector.
    val isVipUser = remember {
        val user = getDatabase().userDao.observeUser()
        flow { user.collect(AnimeCacheSelectionCollector(this)) }
    }.collectAsState(false)
    val storedCredits by videoDataStore.downloadCredits.collectAsState()
    // A local copy, overwritten whenever the stored count changes. rewardAdForCredits also writes
    // it directly after a reward.
    val credits = remember { mutableIntStateOf(0) }
    LaunchedEffect(storedCredits) { credits.intValue = storedCredits }
    // Non-zero while ensureDownloadCredits waits for an answer, and then holds the number of
    // credits asked for. The first ChoiceDialog shows exactly then.
    val adConfirmNeeded = remember { mutableIntStateOf(0) }
    val adConfirmDeferred = remember { mutableStateOf<CompletableDeferred<Boolean>?>(null) }
    // The holder of a pending answer is handed to AnimeCacheSelectionDisposable, which runs when
    // the page leaves composition.
    DisposableEffect(Unit) { AnimeCacheSelectionDisposable(adConfirmDeferred) }
    val cooldown = remember { mutableIntStateOf(0) }
    val lastRewardAt by videoDataStore.lastDownloadAdRewardAt.collectAsState()
    // The body runs at least once, then each second until the count reaches 0, and restarts when
    // the reward time changes. For example, rewarded at T and now T+15_000 gives (60_000 − 15_000)
    // / 1000 = 45. At T+59_500 the division truncates to 0 and the loop stops.
    LaunchedEffect(lastRewardAt) {
        do {
            cooldown.intValue = ((lastRewardAt + AD_COOLDOWN_MS - System.currentTimeMillis()) / 1000).toInt().coerceAtLeast(0)
            delay(1000)
        } while (cooldown.intValue > 0)
    }
    val adFlowActive = remember { mutableStateOf(false) }
    val adLoading = remember { mutableStateOf(false) }
    val pendingDownload = remember { mutableStateOf<(() -> Unit)?>(null) }
    val permissionDialog = remember { mutableStateOf(false) }
    // A finished task counts its whole file size, and any other task only the bytes fetched so
    // far.
    val usedBytes = tasks.sumOf { if (it.status is DownloadTaskStatusInfo.Completed) it.fileSize else it.downloadedBytes }
    // Queried again whenever usedBytes changes. It stays null until the first answer, which keeps
    // the footer hidden.
    val storage by produceState<unnamed.StorageUsage?>(null, usedBytes) { value = queryDownloadStorageUsage() }
    val hazeState = remember { HazeState(false) }
    // Tasks are keyed by id so each item can find its own. A missing source becomes an empty code.
    val items = AnimeCacheSelectionItemContent(
        episodes.indices.toList(), episodes, detail, tasks.associateBy { it.id }, scope, scheme, hazeState, isVipUser,
        source?.code.orEmpty(), credits, adConfirmNeeded, adConfirmDeferred, cooldown, adFlowActive, adLoading,
        pendingDownload, permissionDialog,
    )

    Column(Modifier.fillMaxSize().background(scheme.background)) {
        SecondaryPageHeader("缓存番剧", onBack, scheme.textPrimary)
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(if (isVipUser.value) "会员缓存不限次数" else "剩余缓存次数 ${credits.intValue}", color = scheme.textSecondary, style = Typography.styles.caption)
            if (!isVipUser.value) {
                // Members never see the ad link. During the cooldown its label counts down, and a
                // tap still reaches rewardAdForCredits, which shows the wait as a toast.
                Text(
                    if (cooldown.intValue > 0) "${cooldown.intValue} 秒后可再看广告" else "看广告得次数",
                    Modifier.clickable(onClick = WatchAdToAddCreditsAction(scope, adFlowActive, cooldown, adLoading, credits)),
                    color = scheme.primary,
                    style = Typography.styles.caption,
                )
            }
        }
        LazyVerticalGrid(
            GridCells.Fixed(3),
            Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keyed by episode index, so an item keeps its state across task updates.
            items(episodes.size, key = { it }) { items.renderItem(this, it) }
        }
        storage?.let {
            Text(
                "已缓存 ${formatFileSize(usedBytes)}，剩余空间 ${formatFileSize(it.availableBytes)}",
                Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                color = scheme.textTertiary,
                style = Typography.styles.caption,
            )
        }
    }
    // Either answer completes the pending deferred. ensureDownloadCredits' finally resets
    // adConfirmNeeded, which hides the dialog.
    ChoiceDialog(
        visible = adConfirmNeeded.intValue > 0,
        message = "缓存次数不足，观看一次广告可获得 $CREDITS_PER_AD 次缓存",
        confirm = "看广告",
        onConfirm = { adConfirmDeferred.value?.complete(true) },
        onDismiss = { adConfirmDeferred.value?.complete(false) },
        scheme = scheme,
    )
    // "去开启" only opens settings and leaves the pending download unrun. "直接缓存" runs it once and
    // clears it.
    ChoiceDialog(
        visible = permissionDialog.value,
        message = "开启通知后可在通知栏查看缓存进度",
        confirm = "去开启",
        dismiss = "直接缓存",
        onConfirm = {
            permissionDialog.value = false
            EventCenter.openNotificationPermissionSettings()
        },
        onDismiss = {
            permissionDialog.value = false
            pendingDownload.value?.invoke()
            pendingDownload.value = null
        },
        scheme = scheme,
    )
    // Bound to the flag that rewardAdForCredits raises for the whole ad flow and lowers in its
    // finally.
    PlayerRewardAdLoadingDialog(visible = adLoading.value)
}

/** A question with two answers. */
@Composable
private fun ChoiceDialog(
    visible: Boolean,
    message: String,
    confirm: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    scheme: ColorScheme,
    dismiss: String = "取消",
) = Dialog(visible = visible, onDismissRequest = onDismiss, isLoading = false) { _ ->
    Column(Modifier.widthIn(max = 320.dp).background(scheme.surface).padding(24.dp), horizontalAlignment = Alignment.End) {
        Text(message, Modifier.fillMaxWidth(), color = scheme.textPrimary, style = Typography.styles.body)
        Row(Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            Text(dismiss, Modifier.clickable(onClick = onDismiss), color = scheme.textSecondary, style = Typography.styles.label)
            Text(confirm, Modifier.clickable(onClick = onConfirm), color = scheme.primary, style = Typography.styles.label)
        }
    }
}

/** The title an episode shows in the panel: its name, or its number when it has none. */
internal fun episodeDisplayTitle(episode: Episode, index: Int): String = episode.name.ifBlank { "第${index + 1}集" }

/** How the toasts name an episode's task: the video and the episode. */
internal fun episodeTaskName(episode: Episode, videoName: String, index: Int): String = "$videoName ${episodeDisplayTitle(episode, index)}"

/**
 * A tap on an episode of the panel: [CacheDownloadAction] with the page's state holders.
 */
internal fun handleCacheEpisodeClick(
    coroutineScope: CoroutineScope,
    status: DownloadTaskStatusInfo?,
    key: ItemKey,
    taskName: String,
    episode: Episode,
    detail: VideoDetail,
    episodes: List<Episode>,
    index: Int,
    playSourceCode: String,
    downloadAdRewardCount: MutableIntState,
    isVipUser: State<Boolean>,
    adConfirmNeeded: MutableIntState,
    adConfirmDeferred: MutableState<CompletableDeferred<Boolean>?>,
    adCooldownSeconds: MutableIntState,
    isRewardAdFlowActive: MutableState<Boolean>,
    isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    pendingDownloadAction: MutableState<(() -> Unit)?>,
    isPermissionDialogVisible: MutableState<Boolean>,
) = CacheDownloadAction(
    coroutineScope, status, key, taskName, episode, detail, episodes, index, playSourceCode, downloadAdRewardCount,
    isVipUser, adConfirmNeeded, adConfirmDeferred,
    adCooldownSeconds, isRewardAdFlowActive, isRewardAdLoadingDialogVisible,
    pendingDownloadAction, isPermissionDialogVisible,
)()

/** The download of [episode] on the play source [playSourceCode]: its address, parsed later when it is a play page. */
internal fun buildDownloadRequest(
    episode: Episode,
    videoDetail: VideoDetail,
    episodes: List<Episode>,
    originalIndex: Int,
    playSourceCode: String,
): DownloadRequest {
    // A Direct address is downloaded as given. A Resolvable one sends its ticket address and sets
    // needParse, so the real media address is found later.
    val reference = episode.urlReference
    return DownloadRequest(
        id = ItemKey(videoDetail.videoId, originalIndex),
        episodeName = episodeDisplayTitle(episode, originalIndex),
        videoTitle = videoDetail.name,
        coverUrl = videoDetail.coverUrl,
        sourceCode = playSourceCode,
        downloadUrl = when (reference) {
            is Episode.UrlReference.Direct -> reference.url
            is Episode.UrlReference.Resolvable -> reference.ticketUrl
        },
        needParse = reference is Episode.UrlReference.Resolvable,
        videoDetail = videoDetail,
        allEpisodes = episodes.map { it.name },
    )
}

/**
 * Spends [requiredQuota] download credits (a member needs none). Short of them, asks whether to
 * watch a reward ad for more, and spends them if the ad rewarded.
 */
internal suspend fun ensureDownloadCredits(
    downloadAdRewardCount: MutableIntState,
    isVipUser: State<Boolean>,
    adConfirmNeeded: MutableIntState,
    adConfirmDeferred: MutableState<CompletableDeferred<Boolean>?>,
    adCooldownSeconds: MutableIntState,
    isRewardAdFlowActive: MutableState<Boolean>,
    isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    requiredQuota: Int,
): Boolean {
    // A member never spends credits. Otherwise a true answer from consumeDownloadCredits ends
    // here, and the ad offer is skipped.
    if (isVipUser.value || videoDataStore.consumeDownloadCredits(requiredQuota)) return true
    val answer = CompletableDeferred<Boolean>()
    // The deferred is published before the quota, so the dialog never shows without something to
    // complete.
    adConfirmDeferred.value = answer
    adConfirmNeeded.intValue = requiredQuota
    // The finally also runs if the coroutine is cancelled while waiting, so the dialog cannot stay
    // open after the page's scope ends.
    val confirmed = try {
        answer.await()
    } finally {
        adConfirmNeeded.intValue = 0
        adConfirmDeferred.value = null
    }
    // Short-circuits in order: a declined offer shows no ad, an ad without reward spends nothing,
    // and only after a reward is consumption tried again.
    return confirmed &&
        rewardAdForCredits(isRewardAdFlowActive, adCooldownSeconds, isRewardAdLoadingDialogVisible, downloadAdRewardCount) &&
        videoDataStore.consumeDownloadCredits(requiredQuota)
}

/** Shows a reward ad for download credits, unless one is showing or the wait after the last one runs. */
internal fun watchAdToAddCredits(
    coroutineScope: CoroutineScope,
    isRewardAdFlowActive: MutableState<Boolean>,
    adCooldownSeconds: MutableIntState,
    isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    downloadAdRewardCount: MutableIntState,
) {
    // Launched so the click handler returns at once; the toast appears only when credits were
    // really added.
    coroutineScope.launch {
        if (rewardAdForCredits(isRewardAdFlowActive, adCooldownSeconds, isRewardAdLoadingDialogVisible, downloadAdRewardCount)) {
            EventCenter.showToast("已获得 $CREDITS_PER_AD 次缓存")
        }
    }
}

/** The reward ad's flow: true when the ad rewarded and the credits were added. */
private suspend fun rewardAdForCredits(
    isRewardAdFlowActive: MutableState<Boolean>,
    adCooldownSeconds: MutableIntState,
    isRewardAdLoadingDialogVisible: MutableState<Boolean>,
    downloadAdRewardCount: MutableIntState,
): Boolean {
    // A second tap while an ad is running is ignored without a toast.
    if (isRewardAdFlowActive.value) return false
    if (adCooldownSeconds.intValue > 0) {
        EventCenter.showToast("请 ${adCooldownSeconds.intValue} 秒后再试")
        return false
    }
    // Both flags go up before the ad is requested, and the finally lowers them on every exit,
    // including cancellation.
    isRewardAdFlowActive.value = true
    isRewardAdLoadingDialogVisible.value = true
    // Set only by the reward callback. An ad closed early, or one that failed, leaves it false.
    var rewarded = false
    try {
        EventCenter.showRewardAdAndAwait(RewardAdPlacement.VideoDownload) { rewarded = true }
    } catch (e: CancellationException) {
        // No ad: the SDK's answer comes as the cancellation's message; leaving the page ends quietly.
        if (!currentCoroutineContext().isActive) throw e
        // With no message from the cancellation, a generic load-failure text is shown.
        EventCenter.showErrorToast(e.message ?: "广告加载失败")
    } finally {
        isRewardAdLoadingDialogVisible.value = false
        isRewardAdFlowActive.value = false
    }
    if (!rewarded) return false
    // Credits are added, and then the reward time is stamped; the page's countdown is keyed on
    // that stored time.
    videoDataStore.addDownloadCredits(CREDITS_PER_AD)
    videoDataStore.setLastDownloadAdRewardAt(System.currentTimeMillis())
    // The page's counter is set from the stored total, so the header shows the new count right
    // away.
    downloadAdRewardCount.intValue = videoDataStore.downloadCredits.value
    return true
}
