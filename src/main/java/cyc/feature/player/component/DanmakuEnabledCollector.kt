package cyc.feature.player.component

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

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
