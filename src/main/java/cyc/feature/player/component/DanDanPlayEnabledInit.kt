/*
 * Builds the initial state for the external danmaku switch: each invoke wraps a new int-backed
 * boolean cell, starting at true, in MutableBooleanState.
 */
package cyc.feature.player.component

import androidx.compose.runtime.MutableIntState
import unnamed.MutableBooleanState
import unnamed.StateScope
import unnamed.StateCellsKt.createBooleanIntState

internal object DanDanPlayEnabledInit : (StateScope) -> MutableBooleanState {
    override fun invoke(scope: StateScope): MutableBooleanState = MutableBooleanState(createState(scope))

    fun createState(scope: StateScope): MutableIntState = createBooleanIntState(true)
}
