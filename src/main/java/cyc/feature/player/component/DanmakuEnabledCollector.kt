package cyc.feature.player.component

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.setBooleanValue

internal class DanmakuEnabledCollector(
    private val state: MutableIntState,
) : FlowCollector<Boolean> {

    /**
     * Each emitted flag is written straight to the held state through setDanmakuEnabled.
     */
    override suspend fun emit(value: Boolean) {
        setDanmakuEnabled(state, value)
    }
}

/** Holds [value] in [state], as the boolean state cells do (1 for true). */
internal fun setDanmakuEnabled(state: MutableIntState, value: Boolean) = state.setBooleanValue(value)
