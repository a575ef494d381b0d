/*
 * Stores the skip-forward duration in seconds, replacing the value stored before.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSkipForwardSeconds(seconds: Int) {
    this[VideoDataStore.skipForwardSecondsKey] = seconds
}
