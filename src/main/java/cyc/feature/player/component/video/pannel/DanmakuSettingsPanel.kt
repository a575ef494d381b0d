/*
 * Builds a scrollable floating panel of danmaku settings, shown while the player controls store
 * reports it visible, with four sections: text scale, opacity, display area and blocked danmaku
 * types. The toggle sections read their current values from videoDataStore flows through
 * collectAsState. They write changes back by launching the matching suspend setter in a coroutine
 * scope remembered by each section. The opacity section instead seeds a slider from the flow's
 * current value and pushes every change back. SettingsSection places a title above a row of
 * controls. CrossfadeToggle draws one icon button with a caption that fades between a checked and
 * an unchecked look, and SliderItem forwards slider movement to a suspend callback while showing
 * the value as a percentage.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvaro.Slider
import com.melvaro.rememberSliderState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import cyc.data.domain.DanmakuDisplayArea
import kotlinx.coroutines.launch
import unnamed.AppIconRes
import unnamed.HorizontalDivider as HDivider
import unnamed.videoDataStore
import cyc.feature.player.component.video.PlayerControlsStore
import kotlinx.coroutines.flow.collectLatest
import unnamed.AppIndication
import unnamed.AppShapes
import unnamed.AppTypography
import unnamed.Icon
import unnamed.IconButton
import unnamed.LocalColorScheme
import unnamed.SliderState
import unnamed.Text
import unnamed.buttonColors
import unnamed.transformConstraints

/**
 * Near-opaque white shared by the captions of checked toggles and by the slider's percentage
 * label.
 */
private val brightTextColor = Color(0xEBFFFFFF)

@Composable
fun DanmakuSettingsPanel(store: PlayerControlsStore) {
    // Visibility and dismissal are passed as lambdas that call the store, so the panel never holds
    // its own copy of the visible flag.
    PlayerFloatingPanel(
        isVisible = { store.isDanmakuSettingsVisible() },
        onDismiss = { store.hideDanmakuSettings() },
        modifier = Modifier
            .fillMaxHeight(0.78f)
            // Width follows 99% of the height, kept within the incoming width bounds
            .transformConstraints { constraints ->
                if (constraints.hasFixedHeight) {
                    // With a fixed height both width bounds get the same value, e.g. height 800
                    // gives 792, which is then clamped to the incoming width range, so maxWidth
                    // 600 yields a 600-wide panel.
                    val fixedSize = (constraints.maxHeight * 0.99f).toInt().coerceIn(constraints.minWidth, constraints.maxWidth)
                    constraints.copy(minWidth = fixedSize, maxWidth = fixedSize)
                } else if (constraints.hasBoundedHeight) {
                    // A zero min height keeps the incoming minWidth; otherwise each bound is 99%
                    // of the matching height bound, e.g. min 0 and max 1000 give widths from
                    // minWidth up to 990, both clamped to the incoming width range.
                    val minSize = if (constraints.minHeight > 0) (constraints.minHeight * 0.99f).toInt() else constraints.minWidth
                    val maxSize = if (constraints.maxHeight != Int.MAX_VALUE) (constraints.maxHeight * 0.99f).toInt() else constraints.maxWidth
                    constraints.copy(
                        minWidth = minSize.coerceIn(constraints.minWidth, constraints.maxWidth),
                        maxWidth = maxSize.coerceIn(constraints.minWidth, constraints.maxWidth)
                    )
                } else constraints
            }
    ) {
        // The scroll modifier comes before the padding, so the 20dp padding scrolls with the
        // sections and they stay reachable when 78% of the height is too short.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
            FontSizeSettings()
            HDivider()
            OpacitySettings()
            HDivider()
            DisplayAreaSettings()
            HDivider()
            DanmakuTypeFilters()
        }
    }
}

@Composable
private fun FontSizeSettings() {
    // Writes are launched in this composition-bound scope, so a pending write is cancelled if the
    // section leaves composition.
    val scope = rememberCoroutineScope()
    val textScale by videoDataStore.danmakuTextScale.collectAsState()
    SettingsSection("字号大小") {
        // Checked is an exact float comparison with the preset scale, so a stored scale matching
        // none of 0.8, 1 or 1.2 leaves all three unchecked; tapping always sets the preset and
        // ignores the toggled flag, so a checked size cannot be unchecked.
        CrossfadeToggle(
            text = "小",
            icon = AppIconRes.ic_danmaku_size_small,
            altIcon = AppIconRes.ic_danmaku_size_small,
            checked = textScale == 0.8f,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuTextScale(0.8f) } }
        )
        CrossfadeToggle(
            text = "中",
            icon = AppIconRes.ic_danmaku_size_medium,
            altIcon = AppIconRes.ic_danmaku_size_medium,
            checked = textScale == 1f,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuTextScale(1f) } }
        )
        CrossfadeToggle(
            text = "大",
            icon = AppIconRes.ic_danmaku_size_large,
            altIcon = AppIconRes.ic_danmaku_size_large,
            checked = textScale == 1.2f,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuTextScale(1.2f) } }
        )
    }
}

@Composable
private fun OpacitySettings() {
    SettingsSection("不透明度") {
        // The slider state is created from the opacity flow's current value rather than collected,
        // and SliderItem passes each slider change to setDanmakuOpacity.
        SliderItem(rememberSliderState(videoDataStore.danmakuOpacity.value), videoDataStore::setDanmakuOpacity, Modifier.height(30.dp))
    }
}

@Composable
private fun DisplayAreaSettings() {
    val scope = rememberCoroutineScope()
    val area by videoDataStore.danmakuDisplayArea.collectAsState()
    SettingsSection("显示区域") {
        // Each option compares the stored area's value with a fixed index from 0 to 3 and writes
        // that index when tapped, so exactly one option is checked when the value is in range, and
        // tapping never clears a choice.
        CrossfadeToggle(
            text = "1/4 屏",
            icon = AppIconRes.ic_screen_quarter,
            altIcon = AppIconRes.ic_screen_quarter,
            checked = area.value == 0,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuDisplayArea(DanmakuDisplayArea(0)) } }
        )
        CrossfadeToggle(
            text = "半屏",
            icon = AppIconRes.ic_screen_half,
            altIcon = AppIconRes.ic_screen_half,
            checked = area.value == 1,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuDisplayArea(DanmakuDisplayArea(1)) } }
        )
        CrossfadeToggle(
            text = "2/3 屏",
            icon = AppIconRes.ic_screen_two_thirds,
            altIcon = AppIconRes.ic_screen_two_thirds,
            checked = area.value == 2,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuDisplayArea(DanmakuDisplayArea(2)) } }
        )
        CrossfadeToggle(
            text = "全屏",
            icon = AppIconRes.ic_screen_full,
            altIcon = AppIconRes.ic_screen_full,
            checked = area.value == 3,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuDisplayArea(DanmakuDisplayArea(3)) } }
        )
    }
}

@Composable
private fun DanmakuTypeFilters() {
    val scope = rememberCoroutineScope()
    val blockScroll by videoDataStore.danmakuBlockScroll.collectAsState()
    val blockTop by videoDataStore.danmakuBlockTop.collectAsState()
    val blockBottom by videoDataStore.danmakuBlockBottom.collectAsState()
    SettingsSection("屏蔽弹幕类型") {
        // Square cells for these toggles. Unlike the size and area options, these callbacks pass
        // the flipped flag straight to the setter, so each tap switches blocking of that type on
        // or off.
        val itemModifier = Modifier.Companion.aspectRatio(1f)
        CrossfadeToggle(
            text = "滚动",
            icon = AppIconRes.ic_danmaku_scroll,
            altIcon = AppIconRes.ic_danmaku_scroll,
            checked = blockScroll,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuBlockScroll(it) } },
            modifier = itemModifier
        )
        CrossfadeToggle(
            text = "顶端",
            icon = AppIconRes.ic_danmaku_top,
            altIcon = AppIconRes.ic_danmaku_top,
            checked = blockTop,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuBlockTop(it) } },
            modifier = itemModifier
        )
        CrossfadeToggle(
            text = "底部",
            icon = AppIconRes.ic_danmaku_bottom,
            altIcon = AppIconRes.ic_danmaku_bottom,
            checked = blockBottom,
            onCheckedChange = { scope.launch { videoDataStore.setDanmakuBlockBottom(it) } },
            modifier = itemModifier
        )
    }
}

@Composable
private fun SettingsSection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The caller's modifier is kept and fillMaxWidth is appended, so the title sits at the start
    // of the full panel width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            title,
            color = Color(0x99FFFFFF),
            style = AppTypography.label
        )
        // Controls passed as content are laid out side by side with 12dp gaps, which is why each
        // toggle is a fixed-width column.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) { content() }
    }
}

@Composable
private fun CrossfadeToggle(
    text: String,
    checked: Boolean,
    onCheckedChange: (value: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
    icon: ImageVector? = null,
    altIcon: ImageVector? = null,
    alignment: Alignment = Alignment.Center,
) {
    // The crossfade is keyed on checked and lasts 300 ms; given is the state each layer draws, so
    // during a change both the old and the new look are composed at once.
    Crossfade(checked, modifier, tween(300)) { given ->
        val animatedModifier = Modifier.width(46.dp)
        // Checked buttons get a brighter translucent fill (alpha 0x2E against 0x14).
        val containerColor = Color(if (given) 0x2EFFFFFF else 0x14FFFFFF)
        val textColor = if (given) brightTextColor else Color(0x66FFFFFF)
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = animatedModifier
        ) {
            IconButton(
                46.dp,
                {
                    // Reports the negation of the state this layer draws; size and area callers
                    // ignore the argument and only the type filters use it.
                    onCheckedChange(!given)
                },
                shape = AppShapes.medium,
                colors = buttonColors(containerColor = containerColor),
                alignment = alignment,
                indication = AppIndication.default,
            ) {
                // Without custom content both icon and altIcon must be supplied, since the chosen
                // one is forced with !! and a null throws a NullPointerException.
                if (content == null) {
                    Icon(
                        if (given) icon!! else altIcon!!,
                        Modifier.Companion.size(24.dp),
                    )
                } else {
                    content()
                }
            }
            // The caption fills the 46dp column on a single clipped line, so longer labels are cut
            // rather than wrapped.
            Text(
                text, Modifier.Companion.fillMaxWidth(),
                textColor,
                textAlign = TextAlign.Companion.Center,
                overflow = TextOverflow.Companion.Clip,
                maxLines = 1,
                style = AppTypography.caption
            )
        }
    }
}

@Composable
private fun SliderItem(
    state: SliderState,
    onValueChange: suspend (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    range: ClosedFloatingPointRange<Float> = 0f..1f
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // Keyed on the state object, so collection restarts only for a new state. snapshotFlow
        // emits the current value first and then each change, and collectLatest cancels an
        // unfinished onValueChange when a newer value arrives during a drag.
        LaunchedEffect(state) {
            snapshotFlow(state::value).collectLatest { onValueChange(it) }
        }

        Slider(
            state,
            Modifier.Companion.weight(1f),
            enabled,
            valueRange = range,
            track = {
                val progress = (state.value - range.start) / (range.endInclusive - range.start)

                Box(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .height(4.dp)
                        .clip(AppShapes.small)
                        .background(Color(0x14FFFFFF))
                ) {
                    Box(
                        modifier = Modifier.Companion
                            .fillMaxWidth(progress.coerceIn(0f, 1f))
                            .fillMaxHeight()
                            .background(LocalColorScheme.current.accentBrush)
                            .background(Color(0x33FFFFFF))
                    )
                }
            },
            thumb = {
                Icon(
                    AppIconRes.ic_dot,
                    Modifier.Companion.size(14.dp)
                )
            }
        )

        // Same normalisation as the track, for the label: 0.357 becomes 35.7, and toInt truncates
        // it to 35, giving "35%".
        val progress = (state.value - range.start) / (range.endInclusive - range.start)
        val progressText = "${(progress * 100).toInt()}%"
        Text(
            progressText,
            Modifier.Companion.width(40.dp),
            brightTextColor,
            textAlign = TextAlign.Companion.End,
            style = AppTypography.label
        )
    }
}
