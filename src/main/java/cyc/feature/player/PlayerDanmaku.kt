package cyc.feature.player

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import cyc.core.danmaku.DanmakuView
import cyc.core.danmaku.rememberDanmakuPlayer

/**
 * The danmaku over the video, under its controls: a danmaku player for [store]'s player, handed to
 * the store (the controls, the panels and the matching read it there), loaded for each episode
 * that starts, and drawn with its popup.
 */
@Composable
internal fun PlayerDanmaku(store: PlayerStore) {
    val danmakuPlayer = rememberDanmakuPlayer(store.player)
    store.danmakuPlayer = danmakuPlayer
    val media = store.mediaUri
    LaunchedEffect(danmakuPlayer, media) {
        if (media != null) danmakuPlayer.load(store.videoId, store.currentPartId)
    }
    DanmakuView(danmakuPlayer, Modifier.fillMaxSize())
}
