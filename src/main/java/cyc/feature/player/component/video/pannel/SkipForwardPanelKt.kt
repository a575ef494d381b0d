/*
 * Lets the user pick a skip-forward interval from 5 to 300 seconds and then jump the player ahead
 * by that amount. SkipForwardPanel picks a floating panel sized from its height when the store
 * reports landscape or fullscreen, and a bottom sheet otherwise. Both render the same
 * SkipForwardContent, differing only in padding, background and the showRequestedControls flag
 * that picks the color set. The content seeds its slider from the saved interval, writes each
 * change back to the video data store, and on confirm calls seekBy before hiding the panel through
 * the store.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import cyc.core.player.Player
import cyc.core.resources.Res
import cyc.core.resources.skip_forward_button
import cyc.core.resources.skip_forward_description
import cyc.core.resources.skip_forward_interval
import cyc.core.resources.skip_forward_seconds
import cyc.core.resources.skip_forward_title
import cyc.core.ui.component.BottomSheetPopup
import cyc.feature.player.component.video.PlayerControlsStore
import cyc.feature.player.component.video.PlayerSlider
import cyc.feature.player.component.video.rememberPlayerSliderState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import unnamed.AppButton
import unnamed.AppIconButton
import unnamed.AppShapes
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.LocalColorScheme
import unnamed.PlayerSliderState
import unnamed.VerticalSpacer
import unnamed.buttonColors
import unnamed.transformConstraints
import unnamed.videoDataStore
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

/**
 * Used for text and the slider thumb whenever showRequestedControls is true, in both the content
 * and SliderRow.
 */
val highlightColor = Color(0xEBFFFFFF)

@Composable
fun SkipForwardPanel(store: PlayerControlsStore) {
    // Each container supplies its own modifier and color flag, so one body of content code serves
    // both layouts.
    val content: @Composable (Modifier, Boolean) -> Unit = { modifier, showRequestedControls ->
        SkipForwardContent(
            store = store,
            modifier = modifier,
            showRequestedControls = showRequestedControls,
        )
    }
    // Visibility and dismissal go through the store in both branches, so hiding the panel from the
    // confirm button closes whichever container is showing.
    if (store.screenOrientation.isLandscape() || store.isFullscreen()) {
        PlayerFloatingPanel(
            isVisible = { store.isSkipForwardPanelVisible() },
            onDismiss = { store.hideSkipForwardPanel() },
            modifier = Modifier
                .fillMaxHeight(0.78f)
                .transformConstraints { constraints ->
                    // Width follows the available height at a 0.86 ratio, kept within the incoming width bounds.
                    if (constraints.hasFixedHeight) {
                        // Example: a fixed height of 500 px gives 430 px, which is then pulled
                        // into the incoming width range; setting min and max to the same value
                        // makes the width exact.
                        val width = (constraints.maxHeight * 0.86f).roundToInt()
                            .coerceIn(constraints.minWidth, constraints.maxWidth)
                        constraints.copy(minWidth = width, maxWidth = width)
                    } else if (constraints.hasBoundedHeight) {
                        // A lower width bound is taken from the height only when a positive
                        // minimum height exists; otherwise the incoming minimum width is kept.
                        val minWidth = if (constraints.minHeight > 0) {
                            (constraints.minHeight * 0.86f).roundToInt()
                        } else {
                            constraints.minWidth
                        }
                        // Example: maxHeight 600 px gives a maximum width of 516 px.
                        val maxWidth = if (constraints.maxHeight != Constraints.Infinity) {
                            (constraints.maxHeight * 0.86f).roundToInt()
                        } else {
                            constraints.maxWidth
                        }
                        // Both derived bounds are clamped into the parent's width range, so the
                        // panel never asks for more or less width than the parent allows.
                        constraints.copy(
                            minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                            maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                        )
                    } else {
                        // With unbounded height there is no height to derive a width from, so the
                        // constraints pass through unchanged.
                        constraints
                    }
                },
        ) {
            // true selects the color set used on the floating panel.
            content(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 18.dp, vertical = 18.dp),
                true,
            )
        }
    } else {
        // The sheet variant passes false and gives its content a white background plus padding for
        // the navigation bar and the on-screen keyboard.
        BottomSheetPopup(
            visible = store.isSkipForwardPanelVisible(),
            onDismiss = store::hideSkipForwardPanel,
        ) { _, _ ->
            content(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .navigationBarsPadding()
                    .padding(horizontal = 20.dp, vertical = 20.dp)
                    .imePadding(),
                false,
            )
        }
    }
}

@Composable
fun SkipForwardContent(
    store: PlayerControlsStore,
    modifier: Modifier = Modifier,
    showRequestedControls: Boolean,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        val colorScheme = LocalColorScheme.current
        // The saved value is clamped before seeding the slider, so a stored 2 starts the slider at
        // 5 and a stored 900 starts it at 300.
        val savedSeconds by videoDataStore().skipForwardSeconds.collectAsState()
        val sliderState = rememberPlayerSliderState(
            savedSeconds.coerceIn(5, 300).toFloat(),
            5f..300f,
        )
        // Captured here for the confirm button, which seeks this player.
        val player = store.playerStore.player
        // Persist every slider change as the new skip interval.
        LaunchedEffect(sliderState) {
            // snapshotFlow emits the current value when collection starts and then each change;
            // collectLatest drops an unfinished write once a newer value arrives. Each value is
            // rounded before saving, so 12.6 is stored as 13.
            snapshotFlow { sliderState.value }.collectLatest { value ->
                withContext(Dispatchers.IO) {
                    videoDataStore().setSkipForwardSeconds(value.roundToInt())
                }
            }
        }

        // Rounded once so the interval label, the button text and the actual seek all use the same
        // whole number.
        val seconds = sliderState.value.roundToInt()
        AppText(
            text = stringResource(Res.string.skip_forward_title),
            color = if (showRequestedControls) highlightColor else Color(0xFF17191D),
            style = AppTextStyles.title,
        )
        AppText(
            text = stringResource(Res.string.skip_forward_description),
            color = if (showRequestedControls) Color(0x99FFFFFF) else Color(0x9917191D),
            style = AppTextStyles.body,
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppText(
                    text = stringResource(Res.string.skip_forward_interval),
                    color = if (showRequestedControls) highlightColor else Color(0xFF17191D),
                    style = AppTextStyles.body,
                )
                AppText(
                    text = stringResource(Res.string.skip_forward_seconds, seconds),
                    color = if (showRequestedControls) highlightColor else Color(0x9917191D),
                    style = AppTextStyles.body,
                    textAlign = TextAlign.End,
                )
            }
            // The step buttons change the value by one and clamp it to the slider range, so
            // pressing plus at 300 stays at 300. A fractional value keeps its fraction: 12.6 minus
            // one becomes 11.6, shown as 12.
            SliderRow(
                state = sliderState,
                onStep = { step -> sliderState.value = (sliderState.value + step).coerceIn(5f, 300f) },
                showRequestedControls = showRequestedControls,
            )
        }
        VerticalSpacer(4.dp)
        // The seek runs before the panel is hidden, using the rounded seconds shown on the button.
        AppButton(
            onClick = {
                seekBy(player, seconds)
                store.hideSkipForwardPanel()
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            shape = AppShapes.large,
            colors = buttonColors(
                containerColor = colorScheme.primary,
                contentColor = Color.White,
            ),
        ) {
            AppText(
                text = stringResource(Res.string.skip_forward_button, seconds),
                color = Color.White,
                style = AppTextStyles.button,
            )
        }
    }
}

/**
 * Lays out a minus button, the slider and a plus button in one row. The buttons only report -1 or
 * +1 through onStep and leave clamping to the caller, while dragging the slider writes the state
 * directly.
 */
@Composable
fun SliderRow(
    state: PlayerSliderState,
    onStep: (Float) -> Unit,
    showRequestedControls: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Button background and content colors switch together on the same flag as the surrounding
        // text.
        val buttonColor = Color(if (showRequestedControls) 0x14FFFFFF else 0x0D17191D)
        val color = if (showRequestedControls) highlightColor else Color(0xFF17191D)
        AppIconButton(
            size = 36.dp,
            onClick = { onStep(-1f) },
            shape = AppShapes.small,
            colors = buttonColors(
                containerColor = buttonColor,
                contentColor = color,
            ),
        ) {
            AppText(text = "-")
        }
        // The track fill maps the value onto 0..1 as (value - 5) / 295, where 295 is the width of
        // the 5..300 range; for example 152.5 fills half the track. The range given here must
        // match the one used to build the state.
        PlayerSlider(
            playerSliderState = state,
            modifier = Modifier.weight(1f),
            valueRange = 5f..300f,
            track = {
                val fraction = (state.value - 5f) / 295f
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(AppShapes.circle)
                        .background(Color(0x14FFFFFF)),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(fraction.coerceIn(0f, 1f))
                            .fillMaxHeight()
                            .background(LocalColorScheme.current.accentBrush)
                            .background(Color(0x33FFFFFF)),
                    )
                }
            },
            thumb = {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(AppShapes.circle)
                        .background(color)
                )
            },
        )
        AppIconButton(
            size = 36.dp,
            onClick = { onStep(1f) },
            shape = AppShapes.small,
            colors = buttonColors(
                containerColor = buttonColor,
                contentColor = color,
            ),
        ) {
            AppText(text = "+")
        }
    }
}

/**
 * Converts the interval to a Duration and returns without seeking when the current position is
 * unknown. Otherwise it adds the interval and caps the result at the duration when that is known.
 * Example: at 90 s in a 100 s video, a 30 s skip seeks to 100 s; if the duration is unknown it
 * seeks to 120 s.
 */
fun seekBy(player: Player, seconds: Int) {
    val delta = seconds.seconds
    val current = player.currentPosition.value
    if (Player.isUnknown(current)) return
    val duration = player.duration.value
    val target = if (Player.isUnknown(duration)) {
        current + delta
    } else {
        (current + delta).coerceAtMost(duration)
    }
    player.seekTo(target)
}
