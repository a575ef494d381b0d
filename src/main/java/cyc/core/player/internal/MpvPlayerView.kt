/*
 * Hosts an MpvTextureView inside Compose, gives it the player on every update, and releases it
 * when the view leaves composition.
 */
package cyc.core.player.internal

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun MpvPlayerView(player: MpvPlayer, modifier: Modifier = Modifier) {
    // Remembered so the factory lambda keeps one identity across recompositions.
    val view = remember { { context: Context ->
        MpvTextureView(context)
    } }

    AndroidView(
        factory = view,
        modifier = modifier,
        onRelease = { textureView -> textureView.release() },
        update = { textureView -> textureView.player = player },
    )
}
