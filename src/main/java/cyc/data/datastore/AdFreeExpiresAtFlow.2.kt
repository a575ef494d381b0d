package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdFreeExpiresAtFlow(private val source: Flow<Preferences>) : Flow<Long?> {
    override suspend fun collect(collector: FlowCollector<Long?>) {
        // Each collect starts a fresh collection of source, filtered through
        // AdFreeExpiresAtCollector.
        source.collect(AdFreeExpiresAtCollector(collector))
    }
}
