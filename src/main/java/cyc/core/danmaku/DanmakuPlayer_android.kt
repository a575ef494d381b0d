package cyc.core.danmaku

import androidx.compose.runtime.Composable
import cyc.core.player.Player
import cyc.core.ui.util.KeyedEffect
import unnamed.rememberReleasable

@Composable
fun rememberDanmakuPlayer(player: Player): DanmakuPlayer {
    // Released together with the composition that remembers it
    val danmakuPlayer = rememberReleasable(onRelease = AndroidDanmakuPlayer::release) {
        // Created without a player, so it has none attached until the effect below calls
        // attachPlayer.
        AndroidDanmakuPlayer()
    }
    // Hands the current player to the danmaku player whenever either one changes
    KeyedEffect(player, danmakuPlayer) { currentPlayer, currentDanmakuPlayer ->
        currentDanmakuPlayer.attachPlayer(currentPlayer)
    }
    return danmakuPlayer
}
