/*
 * Builds a DataStore edit block that writes the given scale under scaleKey.
 */
package top.calmetra.data.repository.offline

import androidx.datastore.preferences.core.MutablePreferences
import keys.scaleKey

internal fun scaleEditor(scale: Int): suspend (MutablePreferences) -> Unit {
    return { preferences ->
        preferences[scaleKey()] = scale
    }
}
