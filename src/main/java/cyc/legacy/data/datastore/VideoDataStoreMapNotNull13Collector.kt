/*
 * Passes the stored long-press speed multiplier from each Preferences snapshot downstream.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull13Collector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Snapshots that lack the key are skipped silently rather than mapped to a default
        // multiplier.
        value[VideoDataStore.longPressSpeedMultiplierKey]?.let { collector.emit(it) }
    }
}
