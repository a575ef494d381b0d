/*
 * Reads danmakuOpacityKey from each Preferences snapshot and forwards it downstream.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull2Collector(val flowcollector: FlowCollector<Float>) : FlowCollector<Preferences> {

    // Forwards the stored value; preferences without it are skipped.
    override suspend fun emit(value: Preferences) {
        val danmakuOpacity = value[VideoDataStore.danmakuOpacityKey]
        // Only null is filtered, so a stored 0.0 still reaches the collector.
        if (danmakuOpacity != null) {
            // Suspends until the downstream collector has taken the value, so upstream collection
            // waits.
            flowcollector.emit(danmakuOpacity)
        }
    }
}
