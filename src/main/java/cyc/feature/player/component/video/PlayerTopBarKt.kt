/*
 * Builds the top bar of a video player overlay: a back button, an optional title and episode row,
 * and buttons for a skip-forward panel, aspect ratio, more options and casting. PlayerTopBar reads
 * visibility, full-screen state and video data from a PlayerControlsStore and its playerStore
 * while composing. It sends skip-forward and aspect-ratio clicks to that store and the other
 * clicks to the caller's callbacks. Every button goes through AdaptiveIconButton, which swaps icon
 * and size on the full-screen flag, and all buttons share one remembered SurfaceColors. Padding,
 * spacing and tint each switch between a compact set and a full-screen set.
 */
package cyc.feature.player.component.video

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.foundation.util.ValueUtils
import cyc.core.ui.contentColorFor
import kotlin.collections.getOrNull
import unnamed.AppTextStyles
import unnamed.BackIcons
import unnamed.BackIcons2
import unnamed.BasicText
import unnamed.CastIcons
import unnamed.CastIcons2
import unnamed.CastController
import unnamed.ColorSchemeLocal
import unnamed.Divider
import unnamed.FillSpacer
import unnamed.FixedSpacer
import unnamed.Icon
import unnamed.IconButton
import unnamed.Icons
import unnamed.IndicationDefaults
import unnamed.MenuIcons
import unnamed.MoreIcons
import unnamed.MoreIcons2
import unnamed.RatioIcon
import unnamed.SurfaceColors

/**
 * A white ripple at 0.2 alpha, shared by every button in the bar through AdaptiveIconButton.
 */
val rippleIndication = IndicationDefaults.create(false, color = Color.White.copy(alpha = 0.2f))
/**
 * Tint for icons and text in the compact (non-full-screen) layout.
 */
val whiteAlpha80 = Color(3439329279L)
/**
 * Tint for icons and text in the full-screen layout, picked in place of whiteAlpha80 when
 * isFullscreen is true.
 */
val whiteAlpha92 = Color(3959422975L)

// When expanded, the secondary icon and size are shown.
@Composable
fun AdaptiveIconButton(
    onClick: () -> Unit, icon: ImageVector, iconSize: Dp, expanded: Boolean,
    colors: SurfaceColors, secondaryIcon: ImageVector = icon, secondarySize: Dp = iconSize
) {
    // Besides swapping the icon, expanded also enlarges the button from 26 dp to 32 dp.
    val size = if (expanded) 32.dp else 26.dp
    // The ripple is fixed here, so callers choose only colors. For example, the more button with
    // expanded = true shows MoreIcons2 at 26 dp inside a 32 dp button, and with false shows
    // MoreIcons at 22 dp inside 26 dp.
    IconButton(
        size = size,
        onClick = onClick,
        colors = colors,
        indication = rippleIndication,
        content = {
            Icon(
                imageVector = if (expanded) secondaryIcon else icon,
                modifier = Modifier.size(if (expanded) secondarySize else iconSize)
            )
        }
    )
}

/**
 * isCasting changes only the button content color, while whether the cast button appears depends
 * on castController.isSupported. The caller's modifier is applied to the AnimatedVisibility, not
 * to the outer Box.
 */
@Composable
fun PlayerTopBar(
    store: PlayerControlsStore,
    castController: CastController,
    onBack: () -> Unit,
    onMore: () -> Unit,
    onCast: () -> Unit,
    isCasting: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        val playerStore = store.playerStore
        // Both checks are read during composition, so when either one flips, the bar animates out
        // instead of vanishing at once.
        val visible = store.isControlsOverlayVisible() && !store.isGestureSeeking()
        // The bar shows only while the controls overlay is visible and no gesture seek runs. It
        // slides in from half its own height above, and the exit runs shorter (150/130 ms) than
        // the entry (200/160 ms).
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(tween(200)) + slideInVertically(tween(160)) { -it / 2 },
            exit = fadeOut(tween(150)) + slideOutVertically(tween(130)) { -it / 2 }
        ) {
            // This one flag drives tint, padding, spacer widths, button sizes, the title row and
            // the ratio button.
            val isFullscreen = store.isFullscreen()
            val tint = if (isFullscreen) whiteAlpha92 else whiteAlpha80
            val colorScheme = ColorSchemeLocal.localColorScheme().current
            val containerColor = Color.Unspecified
            // While casting, every button, back included, takes the scheme accent instead of the
            // tint. The title and episode text still use the plain tint.
            val contentColor = if (isCasting) colorScheme.accent() else tint
            val disabledContainerColor = colorScheme.disabledContainer()
            val disabledContentColor = colorScheme.disabledContent()
            // An unspecified content color falls back to the one matching the container.
            val resolvedContentColor = contentColor.takeOrElse { contentColorFor(containerColor) }
            // resolvedContentColor is not a key, but it follows only from contentColor and the
            // constant containerColor, so the cached SurfaceColors still changes whenever the
            // resolved color would.
            val buttonColors = remember(containerColor, contentColor, disabledContainerColor, disabledContentColor) {
                SurfaceColors(
                    containerColor,
                    resolvedContentColor,
                    disabledContainerColor,
                    disabledContentColor
                )
            }
            val iconography = Icons.iconography
            // If either the detail or the episode list yields null, the title row is hidden
            // instead of showing one name alone.
            val detail = ValueUtils.valueOrNull(playerStore.videoDetail)
            val title = detail?.name
            val episodes = ValueUtils.valueOrNull(playerStore.episodesState)
            // getOrNull gives null for an index out of range, for example index 5 on a three-item
            // list or -1, so a stale currentEpisodeIndex hides the title row instead of throwing.
            val episodeName = episodes?.getOrNull(playerStore.currentEpisodeIndex)?.name

            // Full screen pads 20/21/28 dp at start/top/end and compact pads 16/14/18 dp. No
            // bottom padding is set in either case.
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    start = if (isFullscreen) 20.dp else 16.dp,
                    top = if (isFullscreen) 21.dp else 14.dp,
                    end = if (isFullscreen) 28.dp else 18.dp
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Compact shows BackIcons at 18 dp, and full screen swaps to BackIcons2 at 21 dp.
                // Both use the directional variant of the iconography.
                AdaptiveIconButton(
                    onClick = onBack,
                    icon = BackIcons.vector(iconography.directional()),
                    iconSize = 18.dp,
                    expanded = isFullscreen,
                    colors = buttonColors,
                    secondaryIcon = BackIcons2.vector(iconography.directional()),
                    secondarySize = 21.dp
                )
                // The title row needs full screen and both names. weight(1f) gives it the
                // leftover width, and the marquee scrolls names that do not fit.
                if (isFullscreen && title != null && episodeName != null) {
                    Row(
                        modifier = Modifier.weight(1f).padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        BasicText(
                            text = title,
                            modifier = Modifier.basicMarquee(),
                            color = tint,
                            style = AppTextStyles.typography.label()
                        )
                        // A 4 dp divider with 8 dp of horizontal padding separates the title from
                        // the episode name.
                        Divider(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = Color(872415231L),
                            thickness = 4.dp
                        )
                        BasicText(
                            text = episodeName,
                            modifier = Modifier.basicMarquee(),
                            color = tint,
                            style = AppTextStyles.typography.label()
                        )
                    }
                }
                FillSpacer()
                // No secondaryIcon is passed, so the menu icon stays the same and only grows from
                // 20 dp to 22 dp in full screen. The click opens the store's skip-forward panel.
                AdaptiveIconButton(
                    onClick = { store.showSkipForwardPanel() },
                    icon = MenuIcons.vector(iconography.standard()),
                    iconSize = 20.dp,
                    expanded = isFullscreen,
                    colors = buttonColors,
                    secondarySize = 22.dp
                )
                // The gap between action buttons is 14 dp in full screen and 12 dp in compact, the
                // same widths used before the cast button.
                FixedSpacer(if (isFullscreen) 14.dp else 12.dp)
                // The ratio button exists only in full screen. It passes expanded = true, so
                // it always takes the 32 dp size with a 26 dp icon.
                if (isFullscreen) {
                    AdaptiveIconButton(
                        onClick = { store.showAspectRatioSelection() },
                        icon = RatioIcon.vector(iconography.standard()),
                        iconSize = 26.dp,
                        expanded = true,
                        colors = buttonColors,
                        secondaryIcon = RatioIcon.vector(iconography.standard()),
                        secondarySize = 26.dp
                    )
                    FixedSpacer(14.dp)
                }
                // Compact shows MoreIcons at 22 dp, and full screen swaps to MoreIcons2 at 26 dp.
                AdaptiveIconButton(
                    onClick = onMore,
                    icon = MoreIcons.vector(iconography.standard()),
                    iconSize = 22.dp,
                    expanded = isFullscreen,
                    colors = buttonColors,
                    secondaryIcon = MoreIcons2.vector(iconography.standard()),
                    secondarySize = 26.dp
                )
                // The spacer sits inside this check, so no trailing gap is left after the more
                // button when casting is unsupported.
                if (castController.isSupported) {
                    FixedSpacer(if (isFullscreen) 14.dp else 12.dp)
                    AdaptiveIconButton(
                        onClick = onCast,
                        icon = CastIcons.vector(iconography.standard()),
                        iconSize = 22.dp,
                        expanded = isFullscreen,
                        colors = buttonColors,
                        secondaryIcon = CastIcons2.vector(iconography.standard()),
                        secondarySize = 26.dp
                    )
                }
            }
        }
    }
}
