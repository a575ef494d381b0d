/*
 * Immutable holder of the colors, border width, optional label and optional indicator that
 * together style one episode's status item.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import cyc.feature.player.component.anime.EpisodeStatusIndicator

data class EpisodeStatusUi(
    val backgroundColor: Color,
    val borderColor: Color,
    val borderWidth: Dp,
    val textColor: Color,
    val statusLabel: String?,
    val statusColor: Color,
    val indicator: EpisodeStatusIndicator?,
    val rippleColor: Color
)
