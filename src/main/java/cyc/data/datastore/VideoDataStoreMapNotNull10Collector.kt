package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull10Collector(val flowcollector: FlowCollector<Int>) : FlowCollector<Preferences> {

    // Forwards the stored skip step; preferences without it are skipped.
    override suspend fun emit(value: Preferences) {
        value[VideoDataStore.skipForwardSecondsKey]?.let { flowcollector.emit(it) }
    }
}
