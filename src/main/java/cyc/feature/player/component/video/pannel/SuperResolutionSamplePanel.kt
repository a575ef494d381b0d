/*
 * Shows a floating panel that previews the player's super-resolution effect and lets the user
 * toggle it. SuperResolutionSamplePanel sizes the panel from its height, draws a gradient
 * backdrop, and stacks SampleImage above SampleDescription. SampleImage draws one sample picture
 * as a split view: the left half is blurred and darkened, the right half is sharp, and a hazed
 * divider sits over the seam. SampleDescription reads the player's superResolutionEnabled state to
 * style its button. Its click applies the inverted value to the player, saves it to
 * videoDataStore, then hides the panel through the store.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.super_resolution_sample
import cyc.feature.player.component.video.PlayerControlsStore
import dev.chrisbanes.haze.HazeTint
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.painterResource
import unnamed.Add
import unnamed.AppIcons
import unnamed.AppIndications
import unnamed.AppShapes
import unnamed.AppTextStyles
import unnamed.Button
import unnamed.ButtonBrushes
import unnamed.Check
import unnamed.Icon
import unnamed.Text
import unnamed.angledLinearGradient
import unnamed.hazeBackground
import unnamed.hazeSource
import unnamed.paddingValues
import unnamed.rememberHazeState
import unnamed.sideBorders
import unnamed.transformConstraints
import unnamed.videoDataStore

/**
 * The toggle button in SampleDescription uses this as its border.
 */
private val borderStroke = BorderStroke(
    width = 1.dp,
    color = Color(0x1AFFFFFF)
)

/**
 * The outline always spans the left half of the given size, from x = 0 to width / 2, whatever the
 * layout direction. So the blurred copy stays on the left even in right-to-left layouts.
 */
private val HalfLeftClipShape = object : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ) = Outline.Rectangle(
        Rect(
            left = 0f,
            top = 0f,
            right = size.width / 2f,
            bottom = size.height
        )
    )
}

@Composable
internal fun SuperResolutionSamplePanel(
    store: PlayerControlsStore
) {
    // The store lambdas decide whether the panel is visible and handle dismissal. The panel takes
    // 78% of the available height, and the transform below then derives the width from that
    // height.
    PlayerFloatingPanel(
        isVisible = { store.isSuperResolutionSampleVisible() },
        onDismiss = { store.hideSuperResolutionSample() },
        modifier = Modifier
            .fillMaxHeight(fraction = 0.78f)
            // Derives the panel width from its height at a 1.373 ratio, within the width bounds.
            .transformConstraints { constraints ->
                when {
                    // When the height is fixed, the width is pinned to one value. For example, a
                    // height of 500 gives 686.5, which rounds to 687. That value is then clamped
                    // to the incoming width bounds, so the panel never grows wider than its parent
                    // allows.
                    constraints.hasFixedHeight -> {
                        val width = (constraints.maxHeight * 1.373f).roundToInt()
                            .coerceIn(constraints.minWidth, constraints.maxWidth)
                        constraints.copy(minWidth = width, maxWidth = width)
                    }
                    // When the height is bounded but not fixed, each height bound maps to its own
                    // width bound. For example, heights 0..400 with widths 0..600 give widths
                    // 0..549, because 400 × 1.373 = 549.2. A minHeight of 0 keeps the original
                    // minWidth.
                    constraints.hasBoundedHeight -> {
                        val minWidth = if (constraints.minHeight > 0) {
                            (constraints.minHeight * 1.373f).roundToInt()
                        } else {
                            constraints.minWidth
                        }
                        val maxWidth = if (constraints.maxHeight != Constraints.Infinity) {
                            (constraints.maxHeight * 1.373f).roundToInt()
                        } else {
                            constraints.maxWidth
                        }
                        // Both derived widths are clamped into the original width range, so the
                        // result never violates the parent's constraints.
                        constraints.copy(
                            minWidth = minWidth.coerceIn(constraints.minWidth, constraints.maxWidth),
                            maxWidth = maxWidth.coerceIn(constraints.minWidth, constraints.maxWidth)
                        )
                    }
                    else -> constraints
                }
            }
    ) {
        // This Box is declared before the Column, so its gradient is drawn underneath the content
        // and fills the whole panel.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.angledLinearGradient(
                        0f to Color(0x33FFFFFF),
                        1f to Color(0x00FFFFFF),
                        degrees = 145f
                    )
                )
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // With weight(1f), the image takes whatever height SampleDescription leaves after the
            // 18 dp padding and the 10 dp spacing.
            SampleImage(modifier = Modifier.fillMaxWidth().weight(1f))
            SampleDescription(store)
        }
    }
}

@Composable
private fun SampleDescription(
    store: PlayerControlsStore
) {
    val textStyles = AppTextStyles
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button's brush, label, colour and icon below are all chosen from
        // superResolutionEnabled.value.
        val player = store.playerStore.player
        val superResolutionEnabled = player.superResolutionEnabled
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = 12.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "启用 Anime4K 实时超分辨率",
                color = Color(0xEBFFFFFF),
                style = textStyles.title,
            )
            Text(
                text = "此功能对配置要求较高，且可能发热严重",
                color = Color(0x99FFFFFF),
                style = textStyles.body
            )
            Text(
                text = "⚠️ 老旧设备启用后可能出现黑屏",
                modifier = Modifier.padding(top = 2.dp),
                color = Color(0x4DFFFFFF),
                style = textStyles.caption
            )
        }

        // When enabled, the gradient runs brighter, from alpha 0.26 to 0.1. When disabled, it runs
        // fainter, from 0.03 to 0.08.
        val buttonBrush = Brush.angledLinearGradient(
            0f to Color.White.copy(alpha = if (superResolutionEnabled.value) 0.26f else 0.03f),
            1f to Color.White.copy(alpha = if (superResolutionEnabled.value) 0.1f else 0.08f),
            degrees = 145f
        )
        // Keyed on buttonBrush, so a new ButtonBrushes is built whenever the brush compares
        // unequal to the one from the previous composition.
        val buttonBrushes = remember(buttonBrush, null) {
            ButtonBrushes(buttonBrush, null)
        }
        Button(
            onClick = {
                store.scope().launch {
                    // The inverse is read when the coroutine runs, not when the button was
                    // composed.
                    val enabled = !superResolutionEnabled.value
                    // The steps run in sequence: apply to the player, save the setting, then hide
                    // the panel. If an earlier suspend call throws, the later steps do not run, so
                    // the panel stays open.
                    player.applySuperResolution(enabled)
                    videoDataStore.setSuperResolutionEnabled(enabled)
                    store.hideSuperResolutionSample()
                }
            },
            modifier = Modifier
                .padding(end = 12.dp)
                .height(34.dp),
            shape = AppShapes.button,
            brushes = buttonBrushes,
            border = borderStroke,
            indication = AppIndications.standard,
            contentPadding = paddingValues(start = 16.dp, end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The label and its colour switch between the enabled and disabled states, with the
            // enabled text drawn more opaque.
            Text(
                text = if (superResolutionEnabled.value) "已开启" else "开启",
                color = if (superResolutionEnabled.value) Color(0xEBFFFFFF) else Color(0x66FFFFFF),
                style = AppTextStyles.body
            )
            // Enabled shows a filled check at 15 dp. Disabled shows a rounded add icon at 13 dp.
            Icon(
                imageVector = if (superResolutionEnabled.value) {
                    AppIcons.filled.Check
                } else {
                    AppIcons.rounded.Add
                },
                modifier = Modifier.size(if (superResolutionEnabled.value) 15.dp else 13.dp),
                tint = if (superResolutionEnabled.value) {
                    Color(0xCCFFFFFF)
                } else {
                    Color(0x99FFFFFF)
                }
            )
        }
    }
}

@Composable
private fun SampleImage(
    modifier: Modifier = Modifier
) {
    // The border is applied before the clip, and both use AppShapes.card. The clip keeps the
    // images and the divider inside the card's rounded outline.
    Box(
        modifier = modifier
            .border(
                width = 1.2.dp,
                color = Color(0x33FFFFFF),
                shape = AppShapes.card,
            )
            .clip(AppShapes.card),
        contentAlignment = Alignment.TopStart
    ) {
        // This state links the hazeSource box below with the divider's hazeBackground. The divider
        // renders a hazed version of what the source box draws.
        val hazeState = rememberHazeState()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .hazeSource(hazeState),
            contentAlignment = Alignment.TopStart
        ) {
            // This full, unblurred image stays visible only on the right half, because the clipped
            // copy covers the left half.
            Image(
                painter = painterResource(Res.drawable.super_resolution_sample),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The left half shows a blurred, darkened copy of the sample.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(HalfLeftClipShape),
                contentAlignment = Alignment.TopStart
            ) {
                // It uses the same painter, fillMaxSize and ContentScale.Crop as the image
                // underneath, so the two line up exactly and the split reads as one picture. The
                // blur is 2.5 dp.
                Image(
                    painter = painterResource(Res.drawable.super_resolution_sample),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .blur(2.5.dp),
                    contentScale = ContentScale.Crop
                )
                // This overlay darkens only the blurred half, because it sits inside the
                // half-clipped Box.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0x1A000000))
                )
            }
        }

        // The divider is centred horizontally, so it lands on the x = width / 2 edge of
        // HalfLeftClipShape and covers the seam between the two halves. It sits outside the
        // hazeSource box, so its own drawing is not captured into the haze it shows.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .width(6.dp)
                .fillMaxHeight()
                .hazeBackground(
                    state = hazeState,
                    tints = listOf(HazeTint(Color(0x7AFFFFFF))),
                    tint = HazeTint(Color(0xFFEFEFEF))
                )
                .sideBorders(
                    startColor = Color(0x33FFFFFF),
                    startWidth = 1.dp,
                    endColor = Color(0x33FFFFFF),
                    endWidth = 1.dp
                )
        )
    }
}
