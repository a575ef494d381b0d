package cyc.feature.player.component.video

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import unnamed.AppShapes
import unnamed.ButtonColors
import unnamed.ButtonTheme
import unnamed.Icon
import unnamed.IconButton
import unnamed.Icons
import unnamed.PauseIcon
import unnamed.PlayIcon
import unnamed.SkipNextIcon
import unnamed.SkipPreviousIcon

// Swap animation for the button icon: the new icon scales and fades in while the old one scales and fades out.
private val contentTransform: ContentTransform =
    scaleIn(tween(100 + 160), initialScale = 0.3f) + fadeIn(initialAlpha = 0f) togetherWith
        scaleOut(tween(100 + 130), targetScale = 0f) + fadeOut(targetAlpha = 0f)

/**
 * Circular icon button whose icon is 0.4348 of the button size, so a 46dp button draws a 20dp
 * icon.
 */
@Composable
private fun ControlButton(
    vector: ImageVector,
    size: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) = IconButton(
    size,
    onClick,
    modifier,
    enabled,
    AppShapes.full(),
    ButtonTheme.let {
      val containerColor = it.containerColor
      // Disabled buttons keep the theme container color at 80% alpha, and the colors are rebuilt
      // only when that color changes.
      val disabledContainerColor = containerColor.copy(alpha = 0.8f)
      remember(containerColor, disabledContainerColor) {
        ButtonColors(
            containerColor,
            Color(0xccffffff),
            disabledContainerColor,
            Color(0x0fffffff),
        )
      }
    },
    indication = ButtonTheme.indication,
) {
  // Changing the vector, such as play to pause, runs the scale-and-fade swap: 260ms in and 230ms
  // out.
  AnimatedContent(vector, transitionSpec = { contentTransform }) { rememberedVector ->
    Icon(rememberedVector, Modifier.size(size * 0.4348f))
  }
}

@Composable
fun PlaybackControlButtons(store: PlayerControlsStore, size: Dp, modifier: Modifier = Modifier) {
  val playerStore = store.playerStore
  Box {
    // The buttons show only while the controls overlay is visible and no gesture seek runs; they
    // scale up from 82% on entry and shrink to 90% on exit.
    AnimatedVisibility(
        store.isControlsOverlayVisible() && !store.isGestureSeeking(),
        modifier,
        enter =
            fadeIn(tween(200), initialAlpha = 0f) +
                scaleIn(tween(250, easing = EaseOutCubic), initialScale = 0.82f),
        exit =
            fadeOut(tween(170), targetAlpha = 0f) +
                scaleOut(tween(180), targetScale = 0.9f),
    ) {
      // Buttons sit 20dp apart and are centered as a group.
      Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(16.dp + 4.dp, Alignment.CenterHorizontally), Alignment.CenterVertically) {
        val isFullscreen = store.isFullscreen()
        // The previous/next buttons are drawn slightly smaller than play/pause in this state.
        val sideButtonSize = if (isFullscreen) size * 0.89655f else size
        val iconography = Icons.iconography
        val previousVector = unnamed.SkipPreviousIcon
        // In full screen, a 58dp size gives side buttons of about 52dp; previous is
        // disabled when the store has no previous track.
        ControlButton(previousVector, sideButtonSize, { playerStore.playPrevious() }, enabled = playerStore.hasPrevious)
        val player = playerStore.player
        // The icon shows what a tap will do, so play appears while paused.
        val playPauseVector =
            if (player.isPaused.value) {
              unnamed.PlayIcon.getIcon(iconography.media)
            } else {
              iconography.media.PauseIcon
            }
        ControlButton(playPauseVector, size, player::togglePlayPause)
        val nextVector = iconography.media.SkipNextIcon
        ControlButton(nextVector, sideButtonSize, { playerStore.playNext() }, enabled = playerStore.hasNext)
      }
    }
  }
}
