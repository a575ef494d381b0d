/*
 * Keeps a search history as one string set in a Preferences DataStore under a single key. Reads
 * come out as a flow of lists, while clear, remove and save each rewrite the whole set inside an
 * edit.
 */
package cyc.legacy.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SearchDataStore(
    private val dataStore: DataStore<Preferences>
) {
    companion object {
        private val SEARCH_HISTORY_KEY = stringSetPreferencesKey("search_history")
    }

    /**
     * The key is kept and set to an empty set, so getSearchHistory emits an empty list.
     */
    suspend fun clearSearchHistory() {
        dataStore.edit { settings: MutablePreferences ->
            settings[SEARCH_HISTORY_KEY] = emptySet()
        }
    }

    fun getSearchHistory(): Flow<List<String>> {
        // A missing key reads as an empty list, so collectors get an empty list before anything is
        // saved.
        return dataStore.data
            .map { settings: Preferences -> (settings[SEARCH_HISTORY_KEY] ?: emptySet()).toList() }
            .flowOn(Dispatchers.IO)
    }

    suspend fun removeSearchHistoryItem(searchText: String) {
        dataStore.edit { settings: MutablePreferences ->
            val history = (settings[SEARCH_HISTORY_KEY] ?: emptySet()).toMutableSet()
            // Removing text that is absent leaves the set unchanged, though it is still written
            // back.
            history.remove(searchText)
            settings[SEARCH_HISTORY_KEY] = history
        }
    }

    suspend fun saveSearchHistory(searchText: String) {
        val currentHistory = getSearchHistory().first()
        // An existing entry is removed first so it is stored again at the front.
        if (currentHistory.contains(searchText)) {
            dataStore.edit { settings: MutablePreferences ->
                settings[SEARCH_HISTORY_KEY] = currentHistory.toMutableSet().apply { remove(searchText) }
            }
        }
        // This edit re-reads the stored set, so it builds on the removal. For example, with
        // {"a","b"} and "b" saved, the set in memory becomes {"b","a"}.
        dataStore.edit { settings: MutablePreferences ->
            settings[SEARCH_HISTORY_KEY] = setOf(searchText) + (settings[SEARCH_HISTORY_KEY] ?: emptySet())
        }
    }
}
