package cyc.core.ui.component.pullrefresh

import androidx.compose.animation.core.animate
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The state of a pull to refresh: how far the list was pulled down past its top, and whether it
 * refreshes. Releasing past [threshold] calls the refresh callback; while refreshing the indicator
 * rests at the refreshing offset. unnamed.rememberPullRefreshState creates it.
 */
class PullRefreshState internal constructor(
    private val scope: CoroutineScope,
    private val onRefreshState: State<() -> Unit>,
    private var refreshingOffset: Float,
    private var threshold: Float,
) {
    private var refreshingNow by mutableStateOf(false)
    private var pulled by mutableFloatStateOf(0f)

    /** Where the indicator is, in pixels below the top. */
    var position by mutableFloatStateOf(0f)
        private set

    /** How far the pull went, as a share of the threshold. */
    val progress: Float get() = pulled / 2 / threshold

    internal fun onPull(delta: Float): Float {
        if (refreshingNow) return 0f
        val newPulled = (pulled + delta).coerceAtLeast(0f)
        val consumed = newPulled - pulled
        pulled = newPulled
        position = (pulled / 2).coerceAtMost(threshold * 1.5f)
        return consumed
    }

    internal fun onRelease(velocity: Float): Float {
        if (refreshingNow || pulled == 0f) return 0f
        if (pulled / 2 > threshold) onRefreshState.value()
        pulled = 0f
        if (!refreshingNow) moveIndicatorTo(0f)
        return if (velocity < 0f) 0f else velocity
    }

    fun setRefreshing(refreshing: Boolean) {
        if (refreshingNow == refreshing) return
        refreshingNow = refreshing
        pulled = 0f
        moveIndicatorTo(if (refreshing) refreshingOffset else 0f)
    }

    fun setThreshold(threshold: Float) {
        this.threshold = threshold
    }

    fun setRefreshingOffset(offset: Float) {
        if (refreshingOffset == offset) return
        refreshingOffset = offset
        if (refreshingNow) moveIndicatorTo(offset)
    }

    private var indicatorJob: Job? = null

    private fun moveIndicatorTo(target: Float) {
        indicatorJob?.cancel()
        indicatorJob = scope.launch { animate(position, target) { value, _ -> position = value } }
    }
}

/** Lets the content be pulled down past its top to refresh; off while [enabled] is false. */
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    if (!enabled) this else nestedScroll(object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource) =
            if (source == NestedScrollSource.UserInput && available.y < 0) Offset(0f, state.onPull(available.y)) else Offset.Zero

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) =
            if (source == NestedScrollSource.UserInput && available.y > 0) Offset(0f, state.onPull(available.y)) else Offset.Zero

        override suspend fun onPreFling(available: Velocity) = Velocity(0f, state.onRelease(available.y))
    })
