/*
 * Turns each Preferences snapshot from source into one Long read from adFreeExpiresAtKey,
 * re-collecting source on every collect call.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreSpecialMap2(
    private val source: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect { preferences ->
            val value = preferences[VideoDataStore.adFreeExpiresAtKey] ?: 0L
            collector.emit(value)
        }
    }
}
