/*
 * Describes how an episode's state is marked: either a tinted icon or a progress indicator with
 * its own colors. Both constructors are internal to the module.
 */
package cyc.feature.player.component.anime

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface EpisodeStatusIndicator {
    data class Icon internal constructor(
        val image: ImageVector,
        val tint: Color,
    ) : EpisodeStatusIndicator

    data class Progress internal constructor(
        val progress: Int,
        val progressColor: Color,
        val trackColor: Color,
    ) : EpisodeStatusIndicator
}
