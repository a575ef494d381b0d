/*
 * Models one danmaku comment with its text, color, display mode, timing, text size and optional
 * on-screen bounds; the companion builds the user's own comments.
 */
package cyc.data.domain

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import kotlin.time.Duration

data class Danmaku(
    val id: Long,
    val userId: Int,
    val content: String,
    val color: Color,
    val mode: DanmakuMode = DanmakuMode.Rolling,
    val displayTime: Duration,
    val createTime: Duration,
    val textSize: Int = 19,
    val isOwn: Boolean = false,
    val bounds: Rect? = null
) {
    /**
     * Read from displayTime on each access; whole milliseconds round toward zero, so 1.5 ms gives
     * 1.
     */
    val displayTimeMillis: Long
        get() = displayTime.inWholeMilliseconds

    /**
     * create always uses Rolling mode and leaves textSize at 19 and bounds null.
     */
    companion object {
        // Own danmaku: the display time also serves as the creation time
        fun create(
            id: Long,
            userId: Int,
            content: String,
            color: Color,
            time: Duration
        ) = Danmaku(
            id = id,
            userId = userId,
            content = content,
            color = color,
            mode = DanmakuMode.Rolling,
            displayTime = time,
            createTime = time,
            isOwn = true
        )
    }
}
