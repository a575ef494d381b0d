/*
 * Exposes a Preferences stream as a Flow<Int>: collecting it subscribes upstream and passes each
 * snapshot through VideoDataStoreMapNotNull10Collector to the caller's collector.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull10(val flow: Flow<Preferences>) : Flow<Int> {

    override suspend fun collect(flowcollector: FlowCollector<Int>) {
        flow.collect(VideoDataStoreMapNotNull10Collector(flowcollector))
    }
}
