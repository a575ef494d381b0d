/*
 * Draws the pull-to-refresh indicator from a PullRefreshState. It is a shadowed circle that slides
 * down with the pull and fades in as progress grows. While refreshing it stays opaque and spins
 * without end. PullRefreshDefaults holds the pull distances.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorSchemeLocal
import cyc.core.ui.component.pullrefresh.PullRefreshState

/** Distances of the pull to refresh. */
object PullRefreshDefaults {
    val RefreshThreshold = 80.dp
    val RefreshingOffset = 56.dp
}

/** The round indicator of a pull to refresh: follows the pull, spins while refreshing. */
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean = false,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    isRefreshing: Boolean = refreshing,
) {
    val scheme = ColorSchemeLocal.current
    Box(
        modifier
            .graphicsLayer {
                // Position minus the circle's own height: at position zero the circle sits fully
                // above its slot, and it comes into view as the pull moves it down.
                translationY = state.position - size.height
                // Progress is clamped to 0..1, the range alpha accepts; while refreshing the
                // circle is always fully opaque.
                alpha = if (isRefreshing) 1f else state.progress.coerceIn(0f, 1f)
            }
            .size(36.dp).shadow(4.dp, CircleShape).background(scheme.surface, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Refreshing shows the indeterminate spinner; otherwise the arc fills with the clamped
        // progress, read through a lambda at draw time.
        if (isRefreshing) CircularProgressIndicator(Modifier.padding(8.dp), scheme.primary, 2.dp)
        else CircularProgressIndicator({ state.progress.coerceIn(0f, 1f) }, Modifier.padding(8.dp), scheme.primary, 2.dp)
    }
}
