/*
 * Stores the long-press speed multiplier as given, overwriting any value stored before.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLongPressSpeedMultiplier(multiplier: Float) {
    this[VideoDataStore.longPressSpeedMultiplierKey] = multiplier
}
