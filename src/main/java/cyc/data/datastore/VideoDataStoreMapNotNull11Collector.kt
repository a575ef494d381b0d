/*
 * Pulls the autoPlayNextKey Boolean out of each Preferences snapshot and forwards it downstream.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull11Collector(val flowcollector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

    // Forwards the stored value; preferences without it are skipped.
    override suspend fun emit(value: Preferences) {
        val autoPlayNext = value[VideoDataStore.autoPlayNextKey]
        // Only a missing key is filtered, so a stored false is still emitted.
        if (autoPlayNext != null) {
            // Suspends until the downstream collector has handled the value, so upstream
            // collection waits.
            flowcollector.emit(autoPlayNext)
        }
    }
}
