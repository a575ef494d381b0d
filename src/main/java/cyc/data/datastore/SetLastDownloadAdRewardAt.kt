/*
 * Records the millisecond timestamp as a Long under lastDownloadAdRewardAtKey, overwriting the
 * previous one.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.putLastDownloadAdRewardAt(
    timestampMillis: Long,
) {
    this[VideoDataStore.lastDownloadAdRewardAtKey] = timestampMillis
}
