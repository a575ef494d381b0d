/*
 * Builds an MPV player once per retained scope and keeps it in step with composition.
 * rememberRetained creates it through createPlayer with the first argument values, and syncEffect
 * pushes later changes to it. Each composition then attaches it to the current lifecycle owner,
 * and releasePlayer closes it when the retained state lets it go.
 */
package cyc.core.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import cyc.core.foundation.Logger
import cyc.core.player.internal.MpvPlayer
import cyc.core.ui.retained.RetainedState
import cyc.core.ui.retained.rememberRetained
import cyc.core.ui.util.syncEffect
import unnamed.ApplicationHolder

/**
 * Remembers an MPV-backed player and keeps its loop, speed and
 * super-resolution settings in sync with the given values.
 */
@Composable
fun rememberPlayer(
    loop: Boolean = false,
    speed: Float = 1f,
    superResolution: Boolean = false
): Player {
    val lifecycle = LocalLifecycleOwner.current
    // With no keys the player is never recreated when loop, speed or superResolution change; those
    // changes reach it only through the syncEffect calls below.
    val player = rememberRetained(
        keys = arrayOf<Any>(),
        onRelease = ::releasePlayer
    ) {
        createPlayer(lifecycle, loop, speed, superResolution)
    }.also { createdPlayer ->
        syncEffect(loop, createdPlayer::setLoopEnabled)
        syncEffect(speed, createdPlayer::setSpeed)
        syncEffect(superResolution, createdPlayer::setSuperResolutionEnabled)
    }

    // Reading the configuration makes a configuration change recompose and reattach the lifecycle.
    val configuration = LocalConfiguration.current
    // Runs on every composition, so a new lifecycle owner after recreation is handed to the same
    // player.
    player.attachTo(lifecycle)
    return player
}

internal fun releasePlayer(player: MpvPlayer) {
    // The check only decides whether to log; close runs either way.
    if (RetainedState.isRetained()) {
        Logger.debug(
            tag = "rememberPlayer",
            message = "RetainedState onCleared: releasing player reference"
        )
    }

    player.close()
}

internal fun createPlayer(
    lifecycle: LifecycleOwner,
    loop: Boolean,
    speed: Float,
    superResolution: Boolean,
): MpvPlayer = MpvPlayer(
    lifecycle,
    ApplicationHolder.application.applicationContext,
    loop,
    speed,
    superResolution
)
