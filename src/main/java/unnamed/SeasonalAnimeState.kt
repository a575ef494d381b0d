/*
 * Loads the videos of one home section for its "more" list. It refetches every home section and
 * keeps the group whose categoryId matches, exposing loading, error and videos as Compose state.
 * The load starts on construction and again on each retry, on the scope the composable remembers.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import cyc.data.api.IndexApi
import cyc.data.domain.HomepageVideoGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The list a home section's "more" opens: that section's videos, loaded again from the home data. */
class SeasonalAnimeState(private val categoryId: Int, val title: String, private val scope: CoroutineScope) {
    var isLoading by mutableStateOf(true)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var videos by mutableStateOf<List<HomepageVideoGroup.HomepageVideo>>(emptyList())
        private set

    init {
        retry()
    }

    fun retry() {
        isLoading = true
        error = null
        scope.launch {
            // A section missing from the response gives an empty list, not an error; a failure
            // keeps the previous videos and sets its message, or an empty string when it has none.
            IndexApi.fetchHomeSections()
                .onSuccess { groups -> videos = groups.firstOrNull { it.categoryId == categoryId }?.videoList.orEmpty() }
                .onFailure { error = it.message.orEmpty() }
            // Runs after either outcome, so loading ends whether or not the fetch worked.
            isLoading = false
        }
    }
}

@Composable
fun rememberSeasonalAnimeState(categoryId: Int, title: String): SeasonalAnimeState {
    val scope = rememberCoroutineScope()
    // Keyed on all three, so a new category, title or scope builds a fresh state, which starts its
    // own load.
    return remember(categoryId, title, scope) { SeasonalAnimeState(categoryId, title, scope) }
}
