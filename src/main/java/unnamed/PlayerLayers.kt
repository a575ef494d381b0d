package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cyc.feature.player.component.video.PlayerControlsStore
import cyc.feature.player.modifier.edgeMask

/** Behind the controls: the top and bottom edges darken while the control bars show. */
@Composable
fun PlayerBackgroundLayer(store: PlayerControlsStore) {
    Box(Modifier.fillMaxSize().edgeMask(show = store.isControlsOverlayVisible()))
}

/** Over the gesture area: the position a seek gesture is heading to. */
@Composable
fun PlayerForegroundLayer(store: PlayerControlsStore) {
    GestureSeekOverlay(store)
}
