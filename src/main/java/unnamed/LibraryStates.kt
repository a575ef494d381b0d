package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import cyc.core.ui.retained.rememberRetained
import cyc.feature.history.HistoryState
import cyc.feature.search.SearchState
import cyc.legacy.data.datastore.SearchDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private fun newStateScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/** The search screen's state, kept while its entry stays on the back stack; the history lives in search_preferences. */
@Composable
fun rememberSearchState(): SearchState {
    val state = rememberRetained(onRelease = { it.scope.cancel() }) {
        SearchState(newStateScope(), SearchDataStore(PreferenceStores.searchDataStore2))
    }
    state.isFocused = LocalLifecycleOwner.current.lifecycle.currentStateAsState().value.isAtLeast(Lifecycle.State.RESUMED)
    return state
}

/** The watch history screen's state, kept while its entry stays on the back stack. */
@Composable
fun rememberHistoryState(): HistoryState =
    rememberRetained(onRelease = { it.coroutineScope.cancel() }) { HistoryState(newStateScope()) }
