package keys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

/** The offline player's playback speed. */
fun speedKey(): Preferences.Key<Double> = doublePreferencesKey("speed")

/** The offline player's picture scale. */
fun scaleKey(): Preferences.Key<Int> = intPreferencesKey("scale")
