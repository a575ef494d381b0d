package cyc.feature.player

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import cyc.feature.player.component.PlayerTab
import cyc.feature.player.component.TabPager
import cyc.feature.player.component.anime.AnimeTabPage
import cyc.feature.player.component.video.PlayerControlsStore
import kotlinx.coroutines.launch
import unnamed.videoDataStore

/**
 * The tabs under the video in portrait: the info tab, and the comments (an empty page until the
 * comment tab is in the build). The row's switch turns danmaku on or off.
 */
@Composable
fun PlayerTabs(store: PlayerStore, controls: PlayerControlsStore, modifier: Modifier = Modifier) {
    val scope = rememberCoroutineScope()
    val danmakuOn by videoDataStore.danmakuEnabled.collectAsState()
    TabPager(
        visible = true,
        modifier = modifier,
        danmakuChecked = danmakuOn,
        onDanmakuToggle = { scope.launch { videoDataStore.setDanmakuEnabled(it) } },
        onDanmakuClick = controls::showDanmakuSend,
    ) { tab ->
        when (tab) {
            PlayerTab.Anime -> AnimeTabPage(store, controls)
            PlayerTab.Comment -> Box(Modifier.fillMaxSize())
        }
    }
}
