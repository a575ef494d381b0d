/*
 * Renders a topic browser: a back-navigation title bar, then a loading, error or empty view, or a
 * row of topic chips above a pager with one page per topic. TopicScreen gets a shared TopicState
 * from rememberTopicState and chooses what to show from it. TopicPagerContent keeps the selected
 * topic id and the pager in step both ways: a chip tap sets the id and scrolls the pager, and each
 * page change is passed to onTopicPageSelected. Each page reads its own video state from the
 * shared state. Its grid asks the shared state for more videos as the user nears the end of the
 * loaded list.
 */
package cyc.feature.home.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.error_subtitle
import cyc.core.resources.error_title
import cyc.core.resources.topic_title
import cyc.core.resources.topic_video_count
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.EmptyView
import cyc.core.ui.component.ErrorView
import cyc.core.ui.component.ListLoadingView
import cyc.core.ui.util.appClickable

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import unnamed.AppIcon
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.Back
import unnamed.CardImage
import unnamed.ColorSchemeLocal
import unnamed.Icons
import unnamed.PaymentNavigatorLocal
import unnamed.Topic
import unnamed.VerticalSpacer
import unnamed.gridColumnCount
import unnamed.rememberTopicState

/** Maximum content width for constrained layouts. */
private val MaxContentWidth = 480.dp

/**
 * Topic detail screen with tabbed topic pages and per-topic video grid.
 *
 * Structure:
 * - [TopicTitleBar] — back navigation header.
 * - [LazyRow] of topic chips for topic selection.
 * - [HorizontalPager] — swipe between topics, videos per tab.
 * - [TopicHeader] — cover image with name overlay + description (inside each pager page).
 * - [TopicVideosGrid] — lazy grid with load-more pagination.
 *
 * @param topicId optional topic ID to pre-select the tab on entry; `null` defaults to the first topic.
 * @param modifier applied to the root layout container.
 */
@Composable
fun TopicScreen(
    topicId: Int? = null,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(scheme.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The state is remembered inside the Column, so every branch below reads the same instance
        // across recompositions.
        val state = rememberTopicState()

        TopicTitleBar(scheme = scheme)

        // The order of the branches matters: loading and error come before the empty check, so
        // TopicPagerContent is only reached with a non-empty topic list. Its topics[initialIndex]
        // lookup depends on that.
        when {
            state.isLoading() -> {
                ListLoadingView(Modifier.fillMaxSize(), Alignment.Center)
            }
            // The retry button calls state.retry directly, so a failed topic load can be retried
            // without leaving the screen.
            state.getError() != null -> {
                ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    text = stringResource(Res.string.error_title),
                    buttonText = stringResource(Res.string.error_subtitle),
                    onClick = state::retry,
                )
            }
            state.getTopics().isEmpty() -> {
                EmptyView(Modifier.fillMaxSize())
            }
            else -> {
                // This is an extension on ColumnScope, so the pager can use Modifier.weight(1f)
                // and take the height left below the title bar and chips.
                TopicPagerContent(state = state, topicId = topicId, scheme = scheme)
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Pager content (topic tabs + pages)
// ---------------------------------------------------------------------------

@Composable
private fun ColumnScope.TopicPagerContent(
    state: TopicState,
    topicId: Int?,
    scheme: ColorScheme,
) {
    // topics is read once per composition. It is non-empty here because of the isEmpty branch in
    // TopicScreen.
    val topics = state.getTopics()
    val coroutineScope = rememberCoroutineScope()

    // The initial page is the requested topic, falling back to the first topic.
    val initialIndex = topics.indexOfFirst { it.id == topicId }.coerceAtLeast(0)
    // indexOfFirst returns -1 when topicId is null or matches no topic, and coerceAtLeast(0) turns
    // that into 0. For example, topicId 42 with ids [7, 42, 9] gives index 1, while topicId null
    // gives 0. The selected id is kept with rememberSaveable, so it survives configuration
    // changes.
    val selectedTopicId = rememberSaveable { mutableStateOf(topics[initialIndex].id) }
    // The page count lambda reads topics.size. The pager therefore has exactly one page per topic,
    // starting on the requested one.
    val pagerState = rememberPagerState(initialPage = initialIndex) { topics.size }

    // Sync swipe gestures back to the selected topic ID.
    LaunchedEffect(pagerState) {
        // snapshotFlow emits only when currentPage changes. collectLatest cancels any unfinished
        // handling of the previous page when a newer one arrives. Pages reached by swiping and
        // pages passed during a chip-driven animation both go through this path.
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            onTopicPageSelected(topics, state, selectedTopicId, page)
        }
    }

    // Index of the selected topic, used to highlight its tab.
    val currentPageIndex = topics.indexOfFirst { it.id == selectedTopicId.value }.coerceAtLeast(0)

    // The selected chip is found by looking up selectedTopicId in topics, not by reading
    // pagerState.currentPage. If the saved id is no longer in the list, the lookup falls back to
    // index 0.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        contentPadding = PaddingValues(horizontal = 20.dp),
    ) {
        itemsIndexed(topics) { index, topic ->
            val selected = index == currentPageIndex
            // A 999.dp corner radius is larger than half of any chip height, so every chip is
            // drawn as a pill. The selected chip gets a 12%-alpha primary fill, and the others are
            // transparent.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(
                        if (selected) scheme.primary.copy(alpha = 0.12f)
                        else Color.Transparent,
                    )
                    .clickable {
                        // The id is set before the animation starts, so the tapped chip is
                        // highlighted at once, while the pager is still scrolling. The bounds
                        // check guards against a stale index if topics has changed since this
                        // lambda was created.
                        if (index in topics.indices) {
                            selectedTopicId.value = topics[index].id
                            // animateScrollToPage is a suspend function, so it runs in the
                            // composition's coroutine scope. That scope is cancelled when this
                            // content leaves the composition.
                            coroutineScope.launch {
                                pagerState.animateScrollToPage(index)
                            }
                        }
                    }
                    .padding(horizontal = 14.dp, vertical = 9.dp),
            ) {
                AppText(
                    text = topic.name,
                    color = if (selected) scheme.primary else scheme.textSecondary,
                    style = AppTextStyles.caption,
                )
            }
        }
    }

    VerticalSpacer(16.dp)

    // beyondViewportPageCount = 1 also composes one page on each side of the visible one.
    // Neighbouring topics' video states are therefore read before the user swipes to them.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.weight(1f),
        beyondViewportPageCount = 1,
    ) { pageIndex ->
        if (pageIndex >= topics.size) return@HorizontalPager
        val topic = topics[pageIndex]
        // Each page reads the video state for its own topic id. Every topic has its own loading,
        // error or success state inside the shared TopicState.
        val pageState = state.getVideoState(topic.id)
        // Retry and load-more both resolve the topic id from pageIndex. Each page's callbacks
        // therefore act only on that page's topic.
        TopicPage(
            topic = topic,
            state = pageState,
            onRetry = { state.loadVideos(topics[pageIndex].id) },
            onLoadMore = { state.loadMoreVideos(topics[pageIndex].id) },
            scheme = scheme,
        )
    }
}

// ---------------------------------------------------------------------------
// Topic page (header + video grid)
// ---------------------------------------------------------------------------

@Composable
private fun TopicPage(
    topic: Topic,
    state: TopicVideosUiState,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    scheme: ColorScheme,
) {
    // Loading and Error fill the whole page, so the topic header appears only in the Success case,
    // as the first item of the grid.
    when (state) {
        is TopicVideosUiState.Loading -> {
            ListLoadingView(Modifier.fillMaxSize(), Alignment.Center)
        }
        is TopicVideosUiState.Error -> {
            ErrorView(
                modifier = Modifier.fillMaxSize(),
                text = stringResource(Res.string.error_title),
                buttonText = stringResource(Res.string.error_subtitle),
                onClick = onRetry,
            )
        }
        is TopicVideosUiState.Success -> {
            TopicVideosGrid(
                topic = topic,
                videosState = state,
                onLoadMore = onLoadMore,
                scheme = scheme,
            )
        }
    }
}

@Composable
private fun TopicTitleBar(scheme: ColorScheme) {
    // The back icon and the page title sit on one row with 8.dp between them and 20.dp padding on
    // every side.
    Row(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping the back icon calls goBack on the navigator from PaymentNavigatorLocal.
        val backStack = PaymentNavigatorLocal.current
        AppIcon(
            imageVector = Icons.Default.Back,
            modifier = Modifier.size(18.dp).appClickable(onClick = backStack::goBack),
            tint = scheme.primary,
        )
        AppText(
            text = stringResource(Res.string.topic_title),
            color = scheme.textPrimary,
            style = AppTextStyles.pageTitle,
        )
    }
}

// ---------------------------------------------------------------------------
// Topic header (image + description)
// ---------------------------------------------------------------------------

@Composable
private fun TopicHeader(
    topic: Topic,
    total: Long,
    scheme: ColorScheme,
) {
    // The outer Box spans the full grid row, and the inner content is capped at MaxContentWidth
    // and centred. Wide layouts get a centred header at most 480.dp wide, while narrower ones fill
    // the width.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        TopicHeaderContent(
            topic = topic,
            total = total,
            scheme = scheme,
            modifier = Modifier
                .widthIn(max = MaxContentWidth)
                .align(Alignment.TopCenter),
        )
    }
}

@Composable
private fun TopicHeaderContent(
    topic: Topic,
    total: Long,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping the Box clips the image, the gradient and the overlay text together to the
        // 14.dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(14.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 4:3 aspect ratio sets the Box height. The gradient below uses matchParentSize,
            // so it takes the image's size without changing the measured height.
            CardImage(
                imageUrl = topic.coverUrl,
                contentDescription = topic.name,
                aspectRatio = 4f / 3f,
            )
            // Bottom gradient for text legibility.
            Box(
                modifier = Modifier.matchParentSize().background(
                    Brush.verticalGradient(
                        0.55f to Color.Transparent,
                        1f to Color.Black.copy(alpha = 0.5f),
                    ),
                ),
            )
            // The name and video count are placed over the bottom-left of the image, where the
            // gradient darkens it to 50% black.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                AppText(
                    text = topic.name,
                    color = Color.White,
                    style = AppTextStyles.overlayTitle,
                )
                // total is the count from the success state, not videos.size. It can be larger
                // than the number of videos loaded so far.
                AppText(
                    text = stringResource(Res.string.topic_video_count, total),
                    color = Color.White.copy(alpha = 0.72f),
                    style = AppTextStyles.caption,
                )
            }
        }

        // Blank descriptions are skipped together with their spacer, so the gap to the grid stays
        // 8.dp. Long descriptions are cut to two lines with an ellipsis.
        if (topic.description.isNotBlank()) {
            VerticalSpacer(12.dp)
            AppText(
                text = topic.description,
                color = scheme.textSecondary,
                style = AppTextStyles.caption,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        VerticalSpacer(8.dp)
    }
}

// ---------------------------------------------------------------------------
// Topic videos grid (lazy load + pagination)
// ---------------------------------------------------------------------------

@Composable
private fun TopicVideosGrid(
    topic: Topic,
    videosState: TopicVideosUiState.Success,
    onLoadMore: () -> Unit,
    scheme: ColorScheme,
) {
    val backStack = PaymentNavigatorLocal.current
    val videos = videosState.videos
    val gridState = rememberLazyGridState()

    // The effect restarts whenever the grid state, the video count or hasMore changes. Each
    // restart recomputes the threshold from the new size, and once hasMore is false nothing is
    // collected.
    LaunchedEffect(gridState, videos.size, videosState.hasMore) {
        if (!videosState.hasMore) return@LaunchedEffect
        // Grid indices include the header at index 0, so grid index i shows videos[i - 1]. With 20
        // videos the threshold is 14. Load-more fires once the last visible grid index is 14 or
        // more, that is, when videos[13] is on screen. When nothing is visible, the index defaults
        // to 0.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }.collectLatest { lastVisibleIndex ->
            val threshold = videos.size - 6
            // onLoadMore is called each time the last visible index changes while it is at or past
            // the threshold. With 6 or fewer videos the threshold is at most 0, so any loaded list
            // triggers it straight away.
            if (lastVisibleIndex >= threshold && videos.isNotEmpty()) {
                onLoadMore()
            }
        }
    }

    // The column count comes from gridColumnCount(). The header, the loading indicator and the
    // bottom spacer each use maxLineSpan to take a full row whatever that count is.
    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColumnCount()),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item(
            key = "topic_header",
            span = { GridItemSpan(maxLineSpan) },
        ) {
            TopicHeader(
                topic = topic,
                total = videosState.total,
                scheme = scheme,
            )
        }

        // Items are keyed by video id, so appended pages keep scroll position and item state. Lazy
        // grid keys must be unique, including against the string keys of the header, indicator and
        // spacer.
        items(
            videos.size,
            key = { index -> videos[index].videoId.value },
        ) { index ->
            TopicVideoRenderer(videos, backStack, scheme).renderItem(this, index)
        }

        // The indicator row exists only while a further page is loading, and it sits just after
        // the last video.
        if (videosState.isLoadingMore) {
            item(
                key = "load_more_indicator",
                span = { GridItemSpan(maxLineSpan) },
                content = ComposableSingletons.loadingItemLambda,
            )
        }

        // The root Column pads only the status bar. This spacer takes the height of the navigation
        // bar inset, so the last row can scroll clear of it.
        item(
            key = "bottom_spacer",
            span = { GridItemSpan(maxLineSpan) },
        ) {
            Spacer(Modifier.navigationBarsPadding())
        }
    }
}
