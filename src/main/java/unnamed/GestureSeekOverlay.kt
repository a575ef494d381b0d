/*
 * Shows a full-screen scrim with seek progress while the player controls report a gesture seek.
 * GestureSeekOverlay reads the total duration from the store's playback state and the preview
 * position from the store, then fades GestureProgressContent in and out around them.
 * GestureProgressContent turns position and duration into a track fill fraction, formatted times
 * and a signed offset from store.getSeekPosition(). When the store reports fullscreen, its text,
 * track and spacing are larger.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cyc.core.player.Player
import cyc.feature.player.component.video.PlayerControlsStore
import kotlin.math.abs
import kotlin.time.Duration

/**
 * Background drawn behind the whole seek content while the overlay is visible.
 */
val scrimColor = Color(0xE61B1B1B)
/**
 * Background of the empty progress track; the accent fill is drawn over it.
 */
val trackColor = Color(0x33FFFFFF)
val secondaryTextColor = Color(0xE6FFFFFF)

@Composable
fun GestureSeekOverlay(store: PlayerControlsStore, modifier: Modifier = Modifier) {
    // Read through delegation, so a change in the playback duration recomposes the overlay.
    val totalDuration by store.playerStore.playback.durationState
    // Shown only while a gesture seek runs, a preview position is set and no gesture is
    // active.
    AnimatedVisibility(
        visible = store.isGestureSeeking() && !Player.Companion.isUnset(store.getPreviewPosition()) && !store.gestureState.isLocked(),
        modifier = modifier.fillMaxSize(),
        enter = fadeIn(tween(250), initialAlpha = 0f),
        exit = fadeOut(tween(200), targetAlpha = 0f),
    ) {
        // The preview position is read again here, so the content shows the value that passed the
        // visibility check in this recomposition.
        Box(
            modifier = Modifier.fillMaxSize().background(scrimColor),
            contentAlignment = Alignment.Center,
        ) { GestureProgressContent(store, store.getPreviewPosition(), totalDuration) }
    }
}

@Composable
fun GestureProgressContent(store: PlayerControlsStore, currentPosition: Duration, totalDuration: Duration, modifier: Modifier = Modifier) {
    val colorScheme = LocalColorScheme.current
    // A missing or non-positive duration gives 0, which avoids dividing by zero. Otherwise the
    // fraction is clamped, for example 30s of 120s gives 0.25, and 150s of 120s gives 1.
    val f = if (Player.Companion.isUnset(totalDuration) || totalDuration <= Duration.ZERO) {
        0f
    } else {
        (currentPosition.inWholeMilliseconds.toFloat() / totalDuration.inWholeMilliseconds).coerceIn(0f, 1f)
    }

    val currentPositionText = DurationFormat.format(currentPosition)
    // Long-format positions get a wider minimum text width below.
    val isLongPosition = DurationFormat.isLongFormat(currentPosition)
    val totalDurationText = DurationFormat.format(totalDuration)
    // This flag picks the fullscreen or windowed size for every spacing, text style and track
    // dimension below.
    val isFullscreen = store.isFullscreen()
    Column(
        modifier = modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(if (isFullscreen) 18.dp else 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The minimum width is 86dp or 70dp in fullscreen and 62dp or 50dp otherwise, the
            // larger value for long-format positions. This keeps the row from narrowing when the
            // time text gets shorter.
            Text(
                text = currentPositionText,
                modifier = Modifier.widthIn(min = if (isFullscreen) if (isLongPosition) 86.dp else 70.dp else if (isLongPosition) 62.dp else 50.dp),
                style = if (isFullscreen) TextStyle(
                    brush = colorScheme.accentBrush,
                    fontSize = 23.sp,
                    fontWeight = AppFonts.emphasizedWeight,
                    lineHeight = 22.sp,
                ) else Typography.title.copy(
                    brush = colorScheme.accentBrush
                ),
            )
            Text(
                text =
                    "/ $totalDurationText",
                color = secondaryTextColor,
                style = if (isFullscreen) TextStyle(
                    fontSize = 19.sp,
                    fontWeight = AppFonts.emphasizedWeight,
                    lineHeight = 22.sp,
                ) else Typography.caption,
            )
        }
        Box(
            modifier = Modifier
                .width(if (isFullscreen) 194.dp else 141.dp)
                .height(if (isFullscreen) 4.dp else 3.dp)
                .clip(CornerShapeDefaults.shapes.rounded).background(trackColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // At a fraction of zero only the bare track is drawn.
            if (f > 0f) {
                // The fill covers fraction f of the track, for example 0.25 of 141dp is about
                // 35dp.
                Box(modifier = Modifier.fillMaxWidth(f).fillMaxHeight().background(colorScheme.accentBrush, CornerShapeDefaults.shapes.rounded))
            }
        }
        // Signed offset from the seek start, shown as minutes and seconds
        val deltaValue = (currentPosition - store.getSeekPosition()).inWholeSeconds
        // The offset is truncated toward zero, so a zero offset and any drop under one second both
        // show "+".
        val sign = if (deltaValue >= 0) "+" else "-"
        val abs = abs(deltaValue)
        // For example, an offset of -75 seconds gives 1 minute and 15 seconds. Minutes are not
        // capped, so 6000 seconds gives 100.
        val minutes = abs / 60
        val seconds = abs % 60
        val deltaText = "$sign${minutes.toString().padStart(2, '0')}分${seconds.toString().padStart(2, '0')}秒"
        Text(
            text = deltaText,
            color = Color.White.copy(alpha = 0.66f),
            style = if (isFullscreen) TextStyle(fontSize = 20.sp, fontWeight = AppFonts.emphasizedWeight) else TextStyle(fontSize = 14.sp, fontWeight = AppFonts.emphasizedWeight),
        )
    }
}
