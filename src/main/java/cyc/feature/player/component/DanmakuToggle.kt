/*
 * Draws a pill-shaped danmaku control for the player as one 36 dp row with a themed fill and
 * outline. The row holds an optional tappable hint followed by an icon switch. The hint animates
 * in and out sideways and calls onClick when tapped. The switch calls onToggle with the opposite
 * of enabled and keeps no state of its own, so its icon changes only after the caller passes a new
 * enabled value back.
 */
package cyc.feature.player.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickableShell

import unnamed.AppIcon
import unnamed.AppIcons
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.BorderDefaults
import unnamed.CycColorScheme
import unnamed.Divider
import unnamed.ToggleOffIcon
import unnamed.ToggleOnIcon

/**
 * Danmaku switch: an on/off icon button, preceded by a "send danmaku" hint
 * that slides in while danmaku is enabled and [visible] is set.
 */
@Composable
fun DanmakuToggle(
    enabled: Boolean,
    onToggle: (Boolean) -> Unit,
    onClick: () -> Unit,
    visible: Boolean = true,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = CycColorScheme.current,
) {
    // One shape serves background, border and clip, so the children's pressed colour is cut to the
    // same rounded outline that is drawn.
    val toggleShape = BorderDefaults.containerShape()
    Row(
        modifier = modifier
            .height(36.dp)
            .background(scheme.container(), toggleShape)
            .border(0.7.dp, scheme.outline(), toggleShape)
            .clip(toggleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Visible can only hide the hint, never the switch; for example, enabled=true with
        // visible=false hides the hint while the on icon stays shown.
        val shouldShowToggleLabel = enabled && visible

        // The hint enters by sliding from half its width (a 100 px hint starts 50 px over) while
        // it widens on a slightly underdamped spring and fades in over 200 ms. Every exit part
        // ends within 180 ms, so hiding is quicker than showing.
        AnimatedVisibility(
            visible = shouldShowToggleLabel,
            enter =
                slideInHorizontally(
                    animationSpec = tween(durationMillis = 250),
                    initialOffsetX = { width -> width / 2 },
                ) +
                    expandHorizontally(
                        animationSpec = spring(dampingRatio = 0.77f, stiffness = 400f),
                    ) +
                    fadeIn(
                        animationSpec = tween(durationMillis = 200),
                    ),
            exit =
                slideOutHorizontally(
                    animationSpec = tween(durationMillis = 180),
                    targetOffsetX = { width -> width / 2 },
                ) +
                    shrinkHorizontally(
                        animationSpec = tween(durationMillis = 180),
                    ) +
                    fadeOut(
                        animationSpec = tween(durationMillis = 150),
                    ),
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The tap area spans the full row height because fillMaxHeight comes before
                // clickableShell. WrapContentHeight then centres the text, and the padding after
                // the clickable stays inside the pressed area.
                AppText(
                    text = "点我发弹幕",
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickableShell(
                            pressedContainerColor = scheme.accent(),
                            onClick = onClick,
                        )
                        .wrapContentHeight(Alignment.CenterVertically)
                        .padding(start = 14.dp, end = 7.dp),
                    color = scheme.onContainer(),
                    style = AppTextStyles.styles.label(),
                )

                // The divider sits inside the animated block, so it appears and vanishes with the
                // hint.
                Divider(
                    modifier = Modifier.height(16.dp),
                    thickness = 1.dp,
                )
            }
        }

        // Horizontal padding is start 7 dp and end 10 dp when on, and 8 dp each side when off.
        // Start eases over 150 ms and end over 220 ms, while the two icons crossfade fully from
        // and to zero alpha.
        AnimatedContent(
            targetState = enabled,
            modifier = Modifier
                .fillMaxHeight()
                .clickableShell(
                    pressedContainerColor = scheme.accent(),
                    onClick = { onToggle(!enabled) },
                )
                .padding(
                    start = animateDpAsState(if (enabled) 7.dp else 8.dp, tween(150)).value,
                    end = animateDpAsState(if (enabled) 10.dp else 8.dp, tween(220)).value,
                ),
            transitionSpec = { fadeIn(tween(180, 0), 0f).togetherWith(fadeOut(tween(130, 0), 0f)) },
            contentAlignment = Alignment.Center,
        ) { isEnabled ->
            val vector = if (isEnabled) {
                ToggleOnIcon(AppIcons.instance.iconSet())
            } else {
                ToggleOffIcon(AppIcons.instance.iconSet())
            }
            // Tint is keyed to isEnabled, not enabled, so the outgoing icon keeps its old colour
            // while it fades out.
            val tint = if (isEnabled) scheme.accent() else scheme.onContainer()
            // RequiredSize fixes the icon at 24 dp whatever the parent's constraints, so the
            // button's width changes only through the animated padding.
            AppIcon(vector, Modifier.requiredSize(24.dp), tint = tint)
        }
    }
}
