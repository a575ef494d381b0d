/*
 * Builds a DataStore edit block that writes the given speed under speedKey.
 */
package top.calmetra.data.repository.offline

import androidx.datastore.preferences.core.MutablePreferences
import keys.speedKey

internal fun speedEditor(speed: Double): suspend (MutablePreferences) -> Unit {
    return { preferences ->
        preferences[speedKey()] = speed
    }
}
