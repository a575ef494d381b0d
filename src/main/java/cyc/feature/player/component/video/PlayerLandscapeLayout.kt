/*
 * Builds the landscape player controls in Compose: PlayerLandscapeLayout hides the system bars
 * while it is in composition, sends back presses to the fullscreen toggle, and gives PlayerLayout
 * a bottom control bar and a lock button as overlays. BottomBar and LockButton take their
 * visibility from the shared PlayerControlsStore, so turning on the gesture lock hides the whole
 * bottom bar, and while locked the lock button appears only through the lock panel. The time label
 * follows the player until the seek bar reports a drag position, then follows the drag. Phone and
 * tablet layouts differ in their danmaku and selection buttons, and showProgressBar trims the
 * selection buttons further and adds a fullscreen toggle.
 */
package cyc.feature.player.component.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cyc.core.player.Player
import cyc.feature.player.util.PlayerGestureState

import kotlinx.coroutines.launch

import sv.lib.squircleshape.SquircleShape

import cyc.core.ui.Iconography
import unnamed.AppIcons
import unnamed.AppShapes
import unnamed.AppTypography
import unnamed.Button
import unnamed.ButtonStyles
import unnamed.DanmakuOff
import unnamed.DanmakuOn
import unnamed.DurationFormat
import unnamed.HorizontalSpacer
import unnamed.DanmakuIcons
import unnamed.Icon
import unnamed.IconButton
import unnamed.LocalSystemBarsController
import unnamed.Lock
import unnamed.LockOpen
import unnamed.SuperResolution
import unnamed.SurfaceRow
import unnamed.Text
import unnamed.angledLinearGradient
import unnamed.rememberRipple
import unnamed.isSuperResolutionSupported
import unnamed.systemBarsAwarePadding
import unnamed.videoDataStore

// 控制栏文字颜色
private val textColor = Color(0xEBFFFFFF)

/**
 * Wraps PlayerLayout in a Box. The modifier goes to PlayerLayout, not to the Box, and this layout
 * passes a fixed 58dp center-control height and a 40dp bar overlap.
 */
@Composable
fun PlayerLandscapeLayout(
    store: PlayerControlsStore,
    videoGestureState: PlayerGestureState,
    isTablet: Boolean,
    showProgressBar: Boolean,
    modifier: Modifier = Modifier,
) {
    Box {
        val systemBarsController = LocalSystemBarsController.current
        // SideEffect runs after every successful recomposition of this scope, so hideSystemBars is
        // called again each time, not only once.
        SideEffect {
            systemBarsController.hideSystemBars()
        }
        // Keyed on Unit, so the dispose block runs only when this layout leaves composition, and
        // it restores the system bars hidden above.
        DisposableEffect(Unit) {
            onDispose {
                systemBarsController.showSystemBars()
            }
        }
        // The handler is enabled only while store.isFullscreen() is true. Otherwise back presses
        // go on to other handlers.
        BackHandler(store.isFullscreen(), onBack = store::toggleFullscreen)
        // LockButton is a BoxScope extension, so the customOpticalFlowLayer slot must give its
        // lambda a BoxScope receiver for this to compile.
        PlayerLayout(
            store = store,
            uiState = videoGestureState,
            isTablet = isTablet,
            controlsOverlay = {
                BottomBar(
                    store = store,
                    isTablet = isTablet,
                    showProgressBar = showProgressBar,
                )
            },
            modifier = modifier,
            customOpticalFlowLayer = {
                LockButton(
                    store = store,
                )
            },
            centerControlsHeight = 58.dp,
            barsOverlap = 40.dp,
        )
    }
}

@Composable
private fun BottomBar(
    store: PlayerControlsStore,
    isTablet: Boolean,
    showProgressBar: Boolean,
) {
    // Stacks the send button above the seek row, pushed to the bottom with 17dp between them, and
    // offset 20dp at the start and bottom in addition to system-bar insets.
    Column(
        Modifier
            .fillMaxWidth()
            .systemBarsAwarePadding(start = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(17.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.Start,
    ) {
        // The lambda gets the full height in pixels, and the button slides 75% of it. Example: at
        // density 2 the 44dp button is 88px tall, so it starts (88 * 0.75).toInt() = 66px below
        // its resting place.
        AnimatedVisibility(
            visible = store.isControlsOverlayVisible() && !store.gestureState.isLocked(),
            enter = fadeIn(tween(230)) +
                slideInVertically(tween(180)) { (it * 0.75f).toInt() },
            exit = fadeOut(tween(160)) +
                slideOutVertically(tween(140)) { (it * 0.75f).toInt() },
        ) {
            // On tablets this AnimatedVisibility still runs but has nothing to show, so only the
            // seek row appears.
            if (!isTablet) {
                Button(
                    onClick = store::showDanmakuSend,
                    modifier = Modifier.height(44.dp),
                    shape = AppShapes.full,
                    colors = ButtonStyles.colors(
                        containerColor = ButtonStyles.containerColor,
                        contentColor = Color(0x99FFFFFF),
                    ),
                    border = buttonBorder,
                    contentPadding = PaddingValues(start = 22.dp, end = 24.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text("发弹幕", style = AppTypography.label)
                }
            }
        }

        // Uses the same visibility condition as the send button but shorter timings and half the
        // height. Example: the 57dp row at density 2 is 114px tall and enters 57px below its
        // resting place.
        AnimatedVisibility(
            visible = store.isControlsOverlayVisible() && !store.gestureState.isLocked(),
            enter = fadeIn(tween(200)) +
                slideInVertically(tween(160)) { it / 2 },
            exit = fadeOut(tween(150)) +
                slideOutVertically(tween(130)) { it / 2 },
        ) {
            SurfaceRow(
                modifier = Modifier.height(57.dp),
                shape = AppShapes.large,
                color = ButtonStyles.containerColor,
                border = buttonBorder,
                verticalAlignment = Alignment.CenterVertically,
                contentPadding = PaddingValues(start = 12.dp, end = 15.dp),
            ) {
                val pl = store.playerStore.player
                // 拖动进度条时显示拖动位置，否则显示当前播放位置
                var seekPosition by remember { mutableStateOf(Player.UnsetPosition) }
                // While no drag position is set, the live playback position is shown; VideoSeekBar
                // reports drag positions through onSeekChanged and seeks the player when released.
                val position = if (Player.isUnset(seekPosition)) pl.currentPosition.value else seekPosition
                val duration = pl.duration.value
                // The minimum width is 81dp in the long format and 61dp otherwise. Centered text
                // within that width keeps the seek bar from shifting as digits change, and the
                // label widens only when the format itself changes.
                Text(
                    text = DurationFormat.format(position),
                    modifier = Modifier.widthIn(
                        min = if (DurationFormat.isLongFormat(position)) longTimeWidth else shortTimeWidth,
                    ),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = AppTypography.labelMedium,
                )
                // weight(1f) lets the seek bar fill whatever width the two time labels and the
                // trailing button row leave. onScrubbing reports drag state to the store, apart
                // from the seekPosition updates.
                VideoSeekBar(
                    pl,
                    4.2.dp,
                    4.2.dp,
                    Modifier
                        .weight(1f)
                        .height(40.dp),
                    activeThumbSize = 10.dp,
                    onScrubbing = store::updateSeekBarInteracting,
                    onSeekChanged = { seekPosition = it },
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = DurationFormat.format(duration),
                        modifier = Modifier.widthIn(
                            min = if (DurationFormat.isLongFormat(duration)) longTimeWidth else shortTimeWidth,
                        ),
                        color = textColor,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = AppTypography.labelMedium,
                    )
                    // A 2x14dp pill-shaped divider between the duration and the buttons.
                    Box(
                        Modifier
                            .size(width = 2.dp, height = 14.dp)
                            .background(Color(0x14FFFFFF), AppShapes.full)
                    )
                    HorizontalSpacer(14.dp)
                    if (!isTablet) {
                        // The scope belongs to this branch and is cancelled if the layout becomes
                        // a tablet one and the branch leaves composition.
                        val scope = rememberCoroutineScope()
                        // collectAsState recomposes on each emission of danmakuEnabled, so the
                        // icon follows the stored setting, not a local flag.
                        val isDanmakuEnabled by videoDataStore.danmakuEnabled.collectAsState()
                        IconButton(
                            32.dp,
                            onClick = {
                                scope.launch {
                                    // The write suspends, so it runs in the branch scope. The icon
                                    // changes only after the data store emits the new value
                                    // through isDanmakuEnabled.
                                    videoDataStore.setDanmakuEnabled(!isDanmakuEnabled)
                                }
                            },
                            indication = rememberRipple(),
                        ) {
                            Icon(
                                imageVector = if (isDanmakuEnabled) {
                                    AppIcons.Rounded.DanmakuOn
                                }
                                else {
                                    AppIcons.Rounded.DanmakuOff
                                },
                                modifier = Modifier.size(32.dp),
                            )
                        }
                        HorizontalSpacer(12.dp)
                        IconButton(
                            32.dp,
                            onClick = store::showDanmakuSettings,
                            indication = rememberRipple(),
                        ) {
                            Icon(DanmakuIcons.getDanmakuSettings(Iconography.Media), Modifier.size(32.dp))
                        }
                        HorizontalSpacer(7.dp)
                    }
                    // Always shown. Each text button is a fixed 42x30dp square, so the row's width
                    // depends only on which buttons are present.
                    TextButton("\u500d\u901f", store::showSpeedSelection)
                    HorizontalSpacer(7.dp)
                    // Episode selection needs the progress bar hidden; play-source selection also
                    // needs a phone layout. Each shown button carries its own trailing 7dp spacer.
                    if (!showProgressBar) {
                        TextButton("\u9009\u96c6", store::showEpisodeSelection)
                        HorizontalSpacer(7.dp)
                    }
                    // Example: a phone with showProgressBar false shows speed, episode and source.
                    // A tablet with it false shows speed and episode. Any layout with it true
                    // shows only speed before the optional super-resolution and fullscreen
                    // buttons.
                    if (!isTablet && !showProgressBar) {
                        TextButton("\u6362\u6e90", store::showPlaySourceSelection)
                        HorizontalSpacer(7.dp)
                    }
                    // Checked on every composition of this row; when it returns false, neither the
                    // button nor any spacer is added.
                    if (isSuperResolutionSupported()) {
                        // Delegating to the player's state makes the button restyle whenever the
                        // player changes the flag.
                        val isSuperResolutionEnabled by pl.superResolutionEnabled
                        Button(
                            onClick = store::showSuperResolutionSample,
                            modifier = Modifier.size(width = 42.dp, height = 26.dp),
                            shape = SquircleShape(7.dp, 7.dp, 7.dp, 7.dp, 60),
                            brushes = when (isSuperResolutionEnabled) {
                                true -> ButtonStyles.brushes(
                                    Brush.angledLinearGradient(
                                        0f to Color(0x33FFFFFF),
                                        1f to Color(0x00FFFFFF),
                                        angle = 135f,
                                    )
                                )
                                false -> null
                            },
                            border = when (isSuperResolutionEnabled) {
                                true -> buttonBorder
                                false -> buttonBorder.copy(width = 1.7.dp)
                            },
                            indication = ButtonStyles.indication,
                        ) {
                            Icon(
                                imageVector = AppIcons.Rounded.SuperResolution,
                                modifier = Modifier.width(18.dp),
                                tint = if (isSuperResolutionEnabled) Color.Unspecified else Color(0x8AFFFFFF),
                            )
                        }
                    }
                    // The super-resolution button has no trailing spacer, so this button adds its
                    // own 7dp spacer before it.
                    if (showProgressBar) {
                        HorizontalSpacer(7.dp)
                        IconButton(
                            36.dp,
                            onClick = store::toggleFullscreen,
                            indication = rememberRipple(),
                        ) {

                        }
                    }
                }
            }
        }
    }
}

/**
 * Used by the speed, episode and source buttons: a fixed 42x30dp squircle with the same corners as
 * the super-resolution button, its label in textColor.
 */
@Composable
private fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier.size(width = 42.dp, height = 30.dp),
        shape = SquircleShape(7.dp, 7.dp, 7.dp, 7.dp, 60),
        indication = ButtonStyles.indication,
    ) {
        Text(
            text = text,
            color = textColor,
            style = AppTypography.bodySmall,
        )
    }
}

@Composable
private fun BoxScope.LockButton(
    store: PlayerControlsStore,
) {
    // Visible when the normal overlay is up and unlocked, or whenever the lock panel is visible.
    // Example: the content is 45dp plus 40dp of padding on each side, 125dp wide. At density 2
    // that is 250px, so it springs in from 250 / 4 = 62px to the right and slides out 250 * 2 / 5
    // = 100px.
    AnimatedVisibility(
        visible = (store.isControlsOverlayVisible() && !store.gestureState.isLocked()) || store.isLockPanelVisible(),
        modifier = Modifier.align(Alignment.CenterEnd),
        enter = slideInHorizontally(spring(0.8f, 480f)) { it / 4 } +
                fadeIn(tween(230)),
        exit = slideOutHorizontally(tween(180)) { it * 2 / 5 } +
                fadeOut(tween(160)),
    ) {
        // Toggling the lock also changes this button's own visibility: once locked, it stays only
        // while store.isLockPanelVisible() holds.
        Button(
            onClick = { store.toggleGestureLock() }, modifier = Modifier
                .padding(40.dp)
                .size(width = 45.dp, height = 65.dp),
            shape = AppShapes.full,
            colors = ButtonStyles.colors(
                containerColor = ButtonStyles.containerColor,
                contentColor = Color.Unspecified,
            ),
            border = buttonBorder,
            indication = ButtonStyles.indication,
        ) {
            Icon(
                imageVector = if (store.gestureState.isLocked()) {
                    AppIcons.Filled.Lock
                }
                else {
                    AppIcons.Filled.LockOpen
                },
                modifier = Modifier.size(17.dp),
                tint = Color(0xC7FFFFFF),
            )
        }
    }
}

// 控制栏按钮边框
private val buttonBorder = BorderStroke(1.dp, Color(0x1AFFFFFF))

/**
 * Minimum widths for the two time labels, chosen by DurationFormat.isLongFormat for each value on
 * its own, so the position and duration labels can differ.
 */
private val longTimeWidth = 81.dp
private val shortTimeWidth = 61.dp
