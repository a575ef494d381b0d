/*
 * Shows a floating panel that lists fixed playback speeds from 3.0x down to 0.25x, highlights the
 * entry matching the player's current speed and dims entries above the allowed maximum.
 * SpeedSelectionPanel reads speed and maxSpeed from the player store and hands them to SpeedList,
 * which scrolls near the current entry and emits one SpeedListItem per table entry through
 * buildSpeedItems. Picking an allowed speed sets it on playback, saves it to videoDataStore on an
 * IO coroutine and hides the panel. Picking one above the maximum only posts a toast. The panel's
 * width is derived from its height.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showToast
import cyc.core.resources.Res
import cyc.core.resources.speed_unavailable
import cyc.feature.player.component.video.PlayerControlsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.jetbrains.compose.resources.stringResource
import unnamed.AppIndication
import unnamed.AppShapes
import unnamed.PlayerTypography
import unnamed.ThemeManager
import unnamed.afterVectorLayout
import unnamed.edgePadding
import unnamed.format
import kotlin.math.roundToInt
import unnamed.videoDataStore

/**
 * Kotlin's mapOf keeps insertion order, so the list renders fastest first. Key order here also
 * fixes the index that SpeedList scrolls to.
 */
private val speedLabels = mapOf(
    3.0f to "3.0x",
    2.0f to "2.0x",
    1.75f to "1.75x",
    1.5f to "1.5x",
    1.25f to "1.25x",
    1.0f to "1.0x",
    0.75f to "0.75x",
    0.5f to "0.5x",
    0.25f to "0.25x",
)

/**
 * Iterates in the same order as speedLabels.keys, so an index found among the keys addresses the
 * same row in the LazyColumn.
 */
private val speedEntries = speedLabels.entries.toList()
private val accentColor = Color(0xEBFFFFFF)
private val dimmedColor = Color(0x4DFFFFFF)

@Composable
private fun SpeedList(
    currentSpeed: Float,
    maxSpeed: Float,
    onSpeedSelected: (Float) -> Unit,
) {
    // This is -1 when the current speed is not in the table (for example 1.1f). In that case
    // nothing scrolls and no row is highlighted.
    val currentIndex = speedLabels.keys.indexOfFirst { speed ->
        speed.isSameSpeed(currentSpeed)
    }

    val listState = rememberLazyListState()

    // Keep the entry above the current speed in view as well.
    LaunchedEffect(currentIndex) {
        if (currentIndex >= 0) {
            // Targets the row before the current one, clamped at the top. At 1.0f (index 5) it
            // scrolls to index 4 (1.25x). At 3.0f (index 0) it stays at 0. Because the effect is
            // keyed on currentIndex, it reruns only when the matched row changes.
            val target = (currentIndex - 1).coerceAtLeast(0)
            listState.scrollToItem(target, scrollOffset = -30)
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 2.dp),
        state = listState,
        contentPadding = PaddingValues(bottom = 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        buildSpeedItems(maxSpeed, currentSpeed, onSpeedSelected)
    }
}

private fun LazyListScope.buildSpeedItems(
    maxSpeed: Float,
    currentSpeed: Float,
    onSpeedSelected: (Float) -> Unit,
) {
    items(speedEntries) { (speed, label) ->
        val available = speed <= maxSpeed + 0.01f
        // The message is resolved only for unavailable rows. It embeds maxSpeed, passed through
        // format with 1, so the toast reflects the current limit.
        val unavailableMsg = if (available) null else stringResource(
            Res.string.speed_unavailable,
            format(maxSpeed, 1)
        )
        // Uses the same tolerance as the scroll lookup, so the highlighted row and the scroll
        // target agree.
        val isSelected = speed.isSameSpeed(currentSpeed)
        SpeedListItem(
            label = label,
            selected = isSelected,
            enabled = available,
            onClick = {
                if (unavailableMsg == null) {
                    // Runs only for allowed rows. Disabled rows stay clickable and reach the toast
                    // branch instead, so enabled changes only the text colour.
                    onSpeedSelected(speed)
                } else {
                    EventCenter.showToast(unavailableMsg)
                }
            },
        )
    }
}

@Composable
private fun SpeedListItem(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    val cs = ThemeManager.current
    val shape = AppShapes.displayShape
    // clip comes before background, so the fill follows the row's shape.
    val baseShape = Modifier
        .height(50.dp)
        .fillMaxWidth()
        .clip(shape)
        .background(if (selected) cs.primary.copy(alpha = 0.2f) else Color(0x14FFFFFF))
    // Selected rows stack a second translucent fill and two borders of the same width. The
    // primary-coloured border is drawn last, so it covers the first one.
    val cardModifier = if (selected) {
        baseShape
            .background(Color(0x2EFFFFFF))
            .border(1.7.dp, Color(0x4DFFFFFF), shape)
            .border(1.7.dp, cs.primary, shape)
    } else {
        baseShape
    }
    Box(
        modifier = cardModifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = AppIndication.standard(),
            onClick = onClick
        ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            color = when {
                // The disabled check comes first, so a selected speed that is above the maximum is
                // still shown dimmed.
                !enabled -> dimmedColor
                selected -> accentColor
                else -> Color(0x99FFFFFF)
            },
            style = PlayerTypography.bodyStyle().copy(textAlign = TextAlign.Center)
        )
    }
}

@Composable
fun SpeedSelectionPanel(store: PlayerControlsStore) {
    // Visibility and dismissal are both delegated to the store, so the store alone decides when
    // the panel shows.
    PlayerFloatingPanel(
        isVisible = { store.isSpeedSelectionVisible() },
        onDismiss = { store.hideSpeedSelection() },
        // Derive the panel width from its height.
        modifier = Modifier.fillMaxHeight(0.78f).afterVectorLayout { _, constraints ->
            when {
                // A fixed height fixes the width at 0.798 of it, clamped to the incoming width
                // bounds. For example, a height of 1000 px gives 798 px, or 600 px if maxWidth is
                // 600.
                constraints.hasFixedHeight -> {
                    val width = (constraints.maxHeight * 0.798f).roundToInt().coerceIn(
                        constraints.minWidth,
                        constraints.maxWidth
                    )
                    constraints.copy(minWidth = width, maxWidth = width)
                }

                // For a range of heights, each height bound maps to its own width bound. A
                // minHeight of 0 keeps the original minWidth, and both results are clamped to the
                // incoming width range. For example, heights 0..500 give widths minWidth..399
                // before clamping.
                constraints.hasBoundedHeight -> {
                    val minWidth =
                        if (constraints.minHeight > 0) {
                            (constraints.minHeight * 0.798f).roundToInt()
                        } else {
                            constraints.minWidth
                        }
                    val maxWidth =
                        if (constraints.maxHeight != Constraints.Infinity) {
                            (constraints.maxHeight * 0.798f).roundToInt()
                        } else {
                            constraints.maxWidth
                        }
                    constraints.copy(
                        minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                        maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
                    )
                }

                else -> constraints
            }
        },
        content = {
            val playerStore = store.playerStore
            val currentSpeed by playerStore.playback.speed
            val maxSpeed by playerStore.playback.maxSpeed
            val coroutineScope = rememberCoroutineScope()
            val selectSpeed = remember(playerStore, coroutineScope, store) {
                { speed: Float ->
                    playerStore.playback.setSpeed(speed)
                    // The speed is applied to playback synchronously, and only the save is moved
                    // to IO. The panel closes without waiting for the write to finish.
                    coroutineScope.launch(Dispatchers.IO) {
                        videoDataStore().setPlaybackSpeed(speed)
                    }
                    store.hideSpeedSelection()
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .edgePadding(horizontal = 18.dp, top = 18.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A fixed title styled with the accent colour used for selected rows.
                Text(
                    text = "倍速",
                    modifier = Modifier.fillMaxWidth(),
                    color = accentColor,
                    style = PlayerTypography.titleStyle(),
                )
                // Receives the delegated speed values, so it recomposes whenever playback speed or
                // the maximum changes.
                SpeedList(
                    currentSpeed = currentSpeed,
                    maxSpeed = maxSpeed,
                    onSpeedSelected = selectSpeed,
                )
            }
        })
}

/**
 * Two speeds count as equal when they differ by less than 0.01f. For example, 1.005f matches 1.0f,
 * while 1.02f does not.
 */
private fun Float.isSameSpeed(other: Float): Boolean {
    return abs(this - other) < 0.01f
}
