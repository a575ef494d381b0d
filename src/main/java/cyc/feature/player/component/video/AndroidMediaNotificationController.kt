/*
 * Publishes an Android MediaSession and a media-style notification that mirror the playback state
 * passed to update, and routes transport commands back to the callbacks supplied with it. Commands
 * arrive by two paths: the session callback, which carries system media controls, and
 * MediaNotificationActionDispatcher, which carries notification button intents. Both paths lead to
 * the current callbacks field or to stopPlayback. A stop sets a flag that keeps the notification
 * hidden until an update reports playing again. Cover art loads off the main thread through Coil
 * and, if its URL is still current, republishes the metadata and notification from the last stored
 * state; release cancels that work, detaches the listener and frees the session.
 */
package cyc.feature.player.component.video

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Build

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.toBitmap

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.MediaNotificationActionDispatcher
import unnamed.MediaNotificationCallbacks
import unnamed.MediaNotificationController
import unnamed.MediaNotificationState

/**
 * Android 媒体通知控制器。
 *
 * - 创建通知频道
 * - 使用 MediaSession 绑定媒体信息
 * - 根据播放状态构建通知控件
 */
class AndroidMediaNotificationController(
    private val context: Context,
) : MediaNotificationController {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val mediaSession = MediaSession(context, "CycMediaSession")
    /**
     * SupervisorJob keeps one failed cover load from cancelling the scope, and Main.immediate
     * makes cover results resume on the main thread before they touch the fields.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Held once so the same object is registered in init and later cleared in release.
     */
    private val actionCallback: (MediaNotificationAction) -> Unit = ::dispatchAction
    /**
     * Last state from update, or null after dismiss; dispatchAction reads it to decide the
     * play/pause toggle, and the cover job reads it to republish.
     */
    private var mediaState: MediaNotificationState? = null
    /**
     * Replaced on every update, so session and notification commands invoke whichever callbacks
     * were set last.
     */
    private var callbacks: MediaNotificationCallbacks = MediaNotificationCallbacks()
    /**
     * URL of the cover that is loaded or loading; compared to skip reloads and to drop stale
     * results.
     */
    private var coverUrl: String? = null
    private var coverBitmap: Bitmap? = null
    private var coverJob: Job? = null
    /**
     * Set by stopPlayback and cleared only by an update with isPlaying true; while it is set,
     * nothing posts the notification.
     */
    private var stopRequested: Boolean = false

    init {
        createNotificationChannel()
        // These callbacks read the callbacks field at call time, so they follow later updates; a
        // session stop goes through stopPlayback rather than a caller callback.
        mediaSession.setCallback(object : MediaSession.Callback() {
            override fun onPlay() {
                callbacks.onPlay()
            }

            override fun onPause() {
                callbacks.onPause()
            }

            override fun onStop() {
                stopPlayback()
            }

            override fun onSkipToPrevious() {
                callbacks.onPrevious()
            }

            override fun onSkipToNext() {
                callbacks.onNext()
            }

            // The session reports the position in milliseconds; it is converted to a Duration.
            override fun onSeekTo(pos: Long) {
                callbacks.onSeekTo(pos.milliseconds)
            }
        })
        MediaNotificationActionDispatcher.setActionListener(actionCallback)
    }

    override fun update(
        state: MediaNotificationState,
        onPlay: () -> Unit,
        onPause: () -> Unit,
        onPrevious: () -> Unit,
        onNext: () -> Unit,
        onSeekTo: (Duration) -> Unit,
    ) {
        callbacks = MediaNotificationCallbacks(
            onPlay = onPlay,
            onPause = onPause,
            onPrevious = onPrevious,
            onNext = onNext,
            onSeekTo = onSeekTo,
        )
        // Runs before the metadata is built, so a changed URL drops the old bitmap and the old art
        // is not published with the new title.
        updateCover(state.coverUrl)
        mediaState = state
        // The session is activated and updated even when the notification is suppressed below, so
        // system controls still reflect the state.
        mediaSession.isActive = true
        mediaSession.setMetadata(createMetadata(state))
        mediaSession.setPlaybackState(createPlaybackState(state))
        // After a Stop, updates with isPlaying false keep cancelling the notification; the first
        // playing update clears the flag and posts it again.
        if (state.isPlaying) {
            stopRequested = false
        }
        if (stopRequested) {
            notificationManager.cancel(MEDIA_NOTIFICATION_ID)
            return
        }
        if (!canPostNotifications()) {
            return
        }
        notifyIfAllowed(state)
    }

    /**
     * Leaves the session stopped with only PLAY enabled; the cover fields and stopRequested are
     * kept, so a later update with the same URL reuses the bitmap.
     */
    override fun dismiss() {
        mediaState = null
        mediaSession.setPlaybackState(createIdlePlaybackState())
        mediaSession.isActive = false
        notificationManager.cancel(MEDIA_NOTIFICATION_ID)
    }

    /**
     * 释放 MediaSession 资源。
     */
    fun release() {
        // The session is released last because dismiss still writes to it.
        dismiss()
        coverJob?.cancel()
        scope.cancel()
        MediaNotificationActionDispatcher.clearActionListener(actionCallback)
        mediaSession.release()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            MEDIA_NOTIFICATION_CHANNEL_ID,
            MEDIA_NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            setShowBadge(false)
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Play, pause, stop and seek are always offered; previous and next are added only when
     * allowed. Example: canPrevious false and canNext true gives the base mask plus
     * ACTION_SKIP_TO_NEXT.
     */
    private fun createPlaybackState(state: MediaNotificationState): PlaybackState {
        val baseActions = PlaybackState.ACTION_PLAY_PAUSE or
            PlaybackState.ACTION_PLAY or
            PlaybackState.ACTION_PAUSE or
            PlaybackState.ACTION_STOP or
            PlaybackState.ACTION_SEEK_TO
        val previousActions = if (state.canPrevious) {
            baseActions or PlaybackState.ACTION_SKIP_TO_PREVIOUS
        } else {
            baseActions
        }
        val actions = if (state.canNext) {
            previousActions or PlaybackState.ACTION_SKIP_TO_NEXT
        } else {
            previousActions
        }
        val playbackState = if (state.isPlaying) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED
        val position = state.position.inWholeMilliseconds.coerceAtLeast(0)
        // Speed is 0 while paused so the reported position does not advance; while playing,
        // progress moves at playbackSpeed.
        val speed = if (state.isPlaying) state.playbackSpeed else 0f
        return PlaybackState.Builder()
            .setActions(actions)
            .setState(playbackState, position, speed)
            .build()
    }

    private fun createIdlePlaybackState(): PlaybackState {
        return PlaybackState.Builder()
            .setActions(PlaybackState.ACTION_PLAY)
            .setState(PlaybackState.STATE_STOPPED, 0, 0f)
            .build()
    }

    /**
     * Art keys are set only once a cover bitmap has loaded; a negative duration is reported as 0.
     */
    private fun createMetadata(state: MediaNotificationState): MediaMetadata {
        val builder = MediaMetadata.Builder()
            .putString(MediaMetadata.METADATA_KEY_TITLE, state.title)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, state.subtitle)
        coverBitmap?.let { bitmap ->
            builder.putBitmap(MediaMetadata.METADATA_KEY_ART, bitmap)
            builder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, bitmap)
        }
        return builder
            .putLong(MediaMetadata.METADATA_KEY_DURATION, state.duration.inWholeMilliseconds.coerceAtLeast(0))
            .build()
    }

    /**
     * The same URL returns early and keeps the bitmap and any running load. Otherwise the old load
     * is cancelled and the bitmap cleared; a blank URL leaves no cover. Example: switching from
     * "a" to "b" cancels the load for "a".
     */
    private fun updateCover(nextCoverUrl: String) {
        if (coverUrl == nextCoverUrl) return
        coverUrl = nextCoverUrl
        coverBitmap = null
        coverJob?.cancel()
        if (nextCoverUrl.isBlank()) return
        coverJob = scope.launch {
            val bitmap = loadCoverBitmap(nextCoverUrl)
            // 封面地址已变化时丢弃过期结果
            if (coverUrl != nextCoverUrl) return@launch
            coverBitmap = bitmap
            // After dismiss the bitmap is still kept, but nothing is republished.
            val latestState = mediaState ?: return@launch
            mediaSession.setMetadata(createMetadata(latestState))
            notifyIfAllowed(latestState)
        }
    }

    /**
     * Requests a 512-pixel image; any non-success result yields null, so a failed load leaves no
     * art.
     */
    private suspend fun loadCoverBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(MEDIA_NOTIFICATION_COVER_SIZE)
            .build()
        val result = SingletonImageLoader.get(context).execute(request)
        (result as? SuccessResult)?.image?.toBitmap()
    }

    /**
     * The three actions are added in the order previous, play/pause, next, and the compact view
     * indices 0, 1, 2 refer to that order. The notification is ongoing only while playing, so a
     * paused one can be swiped away, and the swipe sends Stop.
     */
    private fun buildNotification(state: MediaNotificationState): Notification {
        val playPauseAction = createAction(
            if (state.isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
            if (state.isPlaying) "暂停" else "播放",
            MediaNotificationAction.PlayPause,
        )
        val builder = Notification.Builder(context, MEDIA_NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(state.title)
            .setContentText(state.subtitle)
            .setLargeIcon(coverBitmap)
            .setContentIntent(createContentIntent())
            .setDeleteIntent(MediaNotificationActionReceiver.createPendingIntent(context, MediaNotificationAction.Stop))
            .setCategory(Notification.CATEGORY_TRANSPORT)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setShowWhen(false)
            .setOngoing(state.isPlaying)
            .addAction(
                createAction(
                    android.R.drawable.ic_media_previous,
                    "上一集",
                    MediaNotificationAction.Previous,
                ),
            )
            .addAction(playPauseAction)
            .addAction(
                createAction(
                    android.R.drawable.ic_media_next,
                    "下一集",
                    MediaNotificationAction.Next,
                ),
            )
            .setStyle(
                Notification.MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2),
            )
        return builder.build()
    }

    /**
     * Any exception from notify is swallowed, so a refused post does not reach the caller of
     * update or the cover job.
     */
    private fun notifyIfAllowed(state: MediaNotificationState) {
        if (!canPostNotifications()) return
        if (stopRequested) return
        try {
            notificationManager.notify(MEDIA_NOTIFICATION_ID, buildNotification(state))
        } catch (t: Throwable) {
            // 运行时权限缺失或系统拒绝时不影响主流程。
        }
    }

    private fun createAction(
        iconRes: Int,
        label: String,
        action: MediaNotificationAction,
    ): Notification.Action {
        val icon = Icon.createWithResource(context, iconRes)
        val intent = MediaNotificationActionReceiver.createPendingIntent(context, action)
        return Notification.Action.Builder(icon, label, intent).build()
    }

    /**
     * For PlayPause a null mediaState counts as not playing, so onPlay is invoked.
     */
    private fun dispatchAction(action: MediaNotificationAction) {
        when (action) {
            MediaNotificationAction.PlayPause -> {
                val state = mediaState
                if (state?.isPlaying == true) {
                    callbacks.onPause()
                } else {
                    callbacks.onPlay()
                }
            }

            MediaNotificationAction.Previous -> callbacks.onPrevious()
            MediaNotificationAction.Next -> callbacks.onNext()
            MediaNotificationAction.Stop -> stopPlayback()
        }
    }

    /**
     * Reopens the app's launcher activity, reusing an existing instance through CLEAR_TOP and
     * SINGLE_TOP; it returns null when the package has no launch intent, leaving the notification
     * without a tap action.
     */
    private fun createContentIntent(): PendingIntent? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        val intent = launchIntent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(context, CONTENT_INTENT_REQUEST_CODE, intent, flags)
    }

    private fun canPostNotifications(): Boolean {
        // Below Android 13, posting notifications needs no runtime permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * Pauses only if the stored state is playing; the session stays active, so system controls
     * remain usable.
     */
    private fun stopPlayback() {
        stopRequested = true
        mediaState?.takeIf { it.isPlaying }?.let { callbacks.onPause() }
        notificationManager.cancel(MEDIA_NOTIFICATION_ID)
    }

}

private const val MEDIA_NOTIFICATION_ID = 1002
private const val MEDIA_NOTIFICATION_CHANNEL_ID = "media_playback"
private const val MEDIA_NOTIFICATION_CHANNEL_NAME = "媒体播放"
private const val MEDIA_NOTIFICATION_COVER_SIZE = 512
private const val CONTENT_INTENT_REQUEST_CODE = 24
