/*
 * Exposes a Preferences stream as a Flow<Float>: collecting it subscribes upstream and passes each
 * snapshot through VideoDataStoreMapNotNull2Collector, which yields danmakuOpacityKey values.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull2(val flow: Flow<Preferences>) : Flow<Float> {

    override suspend fun collect(flowcollector: FlowCollector<Float>) {
        flow.collect(VideoDataStoreMapNotNull2Collector(flowcollector))
    }
}
