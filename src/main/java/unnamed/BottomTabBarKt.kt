/*
 * Draws a full-width bottom navigation row with one equally weighted item per tab, and each item
 * animates between a selected and an unselected look. BottomTabBar works out the selection by
 * calling selectedTab for each tab and sends clicks to onTabSelected. TabItem uses the selected
 * flag as the AnimatedContent target, and tabItemTransform picks the enter and exit animation from
 * the new target. The Profile tab shows the avatar from info instead of its icon whenever info is
 * given.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.avatar
import cyc.core.ui.ColorScheme
import cyc.core.ui.animation.OvershootEasing
import cyc.core.ui.modifier.preventTapThrough
import cyc.core.ui.util.indication.TransformIndication
import cyc.data.domain.UserInfo
import cyc.feature.home.BottomTabItem

import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint

import org.jetbrains.compose.resources.stringResource

/**
 * One indication instance, built once at file level, is shared by every tab item's clickable.
 */
private val indication = TransformIndication(0.52f, 0.92f, 0.92f)

@Composable
fun BottomTabBar(
    tabs: List<BottomTabItem>,
    selectedTab: () -> BottomTabItem,
    onTabSelected: (BottomTabItem) -> Unit,
    modifier: Modifier = Modifier,
    info: UserInfo? = null,
) {
    Row(
        modifier
            .fillMaxWidth()
            .hazeBackground(
                LocalHazeState.current,
                listOf(HazeTint(ColorSchemeLocal.current.surfaceTint())),
                backgroundColor = ColorSchemeLocal.current.surface(),
                blurRadius = 70.dp,
                inputScale = HazeInputScale.None,
            )
            .hairlineBorder(ColorSchemeLocal.current.outline(), 0.8f.dp)
            .preventTapThrough()
            .insetPadding(18.dp, 12.dp)
            .navigationBarsPadding(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selection is decided by equality with the current selectedTab() result, so exactly one
        // tab is highlighted when that result is in tabs, none when it is not, and every copy of a
        // tab listed twice.
        tabs.forEach {
            TabItem(
                item = it,
                selected = selectedTab() == it,
                onClick = { onTabSelected(it) },
                modifier = Modifier.weight(1f),
                info = info,
            )
        }
    }
}

@Composable
fun TabItem(
    item: BottomTabItem,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    info: UserInfo? = null,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // The content lambda styles itself from isSelected rather than selected, so the outgoing
    // content keeps its old colors and border while the transition runs.
    AnimatedContent(
        targetState = selected,
        modifier
            .height(58.dp)
            .clickable(null, indication, enabled = true, onClick = onClick),
        transitionSpec = { tabItemTransform() },
        contentAlignment = Alignment.Center,
    ) { isSelected ->
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // When info is null, the Profile tab falls back to its icon like any other tab.
            if (item == BottomTabItem.Profile && info != null) {
                // The selected state passes 2.dp and primary where the unselected state passes
                // 1.dp and outline.
                Avatar(
                    info.avatarUrl,
                    scheme,
                    Modifier.size(26.dp),
                    scheme.avatarBackground(),
                    if (isSelected) 2.dp else 1.dp,
                    if (isSelected) scheme.primary() else scheme.outline(),
                    stringResource(Res.string.avatar),
                )
            } else {
                Icon(
                    imageVector = item.icon,
                    modifier = Modifier.size(26.dp),
                    tint = if (isSelected) scheme.primary() else scheme.onSurfaceVariant(),
                )
            }
            Spacer(1.dp)
            Text(
                text = stringResource(item.label),
                color = if (isSelected) scheme.onSurface() else scheme.onSurfaceVariant(),
                style = Typography.labelSmall(),
            )
        }
    }
}

/**
 * The transition that signals the tab item is selected or unselected.
 * Selected: the new content scales in with OvershootEasing 1.15f and fades in.
 * Unselected: the new content fades in while the old one scales down to 0.5f and fades out.
 */
private fun AnimatedContentTransitionScope<Boolean>.tabItemTransform(): ContentTransform {
    // True means this item is becoming selected.
    val to = targetState
    // For example, on selection the new content scales in over 250 ms and fades in over 288 ms,
    // while the old content fades out within 130 ms.
    return if (to) {
        // selected
        ContentTransform(
            scaleIn(
                animationSpec = tween(
                    250,
                    easing = OvershootEasing(1.15f),
                ),
            ) + fadeIn(tween(288)),
            fadeOut(tween(130)),
        )
    } else {
        // The trailing using applies to whichever branch is returned, and clip = false keeps
        // scaled content from being clipped to the container's bounds.
        ContentTransform(
            fadeIn(tween(250)),
            scaleOut(
                tween(200),
                targetScale = 0.5f,
            ) + fadeOut(tween(230)),
        )
    }.using(SizeTransform(clip = false))
}
