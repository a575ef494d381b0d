package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each preferences snapshot from upstream produces one expiry value for the collector.
 */
class AdFreeExpiresAtFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    // Each collect starts a fresh collection of upstream, filtered through
    // AdFreeExpiresAtCollector.
    override suspend fun collect(collector: FlowCollector<Long>) { upstream.collect(AdFreeExpiresAtCollector(collector)) }
}
