/*
 * Builds the home tab from a retained MainScreenStore: a header row that is always shown, then one
 * of three views picked by the store's uiState. In the success case a single LazyColumn holds the
 * banner, a continue-watching row fed by store.sections, one horizontal Section per content group
 * and a bottom spacer. Each Section takes its "more" destination from moreRoute. Every tap pushes
 * a Route on the shared navigator. An effect keyed on interactionAdReady emits the advert event
 * through EventCenter and then tells the store to hide it.
 */
package cyc.feature.home.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.emitInteractionAdEvent
import cyc.core.resources.Res
import cyc.core.resources.continue_watching
import cyc.core.resources.retry
import cyc.core.resources.search_placeholder
import cyc.core.resources.topic_title
import cyc.core.resources.view_more
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.ErrorView
import cyc.core.ui.component.ListLoadingView
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.core.ui.retained.rememberRetained
import cyc.core.ui.util.appClickable
import cyc.data.api.dto.ViewMoreTypeDto
import cyc.data.domain.HomepageVideoGroup
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import cyc.feature.home.component.BannerPager
import org.jetbrains.compose.resources.stringResource
import unnamed.AnimeCard
import unnamed.AppShapes
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.WatchHistoryCard

/**
 * The home feed: search and topics at the top, the banner pager, the continue-watching row of the
 * signed-in user, and the recommended sections; a ready interaction advert is shown once.
 */
@Composable
fun MainScreen(modifier: Modifier = Modifier, scheme: ColorScheme = ColorSchemeLocal.current) {
    // start() is called inside the factory lambda, so it runs when the retained store is created,
    // not on every recomposition.
    val store = rememberRetained { MainScreenStore().also { it.start() } }
    val navigator = LocalAppNavigator.current
    // Keyed on the flag, the effect reruns only when its value changes; the event is emitted only
    // while it is true, and hideInteractionAd is called right after.
    LaunchedEffect(store.interactionAdReady) {
        if (store.interactionAdReady) {
            EventCenter.emitInteractionAdEvent()
            store.hideInteractionAd()
        }
    }

    Column(modifier.fillMaxSize().background(scheme.background).statusBarsPadding()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the search box all the width left after the topic title and the
            // 12dp gap.
            Box(
                Modifier.weight(1f).clip(AppShapes.rounded(18.dp)).background(scheme.surfaceVariant)
                    .appClickable { navigator.push(Route.Search) }.padding(horizontal = 14.dp, vertical = 8.dp),
            ) {
                AppText(text = stringResource(Res.string.search_placeholder), color = scheme.textHint, style = AppTextStyles.caption)
            }
            AppText(
                text = stringResource(Res.string.topic_title),
                modifier = Modifier.appClickable { navigator.push(Route.Topics()) },
                color = scheme.textPrimary,
                style = AppTextStyles.title,
            )
        }
        // The header sits outside this when, so search and topics stay reachable while loading and
        // after an error; the error's button calls reloadWithLoading.
        when (val uiState = store.uiState) {
            MainUiState.Loading -> ListLoadingView(Modifier.fillMaxSize())
            is MainUiState.Error -> ErrorView(
                Modifier.fillMaxSize(),
                text = uiState.message,
                buttonText = stringResource(Res.string.retry),
                onClick = store::reloadWithLoading,
            )
            is MainUiState.Success -> LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(20.dp)) {
                // The fixed items use MainItemKey names as keys, and group rows use keys that
                // start with "group-", so they stay apart from one another.
                item(MainItemKey.AdBanner.name) {
                    BannerPager(uiState.homeBanner, scheme, Modifier.padding(horizontal = 16.dp))
                }
                // With no watch history the whole continue-watching section is left out, not drawn
                // with an empty row; its cards are keyed by id.value.
                if (store.sections.isNotEmpty()) {
                    item(MainItemKey.ContinueWatching.name) {
                        Section(stringResource(Res.string.continue_watching), null, scheme) {
                            items(store.sections, key = { it.id.value }) { item ->
                                WatchHistoryCard(item, { navigator.push(Route.Player.Online(item.id)) }, scheme, Modifier.width(180.dp))
                            }
                        }
                    }
                }
                // Each group is one item of the column keyed by its categoryId, holding a nested
                // LazyRow whose videos are keyed by videoId.
                items(uiState.contentSections, key = { "group-${it.categoryId}" }) { group ->
                    Section(group.categoryName, group.moreRoute(), scheme) {
                        items(group.videoList, key = { it.videoId }) { video ->
                            Box(Modifier.width(120.dp)) {
                                AnimeCard(video.title, video.coverUrl, video.remarks, { navigator.push(Route.Player.Online(VideoId.of(video.videoId))) }, scheme)
                            }
                        }
                    }
                }
                // A fixed 96dp spacer is always the last item, leaving blank room below the final
                // section.
                item(MainItemKey.BottomSpacer.name) { Box(Modifier.height(96.dp)) }
            }
        }
    }
}

/** Where a section's "more" goes: its list, its zone on the discover tab, or nowhere. */
private fun HomepageVideoGroup.moreRoute(): Route? = when (viewMoreType) {
    // LIST opens the group's own list by its categoryId and name, while ZONE opens the discover
    // tab by categoryTypeId, a different field.
    ViewMoreTypeDto.LIST -> Route.SeasonalAnime(categoryId, categoryName)
    ViewMoreTypeDto.ZONE -> Route.Home.Discover(categoryTypeId)
    // A null route makes Section leave out the "more" link.
    ViewMoreTypeDto.NONE -> null
}

/**
 * Draws a section header with its title taking the leftover width, then a horizontal row filled by
 * the caller's content lambda; the row's 16dp side padding matches the header's.
 */
@Composable
private fun Section(
    title: String,
    more: Route?,
    scheme: ColorScheme,
    content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit,
) {
    val navigator = LocalAppNavigator.current
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            AppText(text = title, modifier = Modifier.weight(1f), color = scheme.textPrimary, style = AppTextStyles.title)
            // The "more" link is drawn only when there is a route to push.
            if (more != null) {
                AppText(
                    text = stringResource(Res.string.view_more),
                    modifier = Modifier.appClickable { navigator.push(more) },
                    color = scheme.textSecondary,
                    style = AppTextStyles.caption,
                )
            }
        }
        // content is a LazyListScope lambda, so callers add their cards with items(...) straight
        // into this row.
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), content = content)
    }
}
