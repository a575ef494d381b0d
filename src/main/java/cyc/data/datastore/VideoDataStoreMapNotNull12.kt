/*
 * Exposes a Preferences stream as a Flow<Boolean>: collecting it subscribes upstream and passes
 * each snapshot through VideoDataStoreMapNotNull12Collector, which yields
 * superResolutionEnabledKey values.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoDataStoreMapNotNull12(val flow: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(flowcollector: FlowCollector<Boolean>) {
        flow.collect(VideoDataStoreMapNotNull12Collector(flowcollector))
    }
}
