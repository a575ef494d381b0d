/*
 * Forwards the Boolean that each Preferences snapshot holds under getDanmakuBlockTopKey() to the
 * wrapped downstream collector.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class DanmakuBlockTopCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A snapshot lacking this key emits nothing.
        value[VideoDataStore.getDanmakuBlockTopKey()]?.let {
            downstream.emit(it)
        }
    }
}
