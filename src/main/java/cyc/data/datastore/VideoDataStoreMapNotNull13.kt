/*
 * Exposes a Preferences stream as a Flow<Float>: collecting it subscribes upstream and passes each
 * snapshot through VideoDataStoreMapNotNull13Collector, which yields longPressSpeedMultiplierKey
 * values.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull13(val flow: Flow<Preferences>) : Flow<Float> {

    override suspend fun collect(flowcollector: FlowCollector<Float>) {
        flow.collect(VideoDataStoreMapNotNull13Collector(flowcollector))
    }
}
