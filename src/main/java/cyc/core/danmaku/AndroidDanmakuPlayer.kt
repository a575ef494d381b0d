/*
 * Keeps danmaku in step with video playback. attachPlayer registers as a Player listener and syncs
 * a timer's speed, position and running state; the listener callbacks then keep it aligned. load
 * and reload set the episode key and fetch pages through DanmakuCacheManager and DanmakuApi, and
 * items and the stage are updated together. frame steps the timer and asks the stage for a layout,
 * keeping the result for hit tests. Most calls need an earlier load, since fetch and send have
 * nothing to work on without a key.
 */
package cyc.core.danmaku

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import com.kuaishou.akdanmaku.utils.DanmakuTimer
import cyc.core.foundation.util.AsyncState
import cyc.core.player.Player
import cyc.data.api.DanmakuApi
import cyc.data.datastore.DanDanPlayDataStore
import cyc.data.datastore.VideoDataStore
import cyc.data.domain.Danmaku
import cyc.data.domain.VideoId
import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import unnamed.DataStoreHolder
import unnamed.videoDataStore

/**
 * The [DanmakuPlayer] on Android: a [DanmakuTimer] follows the attached [Player] (started, paused,
 * sought and sped up with it, and set right when the two drift apart), a [DanmakuStage] lays the
 * danmaku out at the timer's time, and the settings come from [settingsStore]; the DanDanPlay episode
 * that [dandanPlay] keeps for the episode adds its comments.
 */
class AndroidDanmakuPlayer(
    private val settingsStore: VideoDataStore = videoDataStore,
    private val dandanPlay: DanDanPlayDataStore = DataStoreHolder.danDanPlayDataStore,
) : DanmakuPlayer, Player.Listener {
    /**
     * SupervisorJob keeps one failed child, such as a retry reload, from cancelling the settings
     * collection; Main.immediate runs the state writes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val timer = DanmakuTimer()
    private val stage = DanmakuStage()
    private val cache = DanmakuCacheManager()
    private val player = mutableStateOf<Player?>(null)
    private val held = mutableStateOf<Danmaku?>(null)
    /**
     * Used as a lock through compareAndSet, so only one send runs at a time.
     */
    private val sending = MutableStateFlow(false)

    /** Bumped when the danmaku change, so a paused frame is drawn again. */
    private val revision = mutableIntStateOf(0)
    /**
     * The episode on screen; it stays null until the first load, and until then fetch does nothing
     * and send fails.
     */
    private var key: DanmakuCacheManager.CacheKey? = null
    private var items: List<Danmaku> = emptyList()
    /**
     * The last frame's output, which findDanmakuAt searches.
     */
    private var placed: List<PlacedDanmaku> = emptyList()
    /**
     * The last frame's text measurer, which send reuses to place a new danmaku; before any frame
     * it gives width 0.
     */
    private var measure: (Danmaku) -> Float = { 0f }

    /**
     * Starts as an empty success, so no loading state shows before the first load.
     */
    override val status = mutableStateOf<AsyncState<List<Danmaku>>>(AsyncState.Success(emptyList()))
    override val settings = mutableStateOf(DanmakuSettings())

    init {
        scope.launch {
            with(settingsStore) {
                // The four block flags are combined first, because the typed combine overloads
                // take at most five flows; the result joins the other five settings below.
                val blocks = combine(danmakuBlockScroll, danmakuBlockTop, danmakuBlockBottom, danmakuBlockColor) { scroll, top, bottom, color ->
                    DanmakuSettings(blockScroll = scroll, blockTop = top, blockBottom = bottom, blockColor = color)
                }
                combine(danmakuEnabled, danmakuTextScale, danmakuOpacity, danmakuDisplayArea, blocks) { enabled, scale, opacity, area, block ->
                    block.copy(enabled = enabled, textScale = scale, opacity = opacity, area = area)
                }
            }.collect { settings.value = it }
        }
    }

    /** Follows [player] from now on. */
    fun attachPlayer(player: Player) {
        // The old player is detached first, which also lets start call this again with the same
        // player without registering twice.
        this.player.value?.removeListener(this)
        this.player.value = player
        player.addListener(this)
        timer.factor = player.speed.floatValue
        // An unknown player position counts as zero.
        timer.seekTo(position(player).inWholeMilliseconds)
        if (!player.isPaused.value) timer.start()
    }

    fun release() {
        player.value?.removeListener(this)
        player.value = null
        scope.cancel()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Uses the player's position when a player is attached, otherwise the timer's own time.
        val position = player.value?.let(::position)?.inWholeMilliseconds ?: timer.currentTimeMs
        if (isPlaying) timer.start(position) else timer.paused = true
    }

    override fun onPositionChanged(position: Duration) {
        // Small jitter is ignored so danmaku don't jump. With the timer at 10 000 ms, a player at
        // 10 250 ms is left alone, while one at 10 400 ms triggers a seek.
        if (abs(timer.currentTimeMs - position.inWholeMilliseconds) > DRIFT_MS) timer.seekTo(position.inWholeMilliseconds)
    }

    /**
     * After an explicit seek the timer jumps unconditionally.
     */
    override fun onSeekCompleted(position: Duration) = timer.seekTo(position.inWholeMilliseconds)

    override fun onPlaybackSpeedChanged(speed: Float) {
        timer.factor = speed
    }

    override fun isSupported(): Boolean = true

    override fun start() {
        // Re-attaching resyncs speed, position and play state from the current player.
        player.value?.let(::attachPlayer)
    }

    override suspend fun load(videoId: VideoId, episodeIndex: Int) {
        val key = DanmakuCacheManager.CacheKey(videoId, episodeIndex)
        // Only a different episode clears the screen; the same key keeps its items, and fetch
        // appends the next page.
        if (key != this.key) {
            this.key = key
            show(emptyList())
        }
        fetch()
    }

    override suspend fun reload() {
        // Drops the cached pages so fetch asks the server again from the current time.
        key?.let(cache::removeCache)
        show(emptyList())
        fetch()
    }

    private fun show(list: List<Danmaku>) {
        items = list
        stage.setItems(list)
        // Makes frame lay out again even while the video is paused.
        revision.intValue++
    }

    private suspend fun fetch() {
        val key = key ?: return
        // A null page means there is nothing to fetch for the timer's time, and status stays as it
        // was.
        val page = cache.getPageForTime(key, timer.currentTimeMs.milliseconds) ?: return
        status.value = AsyncState.Loading
        // The DanDanPlay episode matched to this one joins while DanDanPlay is on for the video.
        val episode = if (dandanPlay.isEnabled(key.videoId)) dandanPlay.getEpisodeInfo(key.videoId, key.episodeIndex) else null
        DanmakuApi.loadDanmaku(key.videoId.value, key.episodeIndex, episode).onSuccess { found ->
            val added = cache.appendDanmakus(key, found.mergedItems, page, found.serverPageSize, found.serverHasMore, found.serverTotalCount)
            // The key may have changed while suspended, and only the current episode's danmaku are
            // shown.
            if (key == this.key) show(items + added)
            status.value = AsyncState.Success(items)
        }.onFailure { error ->
            status.value = AsyncState.Error(error.message ?: "弹幕加载失败") { scope.launch { reload() } }
        }
    }

    override fun isSending(): StateFlow<Boolean> = sending

    override suspend fun send(text: String, color: Color): Result<Danmaku> {
        val key = key ?: return Result.failure(IllegalStateException("没有正在播放的视频"))
        // A second send made while one is running fails at once, without contacting the server.
        if (!sending.compareAndSet(expect = false, update = true)) return Result.failure(DanmakuSendInProgressException())
        return try {
            DanmakuApi.send(key.videoId.value, key.episodeIndex, text, timer.currentTimeMs.milliseconds, color).onSuccess { danmaku ->
                items = items + danmaku
                // Placed right away if its time has come, using the last frame's measurer.
                stage.add(danmaku, settings.value, measure)
                revision.intValue++
            }
        } finally {
            // Reset in finally so a failed or cancelled send doesn't block the next one.
            sending.value = false
        }
    }

    /**
     * False when no player is attached or danmaku are off.
     */
    override fun isRunning(): Boolean = player.value?.isPaused?.value == false && settings.value.enabled

    override fun frame(width: Float, height: Float, laneHeight: Float, measure: (Danmaku) -> Float): List<PlacedDanmaku> {
        val player = player.value ?: return emptyList()
        // Read so that a seek or a change of the danmaku draws a paused frame again.
        player.currentPosition.value
        revision.intValue
        this.measure = measure
        timer.step()
        val settings = settings.value
        // With danmaku off, placed becomes empty as well, so nothing can be tapped.
        placed = if (settings.enabled) stage.layout(timer.currentTimeMs, width, height, laneHeight, settings, measure) else emptyList()
        return placed
    }

    override fun findDanmakuAt(position: Offset): Danmaku? =
        placed.lastOrNull { it.bounds.contains(position) }?.let { it.danmaku.copy(bounds = it.bounds) }

    override fun selectDanmaku(danmaku: Danmaku, bounds: Rect) {
        held.value = danmaku.copy(bounds = bounds)
    }

    override fun heldDanmaku(): State<Danmaku?> = held

    override fun isHolding(): Boolean = held.value != null

    override fun unholdDanmaku() {
        held.value = null
    }

    private fun position(player: Player): Duration =
        player.currentPosition.value.takeUnless(Player::isUnknown) ?: Duration.ZERO

    private companion object {
        /**
         * The gap, in ms, between the timer and the player that onPositionChanged tolerates.
         */
        const val DRIFT_MS = 300L
    }
}
