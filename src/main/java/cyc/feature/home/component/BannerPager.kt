/*
 * Shows adverts as a horizontal banner carousel that seems endless and advances by itself. The
 * pager is given Int.MAX_VALUE pages and starts in the middle. Each page index is folded back onto
 * the list with a modulo, so the user can swipe either way for a very long time. Wide layouts use
 * fixed-width pages and others fill the width. A LaunchedEffect keyed on the banner count drives
 * automatic paging through the same pager state.
 */
package cyc.feature.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme

import kotlinx.coroutines.delay

import unnamed.AdvertLayoutContent
import unnamed.AppShapes
import unnamed.AppTypography
import unnamed.Advert as Banner
import unnamed.isWideLayout

@Composable
fun BannerPager(
    list: List<Banner>,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    // Nothing is drawn for an empty list, which also keeps the modulo below from dividing by zero.
    if (list.isEmpty()) return

    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current

    // Int.MAX_VALUE / 2 is 1073741823, which leaves about a billion pages on either side of the
    // starting page.
    val pagerState = rememberPagerState(initialPage = Int.MAX_VALUE/2) { Int.MAX_VALUE }
    val isWide = isWideLayout()
    val bannerCount = list.size

    val containerWidth = with(density) { windowInfo.containerSize.width.toDp() }
    // This width is read only in wide layouts. For example, a 1000dp container gives 400dp pages,
    // so neighbouring pages show beside the current one.
    val pageWidth = if (isWide) containerWidth / 2.5f else 0.dp
    val pageSpacing = if (isWide) 20.dp else 12.dp
    val pageSize = if (isWide) PageSize.Fixed(pageWidth) else PageSize.Fill

    HorizontalPager(
        modifier = modifier.fillMaxWidth(),
        state = pagerState,
        beyondViewportPageCount = 1,
        pageSpacing = pageSpacing,
        pageSize = pageSize
    ) { page ->
        val realIndex = ((page % bannerCount) + bannerCount) % bannerCount
        val banner = list[realIndex]
        val shape = AppShapes.rounded(14.dp)

        // Height follows width through a fixed aspect ratio, and the clip rounds the corners of
        // the advert and of the overlays drawn inside it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1.9027485f)
                .clip(shape),
            contentAlignment = Alignment.TopStart
        ) {
            AdvertLayoutContent(
                banner,
                scheme,
                Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // A blank name skips both the dark gradient strip and the caption.
            if (banner.name.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(Color.Transparent, Color(0x99000000))
                            )
                        )
                )

                // The caption is declared after the gradient, so it is drawn on top of it along
                // the same bottom edge.
                Text(
                    text = banner.name,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = Color(0xE5FFFFFF),
                    style = AppTypography.captionStyle().copy(
                        fontWeight = FontWeight.Bold,
                        shadow = Shadow(
                            color = Color(0xCC000000),
                            offset = Offset(1f, 1f),
                            blurRadius = 3f
                        )
                    )
                )
            }
        }
    }

    // Advances one page every five seconds unless the user is dragging the pager
    LaunchedEffect(bannerCount) {
        // The loop ends only when the effect is cancelled. That happens when the pager leaves
        // composition, or when bannerCount changes and the effect restarts with a fresh
        // five-second wait.
        repeat(Int.MAX_VALUE) {
            delay(5000)
            // With a single banner nothing moves, because every page would show the same advert.
            if (!pagerState.isScrollInProgress && bannerCount > 1) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}
