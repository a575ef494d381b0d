package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import cyc.core.danmaku.DanmakuPlayer
import cyc.data.domain.Danmaku

/**
 * Draws [player]'s danmaku over the video: every frame while they move, and again when a paused
 * frame changes (a seek, new danmaku, other settings). Each text is drawn in its colour at the
 * settings' size and opacity, with a dark shadow so it reads on any picture.
 */
@Composable
fun DanmakuLayer(player: DanmakuPlayer, modifier: Modifier = Modifier) {
    val measurer = rememberTextMeasurer(cacheSize = 128)
    val frame = remember { mutableLongStateOf(0L) }
    val running = player.isRunning()
    LaunchedEffect(player, running) {
        while (running) withFrameNanos { frame.longValue = it }
    }
    Spacer(
        modifier.drawBehind {
            frame.longValue
            val settings = player.settings.value
            val base = TextStyle(fontSize = (19 * settings.textScale).sp, shadow = Shadow(Color.Black, blurRadius = 3f))
            fun layout(danmaku: Danmaku) = measurer.measure(
                danmaku.content,
                base.copy(color = danmaku.color, fontSize = (danmaku.textSize * settings.textScale).sp),
                softWrap = false,
                maxLines = 1,
            )
            val laneHeight = measurer.measure("弹", base).size.height * 1.2f
            player.frame(size.width, size.height, laneHeight) { layout(it).size.width.toFloat() }.forEach { placed ->
                drawText(layout(placed.danmaku), topLeft = Offset(placed.x, placed.y), alpha = settings.opacity)
            }
        },
    )
}
