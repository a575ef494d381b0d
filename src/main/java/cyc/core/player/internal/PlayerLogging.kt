package cyc.core.player.internal

import unnamed.DebugMode

/** Whether the engine logs its native calls; follows [DebugMode]. */
internal object PlayerLogging {
    val enabled: Boolean get() = DebugMode.isEnabled()
}
