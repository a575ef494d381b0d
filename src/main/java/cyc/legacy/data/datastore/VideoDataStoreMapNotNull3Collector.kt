/*
 * Sends the stored danmaku text scale from each Preferences snapshot downstream.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull3Collector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // When the key is absent the lookup yields null, and that snapshot produces no emission.
        value[VideoDataStore.danmakuTextScaleKey]?.let { collector.emit(it) }
    }
}
