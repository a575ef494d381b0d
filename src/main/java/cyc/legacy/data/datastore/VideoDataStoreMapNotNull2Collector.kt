/*
 * Emits the stored danmaku opacity from each Preferences snapshot.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull2Collector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Only snapshots that contain the key produce a value; the rest are dropped without
        // emitting.
        value[VideoDataStore.danmakuOpacityKey]?.let { collector.emit(it) }
    }
}
