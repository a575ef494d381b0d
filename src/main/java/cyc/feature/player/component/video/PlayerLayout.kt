/*
 * Lays out the video player screen as a top bar, center playback buttons, a caller-supplied
 * controls overlay and a full-size box of layers and panels, all stacked by a custom measure
 * policy. Top bar callbacks route back presses either to leaving fullscreen or to popping the
 * navigator, and route cast presses to a device search plus the device panel. The measure policy
 * measures the bars first and sizes the center controls from the space they leave. It then writes
 * the resulting height into state that the center controls read on the next composition.
 */
package cyc.feature.player.component.video

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showToast
import cyc.feature.player.component.video.overlay.CastActiveOverlay
import cyc.feature.player.component.video.overlay.GestureControlOverlay
import cyc.feature.player.component.video.pannel.AspectRatioSelectionPanel
import cyc.feature.player.component.video.pannel.CastDevicePanel
import cyc.feature.player.component.video.pannel.DanmakuSendPanel
import cyc.feature.player.component.video.pannel.DanmakuSettingsPanel
import cyc.feature.player.component.video.pannel.EpisodeSelectionPanel
import cyc.feature.player.component.video.pannel.PlaySourceSelectionPanel
import cyc.feature.player.component.video.pannel.SkipForwardPanel
import cyc.feature.player.component.video.pannel.SpeedSelectionPanel
import cyc.feature.player.component.video.pannel.SuperResolutionSamplePanel
import cyc.feature.player.util.PlayerGestureState
import unnamed.PaymentNavigatorLocal
import unnamed.PlayerBackgroundLayer
import unnamed.PlayerForegroundLayer
import unnamed.mutableDpStateOf

@Composable
fun PlayerLayout(
    store: PlayerControlsStore,
    uiState: PlayerGestureState,
    isTablet: Boolean,
    controlsOverlay: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    customOpticalFlowLayer: (@Composable BoxScope.() -> Unit)? = null,
    centerControlsHeight: Dp,
    barsOverlap: Dp,
) {
    val backStack = PaymentNavigatorLocal.current
    val castController = store.castController
    val isCasting = castController.isPlaying
    val castDevice by castController.selectedDevice.collectAsState()

    // Stays at zero until the first measure pass writes the real center height; the measure policy
    // writes it and PlaybackControlButtons reads it.
    var measuredCenterHeight by remember { mutableDpStateOf(0.dp) }

    // The content must emit exactly four root nodes in this order, because the measure policy
    // reads them by index 0 to 3, so controlsOverlay has to emit a single root node.
    Layout(
        content = {
            PlayerTopBar(
                store = store,
                castController = castController,
                onBack = {
                    if (store.isFullscreen()) {
                        // Back first leaves fullscreen; the navigator back stack is popped only
                        // when the player is already out of fullscreen.
                        store.toggleFullscreen()
                    } else {
                        backStack.pop()
                    }
                },
                onCast = {
                    if (!castController.isSupported) {
                        // Devices without cast support get only a toast, with no search and no
                        // device panel.
                        EventCenter.showToast("\u5f53\u524d\u8bbe\u5907\u6682\u4e0d\u652f\u6301\u6295\u5c4f")
                    } else {
                        // This is the same search-then-show-panel pair that the active-cast
                        // overlay's callback below uses.
                        castController.search()
                        store.showCastDeviceSelection()
                    }
                },
                onMore = {},
                isCasting = isCasting,
            )
            PlaybackControlButtons(store, measuredCenterHeight)

            controlsOverlay()

            Box(Modifier.fillMaxSize(), Alignment.TopStart) {
                // Children of this box draw in order, so later ones sit above earlier ones:
                // background, gestures, foreground, the optional optical-flow layer, the cast
                // overlay, then the panels.
                PlayerBackgroundLayer(store)
                GestureControlOverlay(store, uiState)
                PlayerForegroundLayer(store)
                customOpticalFlowLayer?.invoke(this)

                if (isCasting) {
                    // The selected device may be null while casting, in which case the overlay
                    // receives a null name.
                    val device = castDevice
                    CastActiveOverlay(store, castController, device?.name) {
                        castController.search()
                        store.showCastDeviceSelection()
                    }
                }
                CastDevicePanel(store)
                SkipForwardPanel(store)

                // These panels are composed only in fullscreen or landscape, and on tablets the
                // danmaku panels and the play source panel are left out even then.
                if (store.isFullscreen() || store.screenOrientation.isLandscape()) {
                    SuperResolutionSamplePanel(store)
                    EpisodeSelectionPanel(store)
                    SpeedSelectionPanel(store)
                    AspectRatioSelectionPanel(store)
                    if (!isTablet) {
                        DanmakuSettingsPanel(store)
                        DanmakuSendPanel(store)
                        PlaySourceSelectionPanel(store)
                    }
                }
            }
        },
        modifier = modifier.fillMaxSize(),
        // Children: top bar, center controls, bottom overlay, full-size panel box.
        // The center controls keep their fixed height when they fit between the bars,
        // otherwise they shrink to the space left between them.
        measurePolicy = remember(centerControlsHeight, barsOverlap) {
            // Remembered per centerControlsHeight and barsOverlap pair, so the policy is rebuilt
            // only when one of them changes.
            MeasurePolicy { measurables, constraints ->
                val topBarPlaceable = measurables[0].measure(constraints.copy(minHeight = 0))
                // Bars are measured with minHeight 0 so they take their natural height instead of
                // being stretched to a fixed parent height.
                val bottomBarPlaceable = measurables[2].measure(constraints.copy(minHeight = 0))
                val maxHeight = constraints.maxHeight
                val topBarHeight = topBarPlaceable.height
                val bottomBarHeight = bottomBarPlaceable.height
                val centerPx = centerControlsHeight.roundToPx()
                // The taller bar is used for both sides, which keeps the center region symmetric.
                val barsHeight = maxOf(topBarHeight, bottomBarHeight)
                val overlapPx = barsOverlap.roundToPx()
                val halfHeight = maxHeight / 2
                val halfCenter = centerPx / 2
                // With maxHeight 1000, bars 100, overlap 20 and center 200, the top edge 400 is
                // not above 80 and the bottom edge 600 is not past 920, so neither flag is set.
                val overlapsTop = halfHeight - halfCenter < barsHeight - overlapPx
                val overlapsBottom = halfHeight + halfCenter > maxHeight - barsHeight + overlapPx
                val centerPlaceable = measurables[1].measure(
                    if (!overlapsTop && !overlapsBottom) {
                        constraints.copy(minHeight = centerPx, maxHeight = centerPx)
                    } else {
                        constraints.copy(
                            minHeight = 0,
                            maxHeight = (maxHeight - barsHeight * 2 + overlapPx * 2).coerceAtLeast(0),
                        )
                    }
                )
                val panelsPlaceable = measurables[3].measure(constraints)
                // Written during measurement; PlaybackControlButtons sees the new value after the
                // recomposition this state change triggers.
                measuredCenterHeight = centerPlaceable.height.toDp()

                layout(constraints.maxWidth, maxHeight) {
                    topBarPlaceable.place(0, 0)
                    bottomBarPlaceable.place(0, maxHeight - bottomBarHeight)
                    centerPlaceable.place(
                        0,
                        if (!overlapsTop && !overlapsBottom) {
                            // With the example above, 80 + (1000 - 200 + 40 - 200) / 2 = 400, so
                            // the 200 px controls span 400 to 600 and are centered on the screen.
                            barsHeight - overlapPx +
                                (maxHeight - barsHeight * 2 + overlapPx * 2 - centerPlaceable.height) / 2
                        } else {
                            // When squeezed, the controls start right where the top bar's overlap
                            // ends and fill the space up to the bottom bar's overlap.
                            barsHeight - overlapPx
                        },
                        5f,
                    )
                    // A z-index of 10 keeps the panel box above the center controls (5) and the
                    // bars (default 0).
                    panelsPlaceable.place(0, 0, 10f)
                }
            }
        },
    )
}
