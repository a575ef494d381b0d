/*
 * Provides a Playback composition local whose default, when no value is provided, is
 * EmptyPlayback.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf

internal object CompositionLocals {
    internal val LocalPlayback = compositionLocalOf(defaultFactory = ::playback)
    
    private fun playback(): Playback {
        return EmptyPlayback
    }
}
