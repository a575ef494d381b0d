/*
 * Creates a PullRefreshState once per coroutine scope and, after every successful composition,
 * pushes the latest refreshing flag, threshold and offset into it, in pixels.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cyc.core.ui.component.pullrefresh.PullRefreshState

@Composable
public fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = PullRefreshDefaults.RefreshThreshold,
    refreshingOffset: Dp = PullRefreshDefaults.RefreshingOffset
): PullRefreshState {
    require(refreshThreshold > 0.dp) { "The refresh trigger must be greater than zero!" }
    val scope = rememberCoroutineScope()
    // Wrapping onRefresh lets the remembered state call the newest lambda without being recreated.
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    // Dp values become pixels at the current density; for example, 80 dp at density 2.0 gives 160
    // px.
    val thresholdPx = with(receiver = density) {
        refreshThreshold.toPx()
    }
    val refreshingOffsetPx = with(receiver = density) { refreshingOffset.toPx() }
    // The state is keyed only on scope, so threshold or offset changes reach it through SideEffect
    // rather than by rebuilding it.
    val state = remember(scope) {
        PullRefreshState(scope, onRefreshState, refreshingOffsetPx, thresholdPx)
    }
    SideEffect {
        state.setRefreshing(refreshing)
        state.setThreshold(thresholdPx)
        state.setRefreshingOffset(refreshingOffsetPx)
    }
    return state
}
