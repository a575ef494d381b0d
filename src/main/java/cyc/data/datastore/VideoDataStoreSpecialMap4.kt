/*
 * Turns each Preferences snapshot from source into one Long read from lastDownloadAdRewardAtKey,
 * re-collecting source whenever this flow is collected.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreSpecialMap4(
    private val source: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        source.collect { preferences ->
            val value = preferences[VideoDataStore.lastDownloadAdRewardAtKey] ?: 0L
            collector.emit(value)
        }
    }
}
