/*
 * Stores the last download ad reward time in milliseconds, replacing any earlier stored value.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLastDownloadAdRewardAt(timestampMillis: Long) {
    this[VideoDataStore.lastDownloadAdRewardAtKey] = timestampMillis
}
