/*
 * Reads longPressSpeedMultiplierKey from each Preferences snapshot and relays it to the wrapped
 * collector.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull13Collector(val flowcollector: FlowCollector<Float>) : FlowCollector<Preferences> {

    // Forwards the stored value; preferences without it are skipped.
    override suspend fun emit(value: Preferences) {
        val longPressSpeedMultiplier = value[VideoDataStore.longPressSpeedMultiplierKey]
        // No default is substituted, so collectors see nothing until the key has a stored value; a
        // stored 0.0 is still forwarded.
        if (longPressSpeedMultiplier != null) {
            flowcollector.emit(longPressSpeedMultiplier)
        }
    }
}
