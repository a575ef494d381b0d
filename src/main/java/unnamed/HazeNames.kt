package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Haze's state and areas under the names the screens use (SelectionHolder.kt and HazeKt.java are renamed copies of haze's HazeState and Haze.kt). */
typealias HazeState = dev.chrisbanes.haze.HazeState
typealias HazeArea = dev.chrisbanes.haze.HazeArea

/** The haze (blur) source of the screen behind sheets and bars; a screen provides it around its content. */
val LocalHazeState: ProvidableCompositionLocal<HazeState> = staticCompositionLocalOf { HazeState() }
val HazeStateLocal get() = LocalHazeState
