/*
 * Holds expand and collapse state for a composable: an observable flag plus two transition states.
 * Collapsing through updateExpanded also sends both transitions toward hidden.
 */
package unnamed

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ExpandState(initiallyExpanded: Boolean = false) {
    val expandTransition = MutableTransitionState(initiallyExpanded)
    val contentTransition = MutableTransitionState(initiallyExpanded)

    var firstCounter by mutableIntStateOf(0)
    var secondCounter by mutableIntStateOf(0)

    private val expandedState = mutableStateOf(initiallyExpanded)
    var isExpanded: Boolean
        get() = expandedState.value
        set(value) {
            expandedState.value = value
        }

    /**
     * Starts equal to initiallyExpanded and afterwards changes only inside updateExpanded.
     */
    var lastExpanded: Boolean = expandedState.value

    val isVisible: Boolean
        get() = isExpanded

    /**
     * Setting isExpanded directly skips this method, so lastExpanded and both transitions stay as
     * they were. Expanding only flips the flag and leaves both transition targets for the caller
     * to set.
     */
    fun updateExpanded(expanded: Boolean) {
        expandedState.value = expanded
        if (!expanded) {
            expandTransition.targetState = false
            contentTransition.targetState = false
        }
        lastExpanded = expanded
    }
}
