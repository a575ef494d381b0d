/*
 * Wraps one libmpv handle as a Player. Every command goes through withNative onto a scope that
 * runs one task at a time on the IO pool, so native calls never overlap. Each libmpv callback
 * arrives on the native event thread and is posted through updateUi to the main dispatcher, where
 * it changes the Compose state cells the screen reads. A load is kept in pendingLoad and started
 * by performPendingLoad: at once with forceReload from load, or without it once a surface is
 * attached. close runs only once and destroys the handle on the same one-at-a-time scope.
 */
package cyc.core.player.internal

import android.content.Context
import android.view.Surface
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.eygraber.uri.Uri
import cyc.core.foundation.Loggable
import cyc.core.foundation.video.VideoAspectRatioMode
import cyc.core.player.Player
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.BufferingState
import unnamed.MutableBooleanState
import unnamed.StateCellsKt.createBooleanIntState
import unnamed.setBooleanValue

/**
 * The [Player] on libmpv. Commands go to MpvNative in order on one background thread; libmpv's
 * events come back through [MpvEventListener] and update the Compose state on the main thread.
 * Pauses when its lifecycle owner stops.
 */
class MpvPlayer(
    lifecycle: LifecycleOwner,
    private val context: Context,
    loop: Boolean,
    speed: Float,
    superResolution: Boolean,
) : Player, Loggable, MpvEventListener {

    /** A load waiting for the native side; taken by performPendingLoad. */
    internal class PendingLoad(
        val uri: Uri,
        val startPosition: Duration,
        val autoPlay: Boolean,
        val extraOptions: Map<String, String> = emptyMap(),
    )

    /**
     * compareAndSet in close turns this true exactly once, so a second close returns before
     * releasing anything again.
     */
    internal val isClosed = AtomicBoolean(false)
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while another thread
     * iterates without a ConcurrentModificationException.
     */
    internal val listeners = CopyOnWriteArrayList<Player.Listener>()
    /**
     * Written by load on the caller's thread and read by performPendingLoad on the native scope;
     * volatile makes the new load visible there.
     */
    @Volatile
    internal var pendingLoad: PendingLoad? = null
    /**
     * Released in close, after MpvNative.destroy and on the native scope.
     */
    internal val uriResolver = MpvUriResolver(context)
    /**
     * mpv option names mapped to string values.
     */
    internal val decoderOptions = mapOf("hwdec" to "mediacodec-copy")
    internal val cacheOptions = mapOf("cache" to "yes", "demuxer-max-bytes" to "64MiB")
    internal val networkOptions = mapOf("network-timeout" to "15")

    /**
     * These start at zero, not at Player.UnsetPosition, and change only on the main thread through
     * the callbacks below.
     */
    override val currentPosition = mutableStateOf(Duration.ZERO)
    override val duration = mutableStateOf(Duration.ZERO)
    override val bufferedPosition = mutableStateOf(Duration.ZERO)
    /**
     * Backs bufferingState below.
     */
    internal val isBuffering = mutableStateOf(false)
    /**
     * Read as isReady.
     */
    internal val hasCompletedFirstLoad = mutableStateOf(false)
    /**
     * Cleared, together with error, by every load.
     */
    internal val isMaybeErrorPlaybackEnd = mutableStateOf(false)
    internal val error = mutableStateOf<String?>(null)
    internal val cacheSpeed = mutableStateOf<String?>(null)
    internal val isLooping = mutableStateOf(loop)
    /**
     * Reset by each load, so end-of-file handling can run again for the new file.
     */
    internal var hasTriggeredPlaybackEnded = false
    internal var isFirstLoadCompleted = false
    /**
     * Writable only inside this class, through onDisplayFpsChanged.
     */
    internal var displayFps = 0.0
        private set

    /** Holds the paused flag (1 while paused); read as [isPaused]. */
    internal val _isPaused = createBooleanIntState(true)
    /**
     * Int-backed flags like _isPaused; load sets _isLoading and onFileLoaded clears it.
     */
    internal val _isSeeking = createBooleanIntState(false)
    internal val _isError = createBooleanIntState(false)
    internal val _isLoading = createBooleanIntState(false)
    internal val _errorMessage = mutableStateOf<String?>(null)
    /**
     * Seeded with the constructor's speed; init also sends that speed to mpv.
     */
    internal val _speed = mutableFloatStateOf(speed)
    /**
     * Set by setSurface and by the companion's setSurfaceAttached; surfaceState wraps the same
     * cell.
     */
    private val surfaceAttached = createBooleanIntState(false)
    /**
     * Not sent to mpv in init, so the three mpv settings in updateVideoAspectRatio are first sent
     * when setAspectRatioMode is called.
     */
    private val _aspectRatioMode = mutableStateOf(VideoAspectRatioMode.Fit)
    /**
     * Stays false unless applySuperResolution runs; init calls it only when the constructor's
     * superResolution is true.
     */
    private val _superResolutionEnabled = mutableStateOf(false)
    /**
     * Starts at 16/9 (about 1.78) until setVideoAspectRatio stores another ratio.
     */
    private val _videoAspectRatio = mutableFloatStateOf(16f / 9f)

    /**
     * Derived from the int cell, so readers see a change only when it crosses between zero and
     * non-zero; 1 reads as true.
     */
    override val isPaused: State<Boolean> = derivedStateOf { _isPaused.intValue != 0 }
    override val isReady: State<Boolean> get() = hasCompletedFirstLoad
    override val speed: FloatState get() = _speed
    override val aspectRatioMode: State<VideoAspectRatioMode> get() = _aspectRatioMode
    override val superResolutionEnabled: State<Boolean> get() = _superResolutionEnabled
    /**
     * Reads isBuffering on every access instead of copying it.
     */
    override val bufferingState: BufferingState = object : BufferingState {
        override val value: Boolean get() = isBuffering.value
    }
    /** The video's own width / height, from its size. */
    val videoAspectRatio: FloatState get() = _videoAspectRatio

    /**
     * Parallelism 1 keeps native calls one at a time, so a surface change and a load never
     * interleave; SupervisorJob keeps one failed command from cancelling later ones.
     */
    private val nativeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    /**
     * Cancelled in close, so callbacks that arrive afterwards no longer touch the state.
     */
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Created during construction with this as the event listener; every withNative block receives
     * this handle, and close destroys it.
     */
    private val handle: Long = MpvNative.create(this)
    /**
     * AudioFocusManager receives this player as well.
     */
    private val audioFocus = AudioFocusManager(context, this)
    /**
     * Lazy, so the directory is made on first use, which is inside applySuperResolution's native
     * block, off the main thread.
     */
    private val shadersDir by lazy { File(context.filesDir, "shaders").apply { mkdirs() } }
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Reacts to ON_STOP only; nothing resumes playback when the owner starts again.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) pausePlayback()
    }

    /**
     * Runs after every property above is set, since initializers and init run in textual order;
     * loop, speed and shaders are queued to mpv in that order.
     */
    init {
        attachTo(lifecycle)
        setLoopEnabled(loop)
        setSpeed(speed)
        if (superResolution) applySuperResolution(true)
    }

    /**
     * Flags are reset on the caller's thread before anything is queued, so the UI shows loading at
     * once; pendingLoad is set first so the queued performPendingLoad finds it.
     */
    override fun load(uri: Uri, startPosition: Duration, autoPlay: Boolean) {
        hasTriggeredPlaybackEnded = false
        isMaybeErrorPlaybackEnd.value = false
        error.value = null
        _isError.setBooleanValue(false)
        _isLoading.setBooleanValue(true)
        pendingLoad = PendingLoad(uri, startPosition, autoPlay)
        if (autoPlay) audioFocus.requestFocus()
        withNative { performPendingLoad(it, forceReload = true) }
    }

    /**
     * Focus is requested before the unpause is queued.
     */
    override fun play() {
        audioFocus.requestFocus()
        resumePlayback()
    }

    override fun pause() = pausePlayback()

    /**
     * Decides from the state cell as last reported by mpv, so a pause or play that is still queued
     * is not yet reflected.
     */
    override fun togglePlayPause() = if (isPaused.value) play() else pause()

    override fun seekTo(position: Duration) = withNative { seekExact(it, position) }

    /**
     * The float goes as text, e.g. 1.5f becomes "1.5".
     */
    override fun setSpeed(speed: Float) = withNative {
        command(it, arrayOf("set", "speed", speed.toString()))
    }

    fun setLoopEnabled(loop: Boolean) = withNative {
        // "inf" repeats the file without end; "no" turns repeating off.
        command(it, arrayOf("set", "loop-file", if (loop) "inf" else "no"))
    }

    fun setSuperResolutionEnabled(enabled: Boolean) = applySuperResolution(enabled)

    /** Turns the upscaling shaders from assets/shaders on or off. */
    override fun applySuperResolution(enabled: Boolean) {
        // The state flips at once; the shader copy and mpv command follow on the native scope.
        _superResolutionEnabled.value = enabled
        withNative { handle ->
            val shaders = if (enabled) {
                copyShadersFromAssets(context, shadersDir, this@MpvPlayer)
                // Files are sorted by path and joined with ":", e.g. a.glsl and b.glsl give
                // "<dir>/a.glsl:<dir>/b.glsl"; a null listing gives "".
                shadersDir.listFiles()?.sorted()?.joinToString(":") { file -> file.absolutePath }.orEmpty()
            } else {
                ""
            }
            // An empty list, sent when disabling, leaves mpv with no shaders.
            command(handle, arrayOf("set", "glsl-shaders", shaders))
        }
    }

    override fun setAspectRatioMode(mode: VideoAspectRatioMode) {
        _aspectRatioMode.value = mode
        updateVideoAspectRatio()
    }

    override fun addListener(listener: Player.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners.remove(listener)
    }

    /**
     * isPaused changes only when mpv reports back through onPause, not when these are queued.
     */
    internal fun resumePlayback() = withNative { command(it, arrayOf("set", "pause", "no")) }

    internal fun pausePlayback() = withNative { command(it, arrayOf("set", "pause", "yes")) }

    /**
     * Wraps the same cell, so writes through it change isPaused too.
     */
    internal fun pausedState(): MutableBooleanState = MutableBooleanState(_isPaused)

    internal fun surfaceState(): MutableBooleanState = MutableBooleanState(surfaceAttached)

    /** Scales the volume, 1 being full; focus ducking uses 0.5. */
    internal fun setVolumeScale(scale: Float) = withNative {
        // Scale times 100, truncated: 0.5 gives "50", 1 gives "100", 0.333 gives "33".
        command(it, arrayOf("set", "volume", (scale * 100).toInt().toString()))
    }

    /**
     * Only stores the ratio; nothing is sent to mpv.
     */
    internal fun setVideoAspectRatio(ratio: Float) {
        _videoAspectRatio.floatValue = ratio
    }

    /** Applies the aspect ratio mode to mpv: a fixed ratio, cropping to fill, or stretching. */
    internal fun updateVideoAspectRatio() {
        val mode = _aspectRatioMode.value
        // Every mode other than the three fixed ratios, Fit, Fill and Stretch among them, gets
        // "-1", which leaves the video's own ratio.
        val ratio = when (mode) {
            VideoAspectRatioMode.SixteenByNine -> "16:9"
            VideoAspectRatioMode.FourByThree -> "4:3"
            VideoAspectRatioMode.TwentyOneByNine -> "21:9"
            else -> "-1"
        }
        // The three settings share one block, so no other command runs between them. Fill gives
        // "-1", panscan 1.0 and keepaspect yes; Stretch gives "-1", panscan 0.0 and keepaspect no.
        withNative {
            command(it, arrayOf("set", "video-aspect-override", ratio))
            command(it, arrayOf("set", "panscan", if (mode == VideoAspectRatioMode.Fill) "1.0" else "0.0"))
            command(it, arrayOf("set", "keepaspect", if (mode == VideoAspectRatioMode.Stretch) "no" else "yes"))
        }
    }

    internal fun onDisplayFpsChanged(fps: Double) {
        displayFps = fps
    }

    /** Gives mpv the view's surface, or takes it away with null; a pending load then starts. */
    fun setSurface(surface: Surface?) {
        // The flag is set on the caller's thread before the native call runs.
        surfaceAttached.setBooleanValue(surface != null)
        if (surface == null) {
            withNative { setSurface(it, null) }
        } else {
            withNative {
                this@MpvPlayer.setSurface(it, surface)
                // Runs in the same block right after the surface is set, so a load made before any
                // surface existed starts now without forcing a reload.
                this@MpvPlayer.performPendingLoad(it, forceReload = false)
            }
        }
    }

    fun setSurfaceSize(width: Int, height: Int, surface: Surface?, onComplete: () -> Unit = SurfaceSizeNoop) {
        // Launched on nativeScope directly, not through withNative; onComplete defaults to
        // SurfaceSizeNoop.
        nativeScope.launch {
            SetSurfaceSizeNative(this@MpvPlayer, handle, this@MpvPlayer, width, height, surface, onComplete).run()
        }
    }

    /** Loads what is pending, or brings the state back after the surface was recreated. */
    fun refresh() = withNative { performPendingLoad(it, forceReload = false) }

    fun setStatsVisible(visible: Boolean) = withNative { this@MpvPlayer.setStatsVisible(it, visible) }

    /** Follows [owner]'s lifecycle from now on (after a configuration change, the new activity). */
    fun attachTo(owner: LifecycleOwner) {
        // Compared by identity, so attaching the same owner twice never adds the observer twice.
        if (owner === lifecycleOwner) return
        // The old owner is dropped first, so the previous activity stopping no longer pauses
        // playback.
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    fun close() {
        // Focus is dropped and mainScope cancelled on the caller's thread; destroying the handle
        // and releasing the resolver are queued behind commands already sent.
        if (!isClosed.compareAndSet(false, true)) return
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        audioFocus.abandonFocus()
        mainScope.cancel()
        nativeScope.launch {
            MpvNative.destroy(handle)
            uriResolver.releaseResources()
        }
    }

    /**
     * Only a positive finite position passes: 90 s gives 90.0, while zero, a negative value or
     * Player.UnsetPosition gives 0.0.
     */
    internal fun toNativeStartPosition(position: Duration): Double =
        if (position.isPositive() && position.isFinite()) position.toDouble(DurationUnit.SECONDS) else 0.0

    /**
     * Negative values clamp to zero: -2 s gives 0.0, and 1500 ms gives 1.5.
     */
    internal fun toSeekSeconds(position: Duration): Double =
        position.coerceAtLeast(Duration.ZERO).toDouble(DurationUnit.SECONDS)

    private fun withNative(block: MpvNative.(Long) -> Unit) {
        // Each block runs through WithNative with this player and the handle.
        nativeScope.launch { WithNative(this@MpvPlayer, block, handle).run() }
    }

    private fun updateUi(block: () -> Unit) {
        // Callbacks reach the state only through here, on the main dispatcher.
        mainScope.launch { UpdateUiState(block).run() }
    }

    override fun onPause(paused: Boolean) = updateUi { onPauseChangedUiState(paused) }
    override fun onSpeed(speed: Double) = updateUi { onSpeedChangedUiState(speed) }
    override fun onTimePosition(millis: Long) = updateUi { onTimePositionChangedUiState(millis) }
    override fun onDuration(millis: Long) = updateUi { updateDuration(this, millis) }
    override fun onBufferedPosition(millis: Long) = updateUi { updateBufferedPosition(this, millis) }
    override fun onBuffering(buffering: Boolean) = updateUi { updateBuffering(this, buffering) }
    override fun onVideoSize(width: Int, height: Int) = updateUi { onVideoSizeChangedUiState(width, height) }
    override fun onCacheSpeed(bytesPerSecond: Long) = updateUi { updateCacheSpeed(this, bytesPerSecond) }
    override fun onDisplayFps(fps: Double) = updateUi { updateDisplayFps(this, fps) }
    override fun onLoopFile(looping: Boolean) = updateUi { updateLooping(this, looping) }
    override fun onSeek() = updateUi { onSeekStartedUiState() }
    /**
     * mpv's playback restart is what ends a seek in the UI state.
     */
    override fun onPlaybackRestart() = updateUi { onSeekCompletedUiState() }
    override fun onEndFile() = updateUi { handleEndOfFile(this) }
    override fun onError(message: String) = updateUi { onNativeErrorUiState(message) }
    override fun onFileLoaded() = updateUi {
        // Loading is cleared before first-load handling runs.
        _isLoading.setBooleanValue(false)
        handleFirstLoadCompleted(this)
    }

    companion object {
        /** The closed flag that native work checks before touching the handle. */
        internal fun repository(player: MpvPlayer): AtomicBoolean = player.isClosed

        /**
         * Writes the same cell that setSurface sets.
         */
        internal fun setSurfaceAttached(player: MpvPlayer, attached: Boolean) {
            player.surfaceAttached.setBooleanValue(attached)
        }
    }
}
