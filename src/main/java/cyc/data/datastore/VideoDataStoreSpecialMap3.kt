/*
 * Turns each Preferences snapshot from source into one Int read from downloadCreditsKey, emitted
 * inside source's own collection.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreSpecialMap3(
    private val source: Flow<Preferences>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect { preferences ->
            val value = preferences[VideoDataStore.downloadCreditsKey] ?: 0
            collector.emit(value)
        }
    }
}
