package cyc.feature.search

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.data.api.AppApi
import cyc.data.api.dto.VideoInfoDto
import cyc.data.domain.AdvertPosition
import cyc.legacy.data.api.SearchApi
import cyc.legacy.data.datastore.SearchDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.Advert

/**
 * The search screen's state: the query field, the suggestions for what is typed, the results of the
 * submitted query (paged by [loadMore]), the hot searches, the advert (loaded once), and the search
 * history kept in [historyStore]. A blank query is never sent: submitting one does nothing.
 */
class SearchState(val scope: CoroutineScope, private val historyStore: SearchDataStore) {
    val searchQueryState = TextFieldState()

    var hotSearches by mutableStateOf(emptyList<String>())
        private set

    /** The field's placeholder picks one of the hot searches. */
    val placeholderHints: List<String> get() = hotSearches

    var searchHistory by mutableStateOf(emptyList<String>())
        private set

    var suggestions by mutableStateOf(emptyList<String>())
        private set

    var showSuggestions by mutableStateOf(false)
        private set

    var showResults by mutableStateOf(false)
        private set

    var results by mutableStateOf(emptyList<VideoInfoDto>())
        private set

    var isLoading by mutableStateOf(false)
        private set

    /** The first advert of the search placement, shown under the hot searches; none on failure. */
    var advert by mutableStateOf<Advert?>(null)
        private set

    /** Whether the screen is in front (resumed); set by rememberSearchState. */
    var isFocused by mutableStateOf(false)

    /** Suggestions or results are shown: back clears them before it leaves the screen. */
    val isSearching: Boolean get() = showSuggestions || showResults

    private var submitted: String? = null
    private var page = 0
    private var total = 0L
    private var suggestJob: Job? = null
    private var searchJob: Job? = null

    init {
        scope.launch { historyStore.getSearchHistory().collect { searchHistory = it } }
        scope.launch { AppApi.getAdvertisements(AdvertPosition.search).onSuccess { advert = it.firstOrNull() } }
    }

    fun onScreenEntered() {
        scope.launch { SearchApi.getHotSearchTags().onSuccess { hotSearches = it.tags } }
    }

    /** The field's text after typing paused: suggestions for it, none for a blank or just-submitted text. */
    fun onQueryChanged(words: String) {
        val query = words.trim()
        suggestJob?.cancel()
        if (query.isEmpty() || (showResults && query == submitted)) {
            showSuggestions = false
            return
        }
        suggestJob = scope.launch {
            SearchApi.getSearchSuggestions(query).onSuccess {
                suggestions = it.suggestions
                showSuggestions = true
            }
        }
    }

    fun submitSearch() {
        val query = searchQueryState.text.toString().trim()
        if (query.isEmpty()) return
        suggestJob?.cancel()
        searchJob?.cancel()
        submitted = query
        showSuggestions = false
        showResults = true
        results = emptyList()
        page = 0
        total = 0
        isLoading = false
        scope.launch { historyStore.saveSearchHistory(query) }
        loadMore()
    }

    /** Loads the next page of the submitted query's results, unless one is loading or all are in. */
    fun loadMore() {
        val query = submitted ?: return
        if (isLoading || (page > 0 && results.size >= total)) return
        isLoading = true
        searchJob = scope.launch {
            SearchApi.search(query, page + 1, 0, 20)
                .onSuccess {
                    results = results + it.videos
                    total = it.total
                    page++
                }
                .onFailure { EventCenter.showErrorToast(it.message.orEmpty()) }
            isLoading = false
        }
    }

    fun applyQueryAndSearch(query: String) {
        searchQueryState.setTextAndPlaceCursorAtEnd(query)
        submitSearch()
    }

    fun clearSearch() {
        suggestJob?.cancel()
        searchJob?.cancel()
        searchQueryState.clearText()
        submitted = null
        showSuggestions = false
        showResults = false
        results = emptyList()
        isLoading = false
    }

    fun clearSearchHistory() {
        scope.launch { historyStore.clearSearchHistory() }
    }

    fun removeSearchHistoryItem(query: String) {
        scope.launch { historyStore.removeSearchHistoryItem(query) }
    }
}
