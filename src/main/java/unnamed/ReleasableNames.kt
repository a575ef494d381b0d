package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.remember
import cyc.core.ui.retained.rememberRetained

/** Remembers what [factory] makes while the composition keeps it, then hands it to [onRelease]. */
@Composable
fun <T> rememberReleasable(onRelease: (T) -> Unit, factory: () -> T): T = remember { Releasable(factory(), onRelease) }.value

private class Releasable<T>(val value: T, val onRelease: (T) -> Unit) : RememberObserver {
    override fun onRemembered() = Unit

    override fun onForgotten() = onRelease(value)

    override fun onAbandoned() = onRelease(value)
}

/** Remembers what [factory] makes for as long as the navigation entry stays (see rememberRetained). */
@Composable
fun <T> rememberPersisted(factory: () -> T): T = rememberRetained(factory = factory)
