/*
 * Reads superResolutionEnabledKey from each Preferences snapshot and passes it to the wrapped
 * collector.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull12Collector(val flowcollector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    // Forwards the stored value; preferences without it are skipped.
    override suspend fun emit(value: Preferences) {
        val superResolutionEnabled = value[VideoDataStore.superResolutionEnabledKey]
        // A snapshot lacking the key emits nothing, so collectors get no value until a snapshot
        // contains it; false still passes.
        if (superResolutionEnabled != null) {
            flowcollector.emit(superResolutionEnabled)
        }
    }
}
