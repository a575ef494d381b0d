/*
 * Each collect call starts a new collection of the wrapped flow through a fresh
 * MapNotNullFlow10Collector, so only stored skip-forward seconds values reach the caller.
 */
package cyc.legacy.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow10(private val flow: kotlinx.coroutines.flow.Flow<Any?>) 
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(MapNotNullFlow10Collector(collector))
    }
}
