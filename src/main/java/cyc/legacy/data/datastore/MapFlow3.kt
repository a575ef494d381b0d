/*
 * Each collect call starts a new collection of the wrapped flow, sending every upstream value
 * through a fresh MapFlow3Collector that wraps the caller's collector.
 */
package cyc.legacy.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapFlow3(private val flow: kotlinx.coroutines.flow.Flow<Any?>) 
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(MapFlow3Collector(collector))
    }
}
