/*
 * Overwrites the ad-free expiry with the given millisecond timestamp, replacing any earlier value.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

private class SetAdFreeExpiresAtEdit(private val timestampMillis: Long) {
    suspend operator fun invoke(it: MutablePreferences) {
        it[VideoDataStore.adFreeExpiresAtKey] = timestampMillis
    }
}
