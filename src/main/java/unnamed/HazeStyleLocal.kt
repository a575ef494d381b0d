/*
 * Provides a composition local holding a HazeStyle; reads with no provider above them get Haze's
 * default style built with an unspecified color.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

import dev.chrisbanes.haze.HazeDefaults
import dev.chrisbanes.haze.HazeStyle

val LocalHazeStyle =
    compositionLocalOf<HazeStyle> {
        defaultHazeStyle()
    }

private fun defaultHazeStyle() = HazeDefaults.style(
    Color.Unspecified,
)
