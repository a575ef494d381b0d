/*
 * Shows a floating panel that lets the user pick how the video is scaled, listing the six modes in
 * a two-column grid. The store decides whether the panel is visible and is told to hide it after a
 * pick or a dismissal. The current mode is read from the player's State inside each grid cell, so
 * only the highlight changes when it moves. A tap applies the mode to the player, saves it to the
 * video data store on a background dispatcher, and closes the panel.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

import cyc.core.foundation.video.VideoAspectRatioMode
import cyc.core.player.Player
import cyc.core.resources.Res
import cyc.core.resources.aspectRatio16x9
import cyc.core.resources.aspectRatio21x9
import cyc.core.resources.aspectRatio4x3
import cyc.core.resources.aspectRatioFill
import cyc.core.resources.aspectRatioFit
import cyc.core.resources.aspectRatioStretch
import cyc.core.resources.aspectRatioTitle
import cyc.feature.player.component.video.PlayerControlsStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import unnamed.AppShapes
import unnamed.AppText
import unnamed.ClickIndication
import unnamed.ColorSchemeLocal
import unnamed.DataStoreHolder
import unnamed.Typography
import unnamed.transformConstraints

/**
 * The order here sets the grid order, and grid items are looked up in this list by index.
 */
private val aspectRatioModes =
  listOf(
    VideoAspectRatioMode.Fit,
    VideoAspectRatioMode.Stretch,
    VideoAspectRatioMode.Fill,
    VideoAspectRatioMode.SixteenByNine,
    VideoAspectRatioMode.FourByThree,
    VideoAspectRatioMode.TwentyOneByNine
  )

/**
 * Used for the title and for the label of the selected option.
 */
private val PrimaryAccent = Color(0xEBFFFFFF)

/**
 * This is called from the isVisible lambda, so the panel asks the store again each time it checks
 * visibility.
 */
private fun isAspectRatioSelectionShown(
  store: PlayerControlsStore
): Boolean {
  return store.isAspectRatioSelectionVisible()
}

/**
 * The when has no else branch, so it must match every mode for the code to compile.
 */
private fun aspectRatioModeLabel(
  mode: VideoAspectRatioMode
): StringResource {
  return when (mode) {
    VideoAspectRatioMode.Fit -> Res.string.aspectRatioFit
    VideoAspectRatioMode.Stretch -> Res.string.aspectRatioStretch
    VideoAspectRatioMode.Fill -> Res.string.aspectRatioFill
    VideoAspectRatioMode.SixteenByNine -> Res.string.aspectRatio16x9
    VideoAspectRatioMode.FourByThree -> Res.string.aspectRatio4x3
    VideoAspectRatioMode.TwentyOneByNine -> Res.string.aspectRatio21x9
  }
}

/**
 * Ratio of panel width to panel height; a 1000 px tall panel asks for 860 px of width.
 */
private const val MaxAspectRatioPanelWidthFraction = 0.86f

@Composable
internal fun AspectRatioSelectionPanel(
  store: PlayerControlsStore
) {
  PlayerFloatingPanel(
    isVisible = { isAspectRatioSelectionShown(store) },
    onDismiss = { store.hideAspectRatioSelection() },
    modifier = Modifier
      .fillMaxHeight(0.78f)
      // Derive the panel width from its height, kept within the incoming width bounds
      .transformConstraints { constraints ->
        when {
          // With a fixed height, both width bounds collapse to a single value: height 1000 and
          // width bounds 0..1200 give a fixed width of 860.
          constraints.hasFixedHeight -> {
            val targetWidth =
              (constraints.maxHeight * MaxAspectRatioPanelWidthFraction).roundToInt()
                .coerceIn(constraints.minWidth, constraints.maxWidth)
            constraints.copy(
              minWidth = targetWidth,
              maxWidth = targetWidth
            )
          }

          // With a bounded but not fixed height, each height bound is scaled into the matching
          // width bound: height 0..1000 and width 0..1200 give width 0..860.
          constraints.hasBoundedHeight -> {
            val minWidth =
              if (constraints.minHeight > 0) {
                (constraints.minHeight * MaxAspectRatioPanelWidthFraction).roundToInt()
              } else {
                // A minimum height of zero would scale to zero, so the incoming minimum width is
                // kept instead.
                constraints.minWidth
              }
            val maxWidth =
              if (constraints.maxHeight != Constraints.Infinity) {
                (constraints.maxHeight * MaxAspectRatioPanelWidthFraction).roundToInt()
              } else {
                constraints.maxWidth
              }
            // Both results are clamped into the incoming width range, so the panel never asks for
            // more or less width than its parent allows.
            constraints.copy(
              minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
              maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
            )
          }

          else -> constraints
        }
      }
  ) {
    val player = store.playerStore.player
    // The State object is passed down, not its value, so the value is read inside each grid item
    // rather than here.
    val currentMode = player.aspectRatioMode
    // Saves launched from this scope belong to the panel's composition.
    val scope = rememberCoroutineScope()

    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 18.dp, vertical = 18.dp),
      verticalArrangement = Arrangement.spacedBy(12.dp),
      horizontalAlignment = Alignment.Start
    ) {
      AppText(
        text = stringResource(Res.string.aspectRatioTitle),
        modifier = Modifier.fillMaxWidth(),
        color = PrimaryAccent,
        style = Typography.titleStyle()
      )
      LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth().padding(top = 2.dp),
        contentPadding = PaddingValues(bottom = 18.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        buildAspectRatioItems(
          player = player,
          scope = scope,
          store = store,
          currentMode = currentMode
        )
      }
    }
  }
}

private fun LazyGridScope.buildAspectRatioItems(
  player: Player,
  scope: CoroutineScope,
  store: PlayerControlsStore,
  currentMode: State<VideoAspectRatioMode>
) {
  items(
    count = aspectRatioModes.size
  ) { index ->
    val mode = aspectRatioModes[index]
    // For example, if the current mode is Fill, only the third cell is selected.
    val isSelected = mode == currentMode.value
    // Keyed on every captured value, so the same lambda instance is reused until one of them
    // changes.
    val onClick =
      remember(player, mode, scope, store) {
        {
          // The player changes at once, before the save, so the picture updates even while the
          // save is still pending.
          player.setAspectRatioMode(mode)
          // The save runs on Dispatchers.Default so the tap handler does not wait for storage.
          scope.launch(Dispatchers.Default) {
            DataStoreHolder.videoDataStore.setAspectRatioMode(mode)
          }
          // Hiding last closes the panel only after the mode has been applied and the save has
          // been started.
          store.hideAspectRatioSelection()
        }
      }
    AspectRatioOptionItem(
      text = stringResource(aspectRatioModeLabel(mode)),
      selected = isSelected,
      onClick = onClick
    )
  }
}

@Composable
private fun AspectRatioOptionItem(
  text: String,
  selected: Boolean,
  onClick: () -> Unit
) {
  // The primary colour comes from the current colour scheme and tints the selected cell and its
  // border.
  val scheme = ColorSchemeLocal.current
  val cornerShape = AppShapes.cornerShapes
  // Clip comes before background and clickable, so the fill and the ripple both follow the corner
  // shape.
  Box(
    modifier =
      Modifier
        .fillMaxWidth()
        .clip(cornerShape)
        .background(
          if (selected) {
            scheme.primary.copy(alpha = 0.2f)
          } else {
            Color(0x14FFFFFF)
          }
        )
        .then(
          if (selected) {
            // A selected cell gets a second fill layer and two borders of equal width; the
            // primary-coloured border is drawn last, on top of the translucent one.
            Modifier
              .background(Color(0x2EFFFFFF))
              .border(1.7f.dp, Color(0x4DFFFFFF), cornerShape)
              .border(1.7f.dp, scheme.primary, cornerShape)
          } else {
            Modifier
          }
        )
        .clickable(
          interactionSource = remember { MutableInteractionSource() },
          indication = ClickIndication.ripple(),
          onClick = onClick
        )
        .height(48.dp),
    contentAlignment = Alignment.Center
  ) {
    // The text fills the cell width and is centred, so short and long labels line up the same way.
    AppText(
      text = text,
      modifier = Modifier.fillMaxWidth(),
      color = if (selected) PrimaryAccent else Color(0x99FFFFFF),
      style = Typography.labelStyle().copy(textAlign = TextAlign.Center)
    )
  }
}
