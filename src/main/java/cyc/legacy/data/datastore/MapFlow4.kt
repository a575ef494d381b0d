/*
 * Each collect call starts a new collection of the wrapped flow, passing every value through a
 * fresh MapFlow4Collector that reports the last download ad reward time.
 */
package cyc.legacy.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapFlow4(private val flow: kotlinx.coroutines.flow.Flow<Any?>) 
    : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(MapFlow4Collector(collector))
    }
}
