/*
 * Bridges a ComponentActivity's picture-in-picture mode to PictureInPictureController. It tracks
 * whether the activity is in PiP in an observable state cell and builds PictureInPictureParams
 * from the stored source rect, aspect ratio and play/pause callbacks. The setters store their
 * value and push new params only while PiP is already active, whereas enterPip builds params from
 * whatever is stored at that moment. registerListeners and unregisterListeners attach and detach
 * both the mode-change listener and the handler that turns remote action taps into onPlay or
 * onPause.
 */
package cyc.feature.player.component.video

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational

import androidx.activity.ComponentActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

import unnamed.BufferingState
import unnamed.PictureInPictureController
import unnamed.PipActionDispatcher
import unnamed.booleanValue
import unnamed.StateCellsKt.createBooleanIntState
import unnamed.toBufferingState

/**
 * Android PiP 控制器。
 *
 * 负责 Activity 层的 PiP 参数与生命周期桥接。
 */
class AndroidPictureInPictureController(
    private val activity: ComponentActivity,
) : PictureInPictureController {

    override val isSupported: Boolean = true

    /**
     * Seeded from the activity at construction and resynced on each registerListeners.
     */
    private val inPipState = createBooleanIntState(activity.isInPictureInPictureMode)
    private var pipSourceRect: Rect? = null
    private var aspectRatio: Rational? = null
    private var pipModeListener: Consumer<PictureInPictureModeChangedInfo>? = null
    private var playbackCallbacks: PlaybackCallbacks? = null
    /**
     * Held once so the same object is set on and cleared from PipActionDispatcher.
     */
    private val remoteActionHandler: (PipRemoteAction) -> Unit = { action ->
        handleRemoteAction(action)
    }

    override val inPipFlow: BufferingState
        get() = inPipState.toBufferingState()

    override fun updateSourceRect(rect: androidx.compose.ui.geometry.Rect) {
        if (!isSupported) return
        // The rect is rounded outward by toAndroidRect.
        pipSourceRect = rect.toAndroidRect()
        if (inPipState.booleanValue) {
            updatePipParams()
        }
    }

    override fun updateAspectRatio(ratio: Float) {
        if (!isSupported) return
        // 非正比例时清除宽高比
        aspectRatio = ratio.takeIf { it > 0f }?.let { normalized ->
            val numerator = normalized.times(PIP_ASPECT_RATIO_DENOMINATOR).roundToInt()
                .coerceIn(PIP_MIN_ASPECT_NUMERATOR, PIP_MAX_ASPECT_NUMERATOR)
            Rational(numerator, PIP_ASPECT_RATIO_DENOMINATOR)
        }
        if (inPipState.booleanValue) {
            updatePipParams()
        }
    }

    override fun setPlaybackCallbacks(
        isPlaying: Boolean,
        onPlay: () -> Unit,
        onPause: () -> Unit,
    ) {
        if (!isSupported) return
        // isPlaying is a snapshot, so the PiP button changes only after the caller reports a new
        // state here.
        playbackCallbacks = PlaybackCallbacks(
            isPlaying = isPlaying,
            onPlay = onPlay,
            onPause = onPause,
        )
        if (inPipState.booleanValue) {
            updatePipParams()
        }
    }

    override fun enterPip() {
        if (!isSupported) return
        activity.enterPictureInPictureMode(buildPipParams())
    }

    fun registerListeners() {
        if (!isSupported) return
        inPipState.booleanValue = activity.isInPictureInPictureMode
        if (pipModeListener == null) {
            pipModeListener = Consumer { info: PictureInPictureModeChangedInfo ->
                val inPip = info.isInPictureInPictureMode
                inPipState.booleanValue = inPip
                // Leaving PiP while the activity is not at least STARTED pauses playback.
                if (!inPip && !activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    playbackCallbacks?.onPause?.invoke()
                }
            }
        }
        pipModeListener?.let { listener ->
            activity.addOnPictureInPictureModeChangedListener(listener)
        }
        PipActionDispatcher.setActionListener(remoteActionHandler)
    }

    fun unregisterListeners() {
        if (!isSupported) return
        pipModeListener?.let { listener ->
            activity.removeOnPictureInPictureModeChangedListener(listener)
        }
        // Cleared so the next registerListeners builds a fresh listener.
        pipModeListener = null
        PipActionDispatcher.clearActionListener(remoteActionHandler)
    }

    private fun buildPipParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        aspectRatio?.let { builder.setAspectRatio(it) }
        pipSourceRect?.let { builder.setSourceRectHint(it) }
        // Seamless resize is available only on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setSeamlessResizeEnabled(true)
        }
        builder.setActions(buildRemoteActions())
        return builder.build()
    }

    /**
     * Offers one toggle button: Pause while playing and Play otherwise, or no actions before any
     * callbacks are set.
     */
    private fun buildRemoteActions(): List<RemoteAction> {
        val callbacks = playbackCallbacks ?: return emptyList()
        val action = if (callbacks.isPlaying) {
            PipRemoteAction.Pause
        } else {
            PipRemoteAction.Play
        }
        val (iconRes, label) = when (action) {
            PipRemoteAction.Play -> android.R.drawable.ic_media_play to "播放"
            PipRemoteAction.Pause -> android.R.drawable.ic_media_pause to "暂停"
        }
        val intent = PictureInPictureActionReceiver.createPendingIntent(activity, action)
        return listOf(
            RemoteAction(
                Icon.createWithResource(activity, iconRes),
                label,
                label,
                intent,
            ).apply {
                isEnabled = true
            },
        )
    }

    private fun handleRemoteAction(action: PipRemoteAction) {
        when (action) {
            PipRemoteAction.Play -> playbackCallbacks?.onPlay?.invoke()
            PipRemoteAction.Pause -> playbackCallbacks?.onPause?.invoke()
        }
    }

    private fun updatePipParams() {
        activity.setPictureInPictureParams(buildPipParams())
    }

    /**
     * Floor and ceil make the integer rect cover the float rect, for example left 10.4 becomes 10
     * and right 99.2 becomes 100.
     */
    private fun androidx.compose.ui.geometry.Rect.toAndroidRect(): Rect {
        return Rect(
            floor(left).toInt(),
            floor(top).toInt(),
            ceil(right).toInt(),
            ceil(bottom).toInt(),
        )
    }

    /**
     * isPlaying chooses which remote action is shown; onPlay and onPause run when it is tapped.
     */
    data class PlaybackCallbacks(
        val isPlaying: Boolean,
        val onPlay: () -> Unit,
        val onPause: () -> Unit,
    )

    companion object {
        private const val PIP_ASPECT_RATIO_DENOMINATOR = 1000
        // Platform PiP range is 1:2.39 to 2.39:1, expressed over the denominator above.
        private const val PIP_MIN_ASPECT_NUMERATOR = 419
        private const val PIP_MAX_ASPECT_NUMERATOR = 2390
    }
}
