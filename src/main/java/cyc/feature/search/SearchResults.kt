/*
 * Renders a SearchState's results in one of three ways: a loading view, an empty view, or the list
 * of rows. Each row opens the player for its video. The last row asks the state for the next page,
 * and the state itself refuses while a load is running or once every result is in.
 */
package cyc.feature.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.AppTypography
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.EmptyView
import cyc.core.ui.component.ListLoadingView
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.core.ui.util.clickable
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import unnamed.CardImage
import unnamed.Text

/**
 * The videos found for the submitted query, one row each; reaching the last row loads the next
 * page, and opening one plays it.
 */
@Composable
fun SearchResults(state: SearchState, scheme: ColorScheme, modifier: Modifier = Modifier) {
    val navigator = LocalAppNavigator.current
    when {
        // The full-screen loader shows only while nothing is listed yet. Later pages load with the
        // list still visible.
        state.results.isEmpty() && state.isLoading -> ListLoadingView(modifier.fillMaxSize())
        // Also reached when a search finished with no results, or before any search, since both
        // leave the list empty and not loading.
        state.results.isEmpty() -> EmptyView(modifier.fillMaxSize())
        else -> LazyColumn(
            modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Rows are keyed by video id, so existing rows stay stable as later pages are
            // appended.
            itemsIndexed(state.results, key = { _, video -> video.videoId }) { index, video ->
                if (index == state.results.lastIndex) LaunchedEffect(Unit) { state.loadMore() }
                Row(
                    Modifier.fillMaxWidth().clickable { navigator.push(Route.Player.Online(VideoId(video.videoId))) },
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // The cover has a fixed 100dp width, and the text column takes the rest of the
                    // row through its weight.
                    CardImage(video.coverUrl, video.title, Modifier.width(100.dp))
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(video.title, color = scheme.textPrimary, maxLines = 2, style = AppTypography.title)
                        Text(video.remarks, color = scheme.textSecondary, style = AppTypography.bodySmall)
                        Text(video.blurb, color = scheme.textTertiary, maxLines = 3, style = AppTypography.caption)
                    }
                }
            }
        }
    }
}
