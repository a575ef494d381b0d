package cyc.core.player.internal

import kotlin.time.Duration
import unnamed.isDebugLoggingEnabled

internal fun MpvPlayer.seekExact(handle: Long, position: Duration) {
    // The command is skipped once the player has been closed
    if (!isClosed.get()) {
        // The absolute+exact flags make mpv seek to the precise time from the start, not the
        // nearest keyframe.
        MpvNative.command(handle, arrayOf("seek", toSeekSeconds(position).toString(), "absolute+exact"))
    } else if (isDebugLoggingEnabled()) {
        debug("withNative: Player closed before operation execution")
    }
}
