/*
 * Adapts a Preferences flow into a Float flow of one setting through a paired collector.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull3(
    private val upstream: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // A new wrapper is built for each collect call, so separate collections share no state.
        upstream.collect(VideoDataStoreMapNotNull3Collector(collector))
    }
}
