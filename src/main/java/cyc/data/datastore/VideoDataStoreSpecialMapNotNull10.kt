/*
 * Forwards skipForwardSecondsKey from each Preferences snapshot as an untyped value, emitting only
 * when the key is set.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreSpecialMapNotNull10(
    private val source: Flow<Preferences>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { preferences ->
            preferences[VideoDataStore.skipForwardSecondsKey]?.let { collector.emit(it) }
        }
    }
}
