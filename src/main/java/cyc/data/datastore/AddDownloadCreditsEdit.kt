/*
 * Adds delta to the stored download credits, with a missing entry counting as 0, so delta 3 on
 * nothing stores 3.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

private class AddDownloadCreditsEdit(private val delta: Int) {
    suspend operator fun invoke(it: MutablePreferences) {
        val current = it[VideoDataStore.downloadCreditsKey] ?: 0
        it[VideoDataStore.downloadCreditsKey] = current + delta
    }
}
