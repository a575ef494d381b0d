/*
 * Forwards danmakuEnabledKey from each Preferences snapshot, emitting only when the key is
 * present.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreSpecialMapNotNull1(
    private val source: Flow<Preferences>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect { preferences ->
            preferences[VideoDataStore.danmakuEnabledKey]?.let { collector.emit(it) }
        }
    }
}
