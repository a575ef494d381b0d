package cyc.feature.player

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.eygraber.uri.Uri
import cyc.core.danmaku.DanmakuPlayer
import cyc.core.foundation.Loggable
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.util.AsyncState
import cyc.core.player.Player
import cyc.core.ui.retained.RetainedStore
import cyc.data.api.VideoApi
import cyc.data.domain.Episode
import cyc.data.domain.PlaySource
import cyc.data.domain.VideoDetail
import cyc.data.domain.VideoId
import cyc.data.domain.WatchProgress
import cyc.data.getDatabase
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ApplicationScope
import unnamed.AuthManager
import unnamed.Playback
import unnamed.WatchHistoryEntity
import unnamed.videoDataStore

/**
 * The player screen's state: the video [videoId] (from the backend, or from the download tables when
 * [offline]), its play source and episodes, the episode that [player] plays, and the watch history
 * its progress is written to (on pause, on another episode, and when the screen is left). Made once
 * per player entry; the tabs, the controls and the danmaku read it.
 */
class PlayerStore(
    val player: Player,
    val videoId: VideoId,
    val offline: Boolean,
    private val initialEpisodeIndex: Int = -1,
) : RetainedStore(), Loggable {
    private val detailState = mutableStateOf<AsyncState<VideoDetail>>(AsyncState.Loading)
    private val playSourceState = mutableStateOf<PlaySource?>(null)

    val videoDetailState: State<AsyncState<VideoDetail>> get() = detailState
    val videoDetail: AsyncState<VideoDetail> get() = detailState.value
    val currentPlaySourceState: State<PlaySource?> get() = playSourceState
    val currentPlaySource: PlaySource? get() = playSourceState.value
    var episodesState by mutableStateOf<AsyncState<List<Episode>>>(AsyncState.Loading)
        private set
    var currentEpisodeIndex by mutableIntStateOf(0)
        private set

    /** The address of the media being played, once resolved (what casting sends to a TV). */
    var mediaUri by mutableStateOf<Uri?>(null)
        private set

    /** The danmaku over the video, made by the screen for [player] (see PlayerDanmaku). */
    lateinit var danmakuPlayer: DanmakuPlayer

    /** The danmaku of a video are kept per episode, which the danmaku API calls its part. */
    val currentPartId: Int get() = currentEpisodeIndex

    val episodes: List<Episode> get() = (episodesState as? AsyncState.Success)?.value.orEmpty()
    val hasPrevious: Boolean get() = currentEpisodeIndex > 0 && episodes.isNotEmpty()
    val hasNext: Boolean get() = currentEpisodeIndex < episodes.lastIndex

    /** Speed and duration as the speed panel and the seek overlay read them. */
    val playback: Playback = object : Playback {
        override val speed: FloatState get() = player.speed
        override val maxSpeed: FloatState = mutableFloatStateOf(MAX_SPEED)
        override val durationState: State<Duration> get() = player.duration
        override fun setSpeed(speed: Float) = player.setSpeed(speed)
    }

    private var loadJob: Job? = null
    private val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (!isPlaying) saveProgress()
        }

        override fun onPlaybackEnded() {
            saveProgress()
            if (hasNext && videoDataStore.autoPlayNext.value) playNext()
        }
    }

    init {
        player.addListener(listener)
        load()
    }

    /** Loads the video and plays the episode the route or the watch history points at. */
    fun load() {
        loadJob?.cancel()
        loadJob = scope().launch {
            detailState.value = AsyncState.Loading
            episodesState = AsyncState.Loading
            val detail = (if (offline) loadLocalDetail() else VideoApi.getVideoDetail(videoId)).getOrElse {
                detailState.value = AsyncState.Error(it.message.orEmpty(), ::load)
                return@launch
            }
            detailState.value = AsyncState.Success(detail)
            val source = offlineSource(detail) ?: detail.selectPlaySource()
            playSourceState.value = source
            if (!loadEpisodes(detail, source)) return@launch
            val index = detail.selectEpisodeIndex(initialEpisodeIndex, source) ?: 0
            start(detail, source, index.coerceIn(0, episodes.lastIndex.coerceAtLeast(0)))
        }
    }

    fun playEpisode(index: Int) {
        val detail = (videoDetail as? AsyncState.Success)?.value ?: return
        if (index !in episodes.indices) return
        saveProgress()
        loadJob?.cancel()
        loadJob = scope().launch { start(detail, currentPlaySource, index) }
    }

    fun playNext() = playEpisode(currentEpisodeIndex + 1)

    fun playPrevious() = playEpisode(currentEpisodeIndex - 1)

    /** Switches to [source]'s episodes and plays the same episode there (the last one it has, if fewer). */
    fun selectPlaySource(videoId: VideoId, source: PlaySource) {
        val detail = (videoDetail as? AsyncState.Success)?.value?.takeIf { it.videoId == videoId } ?: return
        saveProgress()
        loadJob?.cancel()
        playSourceState.value = source
        loadJob = scope().launch {
            if (loadEpisodes(detail, source)) start(detail, source, currentEpisodeIndex.coerceAtMost(episodes.lastIndex))
        }
    }

    private suspend fun loadEpisodes(detail: VideoDetail, source: PlaySource?): Boolean {
        episodesState = AsyncState.Loading
        val result = when {
            offline -> Result.success(getLocalEpisodes(detail.videoId.value))
            source == null -> Result.success(emptyList())
            else -> VideoApi.getEpisodes(detail.videoId, source.code)
        }
        episodesState = result.fold({ AsyncState.Success(it) }, { AsyncState.Error(it.message.orEmpty(), ::load) })
        return result.isSuccess
    }

    /** Plays episode [index] from where its watch history left off. */
    private suspend fun start(detail: VideoDetail, source: PlaySource?, index: Int) {
        val episode = episodes.getOrNull(index) ?: return
        currentEpisodeIndex = index
        val uri = if (offline) {
            getLocalVideoUri(detail.videoId.value, index)?.let { Result.success(it) }
                ?: Result.failure(IllegalStateException("本集尚未缓存"))
        } else {
            episode.resolveUri()
        }
        uri.onSuccess {
            mediaUri = it
            val history = detail.fetchPlayHistory(index, source)
            // A finished episode starts over.
            val resumeAt = history?.takeIf { h -> h.watchedDuration < h.totalDuration * 0.95 }?.watchedDuration
            debug("EP${index + 1}: $it from ${resumeAt ?: Duration.ZERO}")
            player.load(it, resumeAt ?: Duration.ZERO)
        }.onFailure {
            EventCenter.showErrorToast(it.message ?: "无法播放")
        }
    }

    private suspend fun loadLocalDetail(): Result<VideoDetail> =
        getLocalVideoDetail(videoId.value)?.let { Result.success(it) } ?: Result.failure(IllegalStateException("本地没有这部视频"))

    /** Offline, the source the episode was downloaded from. */
    private suspend fun offlineSource(detail: VideoDetail): PlaySource? {
        if (!offline) return null
        val code = getDatabase().downloadTaskDao.getByKey(videoId.value, initialEpisodeIndex.coerceAtLeast(0))?.sourceCode
        return detail.playSources.firstOrNull { it.code == code }
    }

    /** Writes where the current episode stands to the signed-in user's watch history. */
    fun saveProgress() {
        val session = AuthManager.getInstance().sessionFlow.value
        val userId = session.userId?.takeUnless { session.isGuest } ?: return
        val detail = (videoDetail as? AsyncState.Success)?.value ?: return
        val source = currentPlaySource ?: return
        val episode = episodes.getOrNull(currentEpisodeIndex) ?: return
        val position = player.currentPosition.value
        val duration = player.duration.value
        if (!player.isReady.value || Player.isUnknown(position) || duration <= Duration.ZERO) return
        val entity = WatchHistoryEntity(
            userId = userId,
            videoId = detail.videoId,
            videoTitle = detail.name,
            videoThumbnail = detail.coverUrl,
            episodeIndex = currentEpisodeIndex,
            episodeTitle = episode.name,
            episodeCount = episodes.size,
            sourceCode = source.code,
            progress = WatchProgress(position, duration),
        )
        // Not the store's scope: the write must outlive the screen that is being left.
        ApplicationScope.scope.launch { getDatabase().watchHistoryDao.upsert(entity) }
    }

    override fun onCleared() {
        saveProgress()
        player.removeListener(listener)
    }

    private companion object {
        /** The fastest speed the speed panel offers. */
        const val MAX_SPEED = 3f
    }
}
