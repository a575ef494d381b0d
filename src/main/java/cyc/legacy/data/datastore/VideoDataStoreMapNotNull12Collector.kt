/*
 * Forwards the super-resolution flag from each Preferences snapshot downstream.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull12Collector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as null, so that snapshot emits nothing and no default is
        // substituted.
        value[VideoDataStore.superResolutionEnabledKey]?.let { collector.emit(it) }
    }
}
