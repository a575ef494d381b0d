/*
 * Turns a Preferences flow into a Boolean flow; each collect call wraps the caller's collector in
 * a DanmakuBlockTopCollector.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DanmakuBlockTopMapper(private val upstream: Flow<Preferences>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DanmakuBlockTopCollector(collector))
    }

}
