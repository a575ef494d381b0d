/*
 * Effect cleanup that completes any pending Boolean deferred in the state with false and then
 * empties the state.
 */
package cyc.feature.player.component.anime

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CompletableDeferred

class AnimeCacheSelectionDisposable(
    private val state: MutableState<CompletableDeferred<Boolean>?>
) : DisposableEffectResult {
    override fun dispose() {
        // Completing with false resumes any coroutine still awaiting the answer, and has no effect
        // if the deferred is already completed.
        state.value?.complete(false)
        state.value = null
    }
}
