package cyc.feature.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import cyc.data.paging.CommentPaging
import cyc.feature.player.component.PlayerTab
import cyc.feature.player.component.TabPager
import cyc.feature.player.component.anime.AnimeTabPage
import cyc.feature.player.component.comment.CommentTabPage
import cyc.feature.player.component.video.PlayerControlsStore
import kotlinx.coroutines.launch
import unnamed.videoDataStore

/**
 * The tabs under the video in portrait: the info tab and the comments. The row's switch turns
 * danmaku on or off, and its hint opens the danmaku send panel in full screen.
 */
@Composable
fun PlayerTabs(store: PlayerStore, controls: PlayerControlsStore, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    val danmakuOn by videoDataStore.danmakuEnabled.collectAsState()
    val comments = remember(store.videoId) { CommentPaging.createPagingFlow(store.videoId.value).cachedIn(scope) }
    TabPager(
        visible = true,
        modifier = modifier,
        danmakuChecked = danmakuOn,
        onDanmakuToggle = { scope.launch { videoDataStore.setDanmakuEnabled(it) } },
        // The send panel shows only in full screen (PlayerLayout), so the hint goes there first.
        onDanmakuClick = { if (!controls.isFullscreen()) controls.toggleFullscreen(); controls.showDanmakuSend() },
    ) { tab ->
        when (tab) {
            PlayerTab.Anime -> AnimeTabPage(store, controls)
            PlayerTab.Comment -> CommentTabPage(store.videoId.value, comments.collectAsLazyPagingItems(), onPagerChange = {})
        }
    }
}
