/*
 * Builds the player page around one player created at the saved speed and a retained PlayerStore.
 * A retained PlayerControlsStore is handed that store, an orientation helper and a cast controller
 * on every composition. Orientation picks the layout: in landscape the video fills the screen, in
 * portrait a 16:9 video sits above PlayerTabs. Three helpers read the same store:
 * MediaNotification mirrors it into a notification, PictureInPicture enters picture-in-picture
 * when the user leaves during playback, and SupportPrompt counts openings and may offer a reward
 * ad. playerEntries maps both player routes onto this page.
 */
package cyc.feature.player

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation3.runtime.EntryProviderScope
import androidx.navigation3.runtime.NavKey
import unnamed.ColorSchemeLocal
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.RewardAdPlacement
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showRewardAdAndAwait
import cyc.core.foundation.util.AsyncState
import cyc.core.player.internal.MpvPlayer
import cyc.core.player.internal.MpvPlayerView
import cyc.core.player.rememberPlayer
import cyc.core.ui.retained.rememberRetained
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import cyc.feature.player.cast.AndroidCastController
import cyc.feature.player.component.PlayerRewardAdLoadingDialog
import cyc.feature.player.component.PlayerSupportDialog
import cyc.feature.player.component.video.AndroidMediaNotificationController
import cyc.feature.player.component.video.AndroidPictureInPictureController
import cyc.feature.player.component.video.PlayerControls
import cyc.feature.player.component.video.PlayerControlsStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.CastController
import unnamed.MediaNotificationState
import unnamed.ScreenOrientation
import unnamed.videoDataStore

/**
 * The player page of Route.Player.Online and Route.Player.Offline: the video with its controls (the
 * whole screen in landscape), the media notification and picture-in-picture bound to the player
 * while the page shows, and the support prompt. [episodeIndex] -1 lets the watch history choose.
 */
@Composable
fun PlayerScreen(videoId: VideoId, offline: Boolean = false, episodeIndex: Int = -1) {
    // The cast is unchecked; the page needs a ComponentActivity for the user-leave-hint listeners
    // used by PictureInPicture.
    val activity = LocalActivity.current as ComponentActivity
    val savedSpeed by videoDataStore.rate.collectAsState()
    // The speed collected from the data store is passed to rememberPlayer here.
    val player = rememberPlayer(speed = savedSpeed)
    // The arguments are read only inside the factory, so they take effect when the retained store
    // is created.
    val store = rememberRetained { PlayerStore(player, videoId, offline, episodeIndex) }
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // The starting full-screen state comes from the orientation at creation; later turns are
    // handled by the effect below.
    val controls = rememberRetained { PlayerControlsStore(initialFullscreen = isLandscape, tabletLayout = false) }
    // These fields are set again on every composition; remember(activity) gives a new orientation
    // helper only when the activity changes.
    controls.playerStore = store
    controls.screenOrientation = remember(activity) { ScreenOrientation(activity) }
    controls.castController = rememberRetained(onRelease = CastController::release) { AndroidCastController() }
    // Turning the device switches the layout, and full screen on or off with it.
    LaunchedEffect(isLandscape) {
        controls.screenOrientation.onConfigurationChanged(configuration)
        // Full screen is toggled only when it disagrees with the orientation, so a rerun with
        // matching states changes nothing.
        if (isLandscape != controls.isFullscreen()) controls.toggleFullscreen()
    }
    val pip = remember(activity) { AndroidPictureInPictureController(activity) }
    MediaNotification(store)
    PictureInPicture(activity, pip, store)

    Column(Modifier.fillMaxSize().background(Color.Black)) {
        val videoModifier = if (isLandscape) Modifier.fillMaxSize() else Modifier.statusBarsPadding().fillMaxWidth().aspectRatio(16f / 9f)
        // The bounds are reported on each layout, so the picture-in-picture source rectangle
        // follows where the video sits in the window.
        Box(videoModifier.onGloballyPositioned { pip.updateSourceRect(it.boundsInWindow()) }) {
            // The cast assumes rememberPlayer returns an MpvPlayer.
            MpvPlayerView(player as MpvPlayer, Modifier.fillMaxSize())
            // Order in the Box sets the stacking: the video is at the bottom, the danmaku over it
            // and the controls on top.
            PlayerDanmaku(store)
            PlayerControls(controls, isTablet = false, isLocked = false)
        }
        // weight(1f) gives the tabs all the height left under the 16:9 video.
        if (!isLandscape) PlayerTabs(store, controls, Modifier.weight(1f).background(ColorSchemeLocal.current.background))
    }
    SupportPrompt()
}

/** The media notification follows the episode and the player's state while the page shows. */
@Composable
private fun MediaNotification(store: PlayerStore) {
    val context = LocalContext.current
    // The controller is given the application context, not the activity context.
    val notification = remember(context) { AndroidMediaNotificationController(context.applicationContext) }
    // The controller is released when this composable leaves the composition.
    DisposableEffect(notification) { onDispose(notification::release) }
    val player = store.player
    LaunchedEffect(notification) {
        // snapshotFlow re-reads these state values and emits a new state whenever one changes;
        // until the detail is a Success it emits null, which collect skips. The title is the
        // current episode's name, or the show's name when there is none.
        snapshotFlow {
            val detail = (store.videoDetail as? AsyncState.Success)?.value ?: return@snapshotFlow null
            MediaNotificationState(
                title = store.episodes.getOrNull(store.currentEpisodeIndex)?.name ?: detail.name,
                subtitle = detail.name,
                coverUrl = detail.coverUrl,
                isPlaying = !player.isPaused.value,
                canPrevious = store.hasPrevious,
                canNext = store.hasNext,
                position = kotlin.time.Duration.ZERO,
                duration = player.duration.value,
                playbackSpeed = player.speed.floatValue,
            )
        }.collect { state ->
            state ?: return@collect
            // The position is taken when the state changes, not on every tick of playback.
            notification.update(
                state.copy(position = player.currentPosition.value),
                player::play, player::pause, store::playPrevious, store::playNext, player::seekTo,
            )
        }
    }
}

/** Picture-in-picture: entered when the user leaves the app while the video plays; its buttons play and pause. */
@Composable
private fun PictureInPicture(activity: ComponentActivity, pip: AndroidPictureInPictureController, store: PlayerStore) {
    val player = store.player
    // isPlaying is read during composition, so a play or pause change restarts the effect with new
    // callbacks.
    val isPlaying = !player.isPaused.value
    LaunchedEffect(pip, isPlaying) { pip.setPlaybackCallbacks(isPlaying, player::play, player::pause) }
    DisposableEffect(pip) {
        pip.updateAspectRatio(16f / 9f)
        pip.registerListeners()
        // Leaving the app while the video is paused does not enter picture-in-picture.
        val onLeave = Runnable { if (!player.isPaused.value) pip.enterPip() }
        activity.addOnUserLeaveHintListener(onLeave)
        onDispose {
            // The listener and the pip listeners registered above are removed together when the
            // page leaves.
            activity.removeOnUserLeaveHintListener(onLeave)
            pip.unregisterListeners()
        }
    }
}

/**
 * Every fifth opening of the player, unless ads are off, asks the user to support the app by
 * watching a reward ad; the ad's answer shows as a toast when there is none.
 */
@Composable
private fun SupportPrompt() {
    var openCount by remember { mutableStateOf(0) }
    var visible by remember { mutableStateOf(false) }
    var adLoading by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        // The increment runs once each time this enters the composition. A returned count of 10
        // gives 10 % 5 == 0, so the prompt shows if the ad-free time has already passed.
        openCount = videoDataStore.incrementPlayerPageOpenCount()
        visible = openCount % SUPPORT_PROMPT_INTERVAL == 0 &&
            videoDataStore.currentAdFreeExpiresAt() < System.currentTimeMillis()
    }
    PlayerSupportDialog(
        visible = visible,
        onDismissRequest = { visible = false },
        onAction = {
            visible = false
            adLoading = true
            scope.launch {
                try {
                    // The reward callback is empty; only a failure is acted on here.
                    EventCenter.showRewardAdAndAwait(RewardAdPlacement.PlayerSupport) {}
                } catch (e: CancellationException) {
                    // No ad (the SDK's answer comes as the cancellation's message); leaving the page ends quietly.
                    if (!isActive) throw e
                    EventCenter.showErrorToast(e.message ?: "广告加载失败")
                } finally {
                    // The loading dialog is cleared on success, on failure and on cancellation
                    // alike.
                    adLoading = false
                }
            }
        },
        count = openCount,
    )
    PlayerRewardAdLoadingDialog(visible = adLoading)
}

/**
 * The prompt can show on every fifth opening of the page.
 */
private const val SUPPORT_PROMPT_INTERVAL = 5

/** The player's routes: an online video, or a downloaded episode. */
fun EntryProviderScope<NavKey>.playerEntries() {
    // Online videos use the defaults: not offline, and episode -1, so the watch history picks the
    // episode.
    entry<Route.Player.Online> { PlayerScreen(it.videoId) }
    entry<Route.Player.Offline> { PlayerScreen(it.videoId, offline = true, episodeIndex = it.episodeIndex) }
}
