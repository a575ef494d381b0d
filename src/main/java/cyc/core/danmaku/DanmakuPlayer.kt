package cyc.core.danmaku

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import cyc.core.foundation.util.AsyncState
import cyc.data.domain.Danmaku
import cyc.data.domain.VideoId
import kotlinx.coroutines.flow.StateFlow

/**
 * The danmaku of the episode being played: loaded from the backend, moved in step with the
 * attached player's time and laid out by [DanmakuStage] under the settings the user chose; the
 * user's own are sent from here. The Android one is [AndroidDanmakuPlayer], made by
 * [rememberDanmakuPlayer]; [DanmakuView] draws it over the video.
 */
interface DanmakuPlayer {
    /** The load of the current episode's danmaku. */
    val status: State<AsyncState<List<Danmaku>>>

    /** The danmaku settings (VideoDataStore's), as they are now. */
    val settings: State<DanmakuSettings>

    fun isSupported(): Boolean

    /** Takes the player's time again and shows danmaku from there (after they were turned on). */
    fun start()

    /** Shows the danmaku of [episodeIndex] of [videoId] (fetched once, then kept). */
    suspend fun load(videoId: VideoId, episodeIndex: Int)

    /** Fetches the current episode's danmaku again. */
    suspend fun reload()

    /** True while a [send] is under way. */
    fun isSending(): StateFlow<Boolean>

    /** Posts [text] at the player's time; it shows at once. Fails with [DanmakuSendInProgressException] during another send. */
    suspend fun send(text: String, color: Color): Result<Danmaku>

    /** True while danmaku move (the video plays and danmaku are on): the layer then draws every frame. */
    fun isRunning(): Boolean

    /** The danmaku on screen now, on a stage of [width] x [height] px with lanes [laneHeight] high; [measure] gives a text's width. */
    fun frame(width: Float, height: Float, laneHeight: Float, measure: (Danmaku) -> Float): List<PlacedDanmaku>

    /** The danmaku drawn at [position] in the last frame, with its bounds. */
    fun findDanmakuAt(position: Offset): Danmaku?

    /** Holds [danmaku] (tapped at [bounds]): its popup shows until [unholdDanmaku]. */
    fun selectDanmaku(danmaku: Danmaku, bounds: Rect)

    fun heldDanmaku(): State<Danmaku?>

    fun isHolding(): Boolean

    fun unholdDanmaku()

    companion object {
        private val colors = listOf(
            Color.White, Color(0xFFFE0302), Color(0xFFFF7204), Color(0xFFFFD302),
            Color(0xFF00CD00), Color(0xFF019899), Color(0xFF4266BE), Color(0xFFCC0273),
        )

        /** The colours a danmaku can be sent in, white first. */
        fun presetColors(): List<Color> = colors
    }
}

/** A send refused because the previous one has not finished. */
class DanmakuSendInProgressException : IllegalStateException("弹幕发送中")
