/*
 * Draws one card per video in a lazy grid. It uses the video's name, cover URL and remarks, and a
 * tap pushes an online player route for that video's id onto the back stack.
 */
package cyc.feature.home.topic

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cyc.core.ui.ColorScheme
import cyc.data.domain.VideoDetail
import cyc.data.navigation.Route
import unnamed.BackStackController
import unnamed.AnimeCard

class TopicVideoRenderer(
    val videos: List<VideoDetail>,
    val backStack: BackStackController,
    val colorScheme: ColorScheme,
) {
    @Composable
    fun renderItem(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val item = videos[index]
        // The tap handler is kept across recompositions and rebuilt only when backStack or the
        // video at this index changes.
        val onCardClick: () -> Unit = remember(backStack, item) {
            { backStack.push(Route.Player.Online(item.videoId)) }
        }
        // The card's subtitle comes from the video's remarks field.
        AnimeCard(
            title = item.name,
            imageUrl = item.coverUrl,
            subtitle = item.remarks,
            onClick = onCardClick,
            scheme = colorScheme,
        )
    }
}
