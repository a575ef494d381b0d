/*
 * Hosts the player's tab pages in a horizontal pager, with a header row of tab labels that can be
 * shown or hidden above it. One PagerState drives everything: the pager, the label colours, the
 * taps on the header and the sync from currentTab all read or move it. Page changes reach the
 * caller through onTabChanged. Each label's colour comes from selectionFraction, which uses the
 * pager's current page and its offset fraction, so colours blend during a swipe instead of
 * switching at the end.
 */
package cyc.feature.player.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme

import kotlin.math.abs

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import unnamed.ColorSchemeLocal
import unnamed.CountFormatter
import unnamed.Text
import unnamed.Typography

@Composable
fun TabPager(
    visible: Boolean,
    modifier: Modifier = Modifier,
    currentTab: PlayerTab? = PlayerTab.Anime,
    onTabChanged: (PlayerTab) -> Unit = {},
    commentCount: Long = 0,
    danmakuChecked: Boolean = true,
    onDanmakuToggle: (Boolean) -> Unit = {},
    onDanmakuClick: () -> Unit = {},
    tabs: List<PlayerTab> = PlayerTab.entries.toList(),
    danmakuEnabled: Boolean = true,
    showDanmakuToggle: Boolean = true,
    scheme: ColorScheme = ColorSchemeLocal.current,
    content: @Composable (PlayerTab) -> Unit
) {
    // An empty tab list falls back to a single Anime tab, so the pager always has at least one
    // page and tabList[page] below always has an element.
    val tabList = tabs.ifEmpty { listOf(PlayerTab.Anime) }
    val scope = rememberCoroutineScope()
    // A null currentTab, or one absent from tabList (indexOf gives -1), opens on page 0. For
    // example, tabs [Anime, Comment] with currentTab Comment opens on page 1.
    val pagerState = rememberPagerState(
        initialPage = currentTab?.let { tabList.indexOf(it) }?.takeIf { it >= 0 } ?: 0
    ) { tabList.size }

    // Keyed on the pager state, so a single collector runs for its lifetime; it reads the latest
    // tab list and callback. snapshotFlow emits the starting page at once, so onTabChanged also
    // fires on first composition, then on every settled page change from swipes, clicks or
    // currentTab.
    val latestTabList by rememberUpdatedState(tabList)
    val latestOnTabChanged by rememberUpdatedState(onTabChanged)
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page -> latestOnTabChanged(latestTabList[page]) }
    }

    // Re-runs only when currentTab changes and uses the same fallback to page 0. The currentPage
    // check skips a needless animation when the pager already shows the target, as happens when a
    // parent passes back the tab it just got from onTabChanged after a swipe.
    LaunchedEffect(currentTab) {
        val target = currentTab?.let { tabList.indexOf(it) }?.takeIf { it >= 0 } ?: 0
        if (pagerState.currentPage != target) pagerState.animateScrollToPage(target)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the header animates; the pager below stays composed either way. It expands from the
        // top over 150 ms and collapses towards the top over 200 ms.
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn() + expandVertically(animationSpec = tween(150), expandFrom = Alignment.Top),
            exit = fadeOut() + shrinkVertically(animationSpec = tween(200), shrinkTowards = Alignment.Top)
        ) {
            // animateScrollToPage suspends, so taps launch it on the composition's scope. The
            // resulting page change reaches onTabChanged through the snapshotFlow collector above,
            // not directly from the tap.
            AnimatedTabRow(
                state = pagerState,
                onTabClick = { index -> scope.launch { pagerState.animateScrollToPage(index) } },
                commentCount = commentCount,
                tabs = tabList,
                danmakuChecked = danmakuChecked,
                onDanmakuToggle = onDanmakuToggle,
                onDanmakuClick = onDanmakuClick,
                danmakuEnabled = danmakuEnabled,
                showDanmakuToggle = showDanmakuToggle,
                scheme = scheme
            )
        }

        // While the header is hidden, swiping is turned off. The page can still move from a change
        // to currentTab.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            userScrollEnabled = visible
        ) { page ->
            content(tabList[page])
        }
    }
}

/**
 * Lays out the tab labels and the optional comment count on the left, and the danmaku toggle on
 * the right, with SpaceBetween pushing them apart.
 */
@Composable
fun AnimatedTabRow(
    state: PagerState,
    onTabClick: (Int) -> Unit,
    commentCount: Long,
    tabs: List<PlayerTab>,
    danmakuChecked: Boolean,
    onDanmakuToggle: (Boolean) -> Unit,
    onDanmakuClick: () -> Unit,
    danmakuEnabled: Boolean,
    showDanmakuToggle: Boolean,
    scheme: ColorScheme
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 2.dp, top = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Each label keeps its own remembered interaction source. With indication null, a tap
            // shows no ripple and only reports the label's index to onTabClick.
            tabs.forEachIndexed { index, tab ->
                AnimatedTabText(
                    text = stringResource(tab.titleRes),
                    index = index,
                    state = state,
                    scheme = scheme,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(start = 18.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onTabClick(index) }
                        )
                )
            }

            // The count is shown only when it is positive and a Comment tab exists. It follows the
            // last label in the row, which is next to Comment only if Comment is the last tab.
            if (commentCount > 0 && PlayerTab.Comment in tabs) {
                Text(
                    text = CountFormatter.format(commentCount),
                    modifier = Modifier.alignByBaseline().padding(start = 3.dp),
                    color = scheme.secondaryText,
                    style = Typography.commentStyle
                )
            }
        }

        // showDanmakuToggle removes the toggle from the layout, while danmakuEnabled is passed on
        // as the toggle's own visible flag.
        if (showDanmakuToggle) {
            DanmakuToggle(
                enabled = danmakuChecked,
                onToggle = onDanmakuToggle,
                onClick = onDanmakuClick,
                visible = danmakuEnabled,
                modifier = Modifier.padding(end = 20.dp),
                scheme = scheme
            )
        }
    }
}

@Composable
fun AnimatedTabText(
    text: String,
    index: Int,
    state: PagerState,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    // Reading the page and its offset during composition makes the label recompose on every frame
    // of a swipe. For example, with currentPage 0 and offset 0.3, tab 0 gets 0.7, tab 1 gets 0.3
    // and tab 2 gets 0.
    val fraction = selectionFraction(index, state.currentPage, state.currentPageOffsetFraction)
    val color = lerp(scheme.unselectedText, scheme.selectedText, fraction)

    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = Typography.tabLabel
    )
}

// 1 for the current page, shifting to the neighbouring tab as the pager is swiped towards it.
fun selectionFraction(index: Int, currentPage: Int, pageOffset: Float): Float = when {
    index == currentPage -> 1f - abs(pageOffset)
    index == currentPage + 1 && pageOffset > 0f -> pageOffset
    // A negative offset means a swipe towards the previous page. With currentPage 2 and offset
    // -0.4, tab 2 gets 0.6 and tab 1 gets 0.4.
    index == currentPage - 1 && pageOffset < 0f -> -pageOffset
    else -> 0f
}
