/*
 * Adapts a Preferences flow into a Boolean flow through a paired collector that reads one setting.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull12(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A fresh wrapper for each collect call keeps separate collections independent.
        upstream.collect(VideoDataStoreMapNotNull12Collector(collector))
    }
}
