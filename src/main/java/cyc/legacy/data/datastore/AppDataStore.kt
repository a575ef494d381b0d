/*
 * Keeps the user's chosen theme mode under one string key in a Preferences DataStore and exposes
 * it as a StateFlow. setThemeMode writes the key, and themeModeState reads it back through
 * AppThemeMode.fromValue once DataStore emits the new data.
 */
package cyc.legacy.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.ApplicationScope

class AppDataStore(private val dataStore: DataStore<Preferences>) {
    companion object {
        private val THEME_MODE_KEY = stringPreferencesKey("app_theme_mode")
    }

    /**
     * Starts eagerly in the application scope, so it reads System until the first load finishes; a
     * missing or unknown stored string also maps to System.
     */
    val themeModeState: StateFlow<AppThemeMode> = dataStore.data
        .map { preferences -> AppThemeMode.fromValue(preferences[THEME_MODE_KEY]) }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = ApplicationScope.scope,
            started = SharingStarted.Eagerly,
            initialValue = AppThemeMode.default()
        )

    suspend fun setThemeMode(mode: AppThemeMode) {
        // Stores the mode's value string, not the enum name, so renaming a constant keeps old data
        // readable if its value is unchanged.
        dataStore.edit { preferences ->
            preferences[THEME_MODE_KEY] = mode.value
        }
    }
}
