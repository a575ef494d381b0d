/*
 * Draws the on-screen feedback shown while a player gesture is active: a brightness or volume bar,
 * or a pulsing speed-up label. GestureControlOverlay reads the gesture type and lock state from
 * PlayerGestureState and picks one indicator. Every indicator is drawn by the shared
 * ControlIndicator pill, which shows either a progress bar or custom content next to an icon.
 * Sizes, paddings and text styles all switch on store.isFullscreen(), so the same overlay fits
 * both fullscreen and inline players.
 */
package cyc.feature.player.component.video.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.unit.dp

import cyc.core.ui.animation.VolumeIndicator
import cyc.feature.player.component.video.PlayerControlsStore
import cyc.feature.player.util.PlayerGestureState
import cyc.feature.player.util.PlayerGestureState.GestureType

import unnamed.AppShapes
import unnamed.AppTypography
import unnamed.ColorSchemeLocal
import unnamed.BrightnessIndicator
import unnamed.format
import unnamed.HorizontalSpacer
import unnamed.VectorIcon
import unnamed.paddingInsets

/**
 * Translucent white for the unfilled part of the progress track, under the brush-filled portion.
 */
private val trackColor = Color(0x4DFFFFFF)

/**
 * Top-centered overlay that fades in when a brightness, volume or long-press speed-up gesture
 * starts. It stays hidden while the gesture state is locked.
 */
@Composable
fun GestureControlOverlay(
    store: PlayerControlsStore,
    gestureState: PlayerGestureState,
    modifier: Modifier = Modifier,
) {
    // derivedStateOf turns the lock and type reads into one boolean, so the visibility animation
    // only restarts when that boolean actually flips, not on every gesture update.
    val shouldShow by remember {
        derivedStateOf {
            !gestureState.isLocked() &&
                (gestureState.gestureType == GestureType.Brightness ||
                    gestureState.gestureType == GestureType.Volume ||
                    gestureState.gestureType == GestureType.LongPressSpeedUp)
        }
    }

    // The fade-in takes 150 ms and the fade-out 300 ms, so the overlay appears quickly and lingers
    // briefly after the gesture ends.
    AnimatedVisibility(
        visible = shouldShow,
        modifier = modifier,
        enter = fadeIn(tween(150)),
        exit = fadeOut(tween(300)),
    ) {
        // Vertical inset is 43 dp in fullscreen and 28 dp inline.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = if (store.isFullscreen()) 43.dp else 28.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Only the three types that can make shouldShow true get content, and every other type
            // renders nothing.
            when (gestureState.gestureType) {
                // The same brightness value drives both the bar fill and the icon's reveal.
                GestureType.Brightness -> ControlIndicator(
                    store = store,
                    progress = gestureState.brightness,
                    icon = {
                        BrightnessIndicator(
                            progress = gestureState.brightness,
                            size = if (store.isFullscreen()) 24.dp else 18.dp,
                            coverColor = Color.White,
                            revealColor = Color.White,
                        )
                    },
                )
                GestureType.Volume -> ControlIndicator(
                    store = store,
                    progress = gestureState.volume,
                    icon = {
                        VolumeIndicator(
                            volume = { gestureState.volume },
                            size = if (store.isFullscreen()) 24.dp else 18.dp,
                            tint = Color.White,
                        )
                    },
                )
                // The speed-up case passes its own content, so it shows a label instead of a bar.
                GestureType.LongPressSpeedUp -> SpeedUpIndicator(store)
                else -> {}
            }
        }
    }
}

/**
 * Pill showing two pulsing arrows and the current speed-up rate as text.
 */
@Composable
private fun SpeedUpIndicator(
    store: PlayerControlsStore,
    modifier: Modifier = Modifier,
) {
    // Reading the speed through a delegate recomposes this label whenever the player's speed state
    // changes.
    val currentSpeed by store.playerStore.player.speed
    val maxSpeed = store.playerStore.playback.maxSpeed
    // The label shows the lower of the live playback speed and the maximum speed, so
    // with 3.0 live and a 2.0 maximum it reads "2.0x".
    val speed = minOf(currentSpeed, maxSpeed.floatValue)
    // Despite its name, this flag only tracks fullscreen mode and selects the larger sizes.
    val visible = store.isFullscreen()
    val indicatorModifier = modifier.padding(vertical = if (visible) 15.dp else 10.5.dp)

    ControlIndicator(
        store = store,
        icon = {
            val iconSize = if (visible) 13.dp else 9.dp
            val transition = rememberInfiniteTransition()
            val alpha by transition.animateFloat(
                initialValue = 0.46f,
                targetValue = 0.9f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 360, delayMillis = 50, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                ),
            )

            Row(verticalAlignment = Alignment.Top) {
                HorizontalSpacer(if (visible) 4.dp else 2.dp)
                // With alpha at 0.46 the second arrow gets 1.36 - 0.46 = 0.9, and with 0.9 it gets
                // 0.46, so the pair always sums to 1.36.
                VectorIcon(
                    imageVector = createTriangleIcon(),
                    modifier = Modifier.size(iconSize),
                    tint = Color.White.copy(alpha = alpha),
                )
                // The second arrow fades opposite to the first one.
                VectorIcon(
                    imageVector = createTriangleIcon(),
                    modifier = Modifier.size(iconSize),
                    tint = Color.White.copy(alpha = 1.36f - alpha),
                )
                HorizontalSpacer(if (visible) 1.dp else 2.dp)
            }
        },
        modifier = indicatorModifier,
    ) {
        // The text is the formatted speed followed by "x" and a fixed suffix, in a larger style
        // when fullscreen.
        Text(
            text = format(speed, 1) + "x \u64ad\u653e\u4e2d",
            color = Color.White,
            style = if (visible) AppTypography.styles.labelLarge() else AppTypography.styles.labelSmall(),
        )
    }
}

/**
 * Shared rounded pill: the icon on the left, then either the caller's content or a horizontal
 * progress bar when content is null.
 */
@Composable
private fun ControlIndicator(
    store: PlayerControlsStore,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    content: (@Composable () -> Unit)? = null,
) {
    val isVisible = store.isFullscreen()
    val indicatorShape = AppShapes.shapes.rounded()
    // The two backgrounds are drawn in order, so the darker translucent black lies over the faint
    // white layer in the same rounded shape.
    val indicatorModifier = modifier
        .background(
            color = Color(0x1AFFFFFF),
            shape = indicatorShape,
        )
        .background(
            color = Color(0x8A000000),
            shape = indicatorShape,
        )
        .paddingInsets(
            top = if (isVisible) 14.dp else 11.dp,
            end = if (isVisible) 18.dp else 13.dp,
            bottom = if (isVisible) 24.dp else 17.dp,
        )

    // The gap between icon and content is 13 dp in fullscreen and 8 dp inline.
    Row(
        modifier = indicatorModifier,
        horizontalArrangement = Arrangement.spacedBy(if (isVisible) 13.dp else 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()

        if (content != null) {
            content()
        } else {
            // The track is 180 by 3 dp in fullscreen and 114 by 2 dp inline, clipped to the pill
            // shape.
            Box(
                modifier = Modifier
                    .width(if (isVisible) 180.dp else 114.dp)
                    .height(if (isVisible) 3.dp else 2.dp)
                    .clip(indicatorShape)
                    .background(trackColor),
                contentAlignment = Alignment.TopStart,
            ) {
                // The fill is skipped at zero or below, leaving only the track. Otherwise it spans
                // that fraction of the track: 0.5 on a 180 dp track fills 90 dp.
                if (progress > 0f) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .fillMaxHeight()
                            .background(
                                brush = ColorSchemeLocal.local().current.progressBrush(),
                                shape = indicatorShape,
                            ),
                    )
                }
            }
        }
    }
}

// Built once and cached for later calls.
private var triangleIcon: ImageVector? = null

/**
 * Returns the cached vector if one exists. Otherwise it builds it once and stores it, so later
 * recompositions reuse the same ImageVector.
 */
private fun createTriangleIcon(): ImageVector {
    triangleIcon?.let { return it }

    // The viewport is 14 by 14 units at a 14 dp default, but callers resize it to 13 or 9 dp
    // through the modifier.
    return ImageVector.Builder(
        name = "TriangleShape",
        defaultWidth = 14.dp,
        defaultHeight = 14.dp,
        viewportWidth = 14f,
        viewportHeight = 14f,
    ).apply {
        // Clips all drawing to the full 14 by 14 viewport square.
        group(
            clipPathData = PathBuilder().apply {
                moveTo(0f, 0f)
                horizontalLineTo(14f)
                verticalLineTo(14f)
                horizontalLineTo(0f)
                verticalLineTo(0f)
                close()
            }.nodes,
        ) {
            // A right-pointing triangle with rounded corners, apex near x 14 and left edge at x
            // 2.188, filled white at 0.9 alpha.
            addPath(
                pathData = PathBuilder().apply {
                    moveTo(12.911f, 8.894f)
                    curveTo(14.368f, 8.052f, 14.368f, 5.948f, 12.911f, 5.106f)
                    lineTo(5.47f, 0.803f)
                    curveTo(4.012f, -0.039f, 2.188f, 1.013f, 2.188f, 2.698f)
                    verticalLineTo(11.302f)
                    curveTo(2.188f, 12.987f, 4.012f, 14.039f, 5.47f, 13.196f)
                    lineTo(12.911f, 8.894f)
                    close()
                }.nodes,
                fill = SolidColor(Color.White),
                fillAlpha = 0.9f,
                strokeAlpha = 1.0f,
                pathFillType = PathFillType.EvenOdd,
            )
        }
    }.build().also { triangleIcon = it }
}
