/*
 * Draws the player's row of labelled icon buttons inside a rounded, bordered card. AnimeActionBar
 * reads the color scheme from the composition local, builds one ActionBarItem per action and
 * passes each tap to the matching callback from the caller; enablement and collection tint come
 * from the VideoDetail. A custom arrangement places the items so the outer margins are wider than
 * the gaps between items. The bar holds no state of its own.
 */
package cyc.feature.player.component.anime

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickableItem
import cyc.data.domain.CollectionStatus
import cyc.data.domain.VideoDetail

import kotlin.math.roundToInt

import unnamed.AppShapes
import unnamed.ChangeSourceIcon
import unnamed.ColorSchemeLocal
import unnamed.DanmakuIcon
import unnamed.DownloadIcon
import unnamed.HeartAddIcon
import unnamed.Icon
import unnamed.Icons
import unnamed.Platform
import unnamed.Text
import unnamed.Typography

// Like SpaceEvenly, but each outer gap is 1.7 times an inner gap.
private val EdgePaddedArrangement = object : Arrangement.HorizontalOrVertical {
    // Zero because all spacing is computed from the free space in arrangeSizes, not from a fixed
    // gap.
    override val spacing = 0.dp

    // Fills outPositions with the start offset of each child. With no children the fold yields 0,
    // the loops never run and nothing is written.
    private fun arrangeSizes(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray,
        reverse: Boolean,
    ) {
        val consumedSize = sizes.fold(0) { a, b -> a + b }
        // n items have n-1 inner gaps plus two outer gaps of 1.7 units each, so the free space is
        // split into n + 2.4 units. Example: totalSize 400 and four 68-wide items leave 128, so
        // one unit is 20.
        val density = (totalSize - consumedSize).toFloat() / (sizes.size + 2.4f)
        // The first child starts after one outer gap. In the example it sits at 34, the next ones
        // at 122, 210 and 298, and the last ends at 366, which leaves a 34 trailing gap.
        var current = density * (1 + 0.7f)
        // In right-to-left layout the last child is placed at the left edge and the walk runs
        // backwards, so the visual order mirrors.
        if (reverse) {
            for (index in sizes.indices.reversed()) {
                val size = sizes[index]
                outPositions[index] = current.roundToInt()
                current += size + density
            }
        } else {
            sizes.forEachIndexed { index, size ->
                outPositions[index] = current.roundToInt()
                current += size.toFloat() + density
            }
        }
    }

    // Used when the arrangement acts as a horizontal one, so the layout direction decides the
    // order.
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: LayoutDirection,
        outPositions: IntArray,
    ) = arrangeSizes(
        totalSize = totalSize,
        sizes = sizes,
        outPositions = outPositions,
        reverse = layoutDirection == LayoutDirection.Rtl,
    )

    // Used when the arrangement acts as a vertical one, where children always run top to bottom.
    override fun Density.arrange(
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray,
    ) = arrangeSizes(
        totalSize = totalSize,
        sizes = sizes,
        outPositions = outPositions,
        reverse = false,
    )

    override fun toString() = "Arrangement#SpaceEvenlyRelaxed"
}

/**
 * Fixed 68dp column with the icon above the label. When enable is false, the click is switched off
 * and both icon and text take the disabled color.
 */
@Composable
private fun ActionBarItem(
    icon: ImageVector,
    iconTint: Color,
    text: String,
    onClick: () -> Unit,
    colorScheme: ColorScheme,
    enable: Boolean = true,
) {
    Column(
        modifier = Modifier
            .width(68.dp)
            .clickableItem(
                enable = enable,
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = icon,
            modifier = Modifier.size(20.dp),
            tint = if (enable) iconTint else colorScheme.disabled,
        )
        Text(
            text = text,
            style = Typography.instance.label,
            color = if (enable) colorScheme.text else colorScheme.disabled,
        )
    }
}

@Composable
fun AnimeActionBar(
    detail: VideoDetail,
    onChangeSource: () -> Unit,
    onCache: () -> Unit,
    onCollection: () -> Unit,
    onDanmaku: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colorScheme = ColorSchemeLocal.current
    // The horizontal padding comes before background and border, so the card is inset from the
    // screen edges. The vertical padding comes after them, so it sits inside the card.
    Row(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(
                color = colorScheme.surfaceContainer,
                shape = AppShapes.CornerShapeDefaults.large,
            )
            .border(
                width = 0.7.dp,
                color = colorScheme.outline,
                shape = AppShapes.CornerShapeDefaults.large,
            )
            .padding(vertical = 14.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = EdgePaddedArrangement,
    ) {
        val iconography = Icons.instance
        // Switching source only makes sense with more than one play source. With zero or one, the
        // item still shows but is disabled.
        ActionBarItem(
            icon = ChangeSourceIcon.getChangeSourceIcon(iconography.secondary),
            iconTint = colorScheme.icon,
            text = "换源",
            onClick = onChangeSource,
            colorScheme = colorScheme,
            enable = detail.playSources.size > 1,
        )

        // This item is left out entirely, not disabled, so the row has three or four items and the
        // arrangement re-spaces them.
        if (Platform.isCacheSupported()) {
            ActionBarItem(
                icon = DownloadIcon.getDownloadIcon(iconography.primary),
                iconTint = colorScheme.icon,
                text = "缓存番剧",
                onClick = onCache,
                colorScheme = colorScheme,
            )
        }

        // The heart icon is the same in every case. Only None uses the neutral icon tint, while
        // any collected state uses the primary color with its own label. The when covers every
        // status, so it needs no else branch.
        val (vector, color, text) = when (detail.collectionStatus) {
            CollectionStatus.None -> Triple(
                HeartAddIcon.getHeartAddIcon(iconography.primary),
                colorScheme.icon,
                "追番"
            )

            CollectionStatus.Watching -> Triple(
                HeartAddIcon.getHeartAddIcon(iconography.primary),
                colorScheme.primary,
                "已追番"
            )

            CollectionStatus.Plan -> Triple(
                HeartAddIcon.getHeartAddIcon(iconography.primary),
                colorScheme.primary,
                "想看"
            )

            CollectionStatus.Completed -> Triple(
                HeartAddIcon.getHeartAddIcon(iconography.primary),
                colorScheme.primary,
                "看过"
            )
        }
        ActionBarItem(
            icon = vector,
            iconTint = color,
            text = text,
            onClick = onCollection,
            colorScheme = colorScheme,
        )

        // Always shown and enabled, with no condition on the detail.
        ActionBarItem(
            icon = DanmakuIcon.getDanmakuIcon(iconography.primary),
            iconTint = colorScheme.icon,
            text = "外部弹幕",
            onClick = onDanmaku,
            colorScheme = colorScheme,
        )
    }
}
