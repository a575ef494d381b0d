/*
 * Stores the seconds count as an Int under skipForwardSecondsKey.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.putSkipForwardSeconds(
    seconds: Int,
) {
    this[VideoDataStore.skipForwardSecondsKey] = seconds
}
