/*
 * Adapts a Preferences flow into a Float flow of one setting, read by a paired collector.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull2(
    private val upstream: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Every collect call wraps the downstream collector again, so each collection runs on its
        // own.
        upstream.collect(VideoDataStoreMapNotNull2Collector(collector))
    }
}
