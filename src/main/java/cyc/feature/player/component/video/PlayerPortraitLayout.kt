/*
 * Builds the portrait-orientation video player controls. PlayerPortraitLayout hands the
 * PlayerControlsStore and gesture state to the shared PlayerLayout with fixed sizes, and plugs in
 * a bottom bar as the controls overlay. The bottom bar reads the player from the store's
 * playerStore and shows an elapsed/total time label, a fullscreen toggle and a VideoSeekBar. A
 * remembered seekPosition links the seek bar to the label: the seek bar writes it through
 * onSeekChanged, and the label prefers it over the player's own position whenever it is not unset.
 * Scrubbing state goes back to the store through updateSeekBarInteracting.
 */
package cyc.feature.player.component.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cyc.core.player.Player
import cyc.core.ui.Iconography
import cyc.feature.player.util.PlayerGestureState

import unnamed.DurationFormat
import unnamed.ExpandIcon14
import unnamed.Icon
import unnamed.IconButton
import unnamed.PaddingHelper
import unnamed.Spacer
import unnamed.Text
import unnamed.Typography
import unnamed.iconButtonColors
import unnamed.rememberRipple

/**
 * Portrait entry point, taking the store and gesture state from its caller and forwarding both
 * unchanged to PlayerLayout.
 */
@Composable
internal fun PlayerPortraitLayout(
    playerControlsStore: PlayerControlsStore,
    currentGestureState: PlayerGestureState,
    isTablet: Boolean,
    modifier: Modifier = Modifier,
) {
    // The 46 dp center-controls height and 10 dp bar overlap are passed straight to PlayerLayout,
    // which decides how they are applied; BottomBar gets the same store so its buttons and seek
    // bar act on it.
    PlayerLayout(
        store = playerControlsStore,
        uiState = currentGestureState,
        isTablet = isTablet,
        controlsOverlay = {
            BottomBar(playerControlsStore)
        },
        modifier = modifier,
        centerControlsHeight = 46.dp,
        barsOverlap = 10.dp,
    )
}

/**
 * Draws the time label, fullscreen button and seek bar. The caller's modifier goes on the
 * AnimatedVisibility, not on the outer Box.
 */
@Composable
private fun BottomBar(
    playerControlsStore: PlayerControlsStore,
    modifier: Modifier = Modifier,
) {
    Box {
        val playerStore = playerControlsStore.playerStore
        val currPlayer = playerStore.player
        // Starts as Player.unsetDuration, so the label shows the player's live position until the
        // seek bar first reports a value through onSeekChanged.
        var seekPosition by remember {
            mutableStateOf(Player.unsetDuration)
        }

        // Shows the bar only while the controls overlay is shown and no gesture seek runs. The
        // enter and exit slides start or end half the bar's height below, so a 48 px bar moves 24
        // px. The exits are shorter (150 and 130 ms) than the entries (200 and 160 ms).
        AnimatedVisibility(
            visible = playerControlsStore.isControlsOverlayVisible() && !playerControlsStore.isGestureSeeking(),
            modifier = modifier,
            enter = fadeIn(
                animationSpec = tween(200),
                initialAlpha = 0f
            ) + slideInVertically(
                animationSpec = tween(160),
                initialOffsetY = { it / 2 }
            ),
            exit = fadeOut(
                animationSpec = tween(150),
                targetAlpha = 0f
            ) + slideOutVertically(
                animationSpec = tween(130),
                targetOffsetY = { it / 2 }
            ),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Read fresh on each recomposition, so a new seekPosition from the seek bar
                    // updates the label at once.
                    var currentPosition = seekPosition

                    // Uses the seek bar's position unless it is unset
                    if (Player.isUnset(currentPosition)) {
                        currentPosition = currPlayer.currentPosition.value
                    }
                    var duration = currPlayer.duration.value

                    // Renders as "<position> / <duration>", both formatted by DurationFormat.
                    // 0xCCFFFFFF is white at about 80% alpha (204 of 255).
                    Text(
                        text = "${DurationFormat.format(currentPosition)} / " +
                                "${
                                    DurationFormat.format(duration)
                                }",
                        color = Color(0xCCFFFFFF),
                        style = Typography.bodyMedium()
                    )

                    Spacer()

                    // Calls the store's toggleFullscreen with no arguments. The icon is tinted
                    // white at about 54% alpha (0x8A), on an unspecified container color.
                    IconButton(
                        size = 20.dp,
                        onClick = playerControlsStore::toggleFullscreen,
                        colors = iconButtonColors(
                            containerColor = Color.Unspecified,
                            contentColor = Color(0x8AFFFFFF)
                        ),
                        indication = rememberRipple(),
                        content = {
                            Icon(ExpandIcon14.buildExpandIcon(Iconography.Actions))
                        },
                    )
                }

                // The thumb grows from 2.5 dp to 7 dp while active, on a 2 dp track inside a 24.5
                // dp-high box. The 20 dp start padding lines it up with the row above. Scrubbing
                // changes go to the store, and position changes go to seekPosition.
                VideoSeekBar(
                    player = currPlayer,
                    trackHeight = 2.dp,
                    thumbSize = 2.5.dp,
                    modifier = Modifier.fillMaxWidth().height(24.5.dp),
                    activeThumbSize = 7.dp,
                    padding = PaddingHelper.paddingValues(start = 20.dp, bottom = 6.dp),
                    onScrubbing = playerControlsStore::updateSeekBarInteracting,
                    onSeekChanged = { seekPosition = it },
                )
            }
        }
    }
}
