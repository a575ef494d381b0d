/*
 * Draws the player's info tab once the player store's video detail has loaded. A retained tab
 * store holds which page is open, and at most one of the main list or an overlay page is on screen
 * at a time. Back closes an open overlay before anything else. The collection status starts from
 * the detail but is kept locally, and it changes only after the server accepts the user's choice.
 */
package cyc.feature.player.component.anime

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.util.AsyncState
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.core.ui.retained.rememberRetained
import cyc.core.ui.util.clickable
import cyc.data.api.UserApi
import cyc.data.domain.CollectionStatus
import cyc.data.navigation.Route
import cyc.feature.component.CollectionBottomSheet
import cyc.feature.player.PlayerStore
import cyc.feature.player.component.ExternalDanmakuPage
import cyc.feature.player.component.video.PlayerControlsStore
import kotlinx.coroutines.launch
import unnamed.AdvertLayoutContent
import unnamed.AnimeRecommendedSection
import unnamed.ColorSchemeLocal
import unnamed.SecondaryPageHeader
import unnamed.Text
import unnamed.animeFullDescriptionPage

/**
 * The info tab under the video: the video's details, the action bar, the episodes, the banner
 * advert and the recommendations; the full description, the episode list, the cache panel and the
 * external danmaku open over it. An episode plays in [playerStore]; a recommendation opens its own
 * player page.
 */
@Composable
fun AnimeTabPage(playerStore: PlayerStore, controls: PlayerControlsStore, modifier: Modifier = Modifier) {
    // While the detail is loading or has failed, the tab returns early and draws nothing at all.
    val detail = (playerStore.videoDetail as? AsyncState.Success)?.value ?: return
    // This store holds the open secondary page, the banner advert and the recommendations that are
    // read below.
    val store = rememberRetained { AnimeTabPageStore() }
    // Keyed on the video id, so changeVideo runs on first composition and again only when the id
    // changes.
    LaunchedEffect(detail.videoId) { store.changeVideo(detail.videoId) }
    val navigator = LocalAppNavigator.current
    val scheme = ColorSchemeLocal.current
    val scope = rememberCoroutineScope()
    // What the user chose in the collection sheet, over what the detail was loaded with.
    var collection by remember(detail.videoId) { mutableStateOf(detail.collectionStatus) }
    // Not keyed on the video, unlike the collection state above, so an open sheet stays open if
    // the video changes.
    var collectionSheet by remember { mutableStateOf(false) }
    val episodes = playerStore.episodes
    // One function reference serves as the close action for every overlay and for the back
    // handler, so each of them closes the same way.
    val hideSecondary = store::hideSecondaryPage
    // Back is intercepted only while an overlay is open. With None, back falls through to the
    // screen's own handling.
    BackHandler(store.secondaryPage != AnimeSecondaryPage.None, hideSecondary)

    Box(modifier.fillMaxSize().background(scheme.background)) {
        // The main list leaves composition while an overlay shows, so the list's lazy state is not
        // kept across the overlay.
        when (store.secondaryPage) {
            AnimeSecondaryPage.FullDescription -> animeFullDescriptionPage(detail, hideSecondary)
            AnimeSecondaryPage.ExternalDanmaku -> ExternalDanmakuPage(playerStore, hideSecondary)
            AnimeSecondaryPage.CacheEpisodeSelection ->
                AnimeCacheSelectionPage(detail, episodes, playerStore.currentPlaySource, hideSecondary)
            AnimeSecondaryPage.EpisodeSelection -> Column(Modifier.fillMaxSize()) {
                SecondaryPageHeader("选集", hideSecondary, scheme.textPrimary)
                // Four fixed columns, so for example 10 episodes fill three rows: 4, 4 and 2.
                LazyVerticalGrid(GridCells.Fixed(4), contentPadding = PaddingValues(20.dp)) {
                    // Tapping plays that index in the player store and then closes the grid. The
                    // playing index is drawn in the primary colour.
                    items(episodes.size) { index ->
                        Text(
                            episodes[index].name,
                            Modifier.clickable { playerStore.playEpisode(index); hideSecondary() }.padding(vertical = 12.dp),
                            color = if (index == playerStore.currentEpisodeIndex) scheme.primary else scheme.textPrimary,
                        )
                    }
                }
            }
            AnimeSecondaryPage.None -> LazyColumn(Modifier.fillMaxSize()) {
                item { AnimeInfoSection(detail, onClick = store::showFullDescription) }
                item {
                    // The copy carries the locally chosen status, so the bar reflects the latest
                    // confirmed choice, not the one loaded with the detail.
                    AnimeActionBar(
                        detail.copy(collectionStatus = collection),
                        onChangeSource = controls::showPlaySourceSelection,
                        onCache = store::showCacheEpisodeSelection,
                        onCollection = { collectionSheet = true },
                        // DanDanPlay's danmaku and the match of this episode.
                        onDanmaku = { store.navigateSecondaryPage(AnimeSecondaryPage.ExternalDanmaku) },
                    )
                }
                item {
                    AnimeEpisodeSection(
                        episodes, playerStore.currentEpisodeIndex, playerStore.currentPlaySource, detail.remarks,
                        onSelect = playerStore::playEpisode, onMore = store::showEpisodeSelection,
                    )
                }
                item {
                    // With an aspect ratio of 4, the height is a quarter of the width: 320dp wide
                    // gives 80dp tall. There is padding above but none below.
                    AdvertLayoutContent(store.bannerAdvert, scheme, Modifier.padding(20.dp, 16.dp, 20.dp, 0.dp).fillMaxWidth().aspectRatio(4f))
                }
                item {
                    // Another video gets its own player page in place of this one.
                    AnimeRecommendedSection(store.recommendedVideos, onItemClick = { navigator.replaceTop(Route.Player.Online(it.videoId)) })
                }
            }
        }
    }
    // Placed outside the Box, so the sheet is composed whichever page is showing. Selecting closes
    // it at once, and undo is sent as None.
    CollectionBottomSheet(
        visible = collectionSheet,
        status = collection,
        onDismiss = { collectionSheet = false },
        onStatusSelected = { status, undo ->
            collectionSheet = false
            val chosen = if (undo) CollectionStatus.None else status
            scope.launch {
                // The local status changes only on success. On failure the bar keeps the old
                // status and the error message is toasted.
                UserApi.setCollectionStatus(detail.videoId, chosen)
                    .onSuccess { collection = chosen }
                    .onFailure { EventCenter.showErrorToast(it.message.orEmpty()) }
            }
        },
    )
}
