/*
 * Stores whether super resolution is enabled, replacing the flag stored before.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSuperResolutionEnabled(enabled: Boolean) {
    this[VideoDataStore.superResolutionEnabledKey] = enabled
}
