/*
 * Adapts a Preferences flow into a Float flow, delegating each snapshot to a paired collector.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull13(
    private val upstream: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call subscribes upstream anew with its own wrapper, so nothing is cached
        // between collectors.
        upstream.collect(VideoDataStoreMapNotNull13Collector(collector))
    }
}
