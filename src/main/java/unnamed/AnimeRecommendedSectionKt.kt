/*
 * Lays out a "recommended" block of videos as a heading over a grid of equal-width cards, each
 * showing a cover image and a title. AnimeRecommendedSection splits the list into rows and hands
 * each entry to RecommendedVideoItem. The color scheme is read once and passed down to every card.
 * A tap on a card reports its VideoDetail back through onItemClick.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import cyc.data.domain.VideoDetail

@Composable
fun AnimeRecommendedSection(
    list: List<VideoDetail>,
    onItemClick: (VideoDetail) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalColorScheme.current

    Column(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = "猜你喜欢",
            modifier = Modifier.padding(top = 16.dp),
            color = scheme.onSurface,
            style = AppTextStyles.heading,
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The column count comes from spanCount with 4 as the default, and it must be at least
            // 1 because chunked throws an IllegalArgumentException on a size of zero or less.
            val columns = spanCount(defaultColumns = 4)
            // With 10 items and 4 columns this gives rows of 4, 4 and 2. An empty list gives no
            // rows, so only the heading and the bottom spacer remain.
            list.chunked(columns).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    rowItems.forEach { detail ->
                        RecommendedVideoItem(
                            detail = detail,
                            onClick = { onItemClick(detail) },
                            scheme = scheme,
                            modifier = Modifier.weight(1f),
                        )
                    }
                    // Fill the last row so every item keeps the same width.
                    repeat(columns - rowItems.size) {
                        Box(modifier = Modifier.weight(1f))
                    }
                }
            }
            // The outer padding adds 20dp below the navigation-bar inset height, and the column's
            // 14dp spacing also applies above this spacer.
            Spacer(
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
            )
        }
    }
}

@Composable
fun RecommendedVideoItem(
    detail: VideoDetail,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        CardImage(
            path = detail.coverUrl,
            contentDescription = detail.name,
        )
        AppText(
            text = detail.name,
            modifier = Modifier.fillMaxWidth(),
            color = scheme.onSurface,
            style = AppTextStyles.caption,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
