/*
 * Overwrites the stored ad-free expiry with the given millisecond timestamp.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setAdFreeExpiresAt(timestampMillis: Long) {
    this[VideoDataStore.adFreeExpiresAtKey] = timestampMillis
}
