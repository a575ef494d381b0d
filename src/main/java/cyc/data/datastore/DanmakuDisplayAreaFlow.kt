/*
 * Presents a Preferences flow as a DanmakuDisplayArea flow by running every snapshot through
 * DanmakuDisplayAreaCollector.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import cyc.data.domain.DanmakuDisplayArea
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DanmakuDisplayAreaFlow(
    private val source: Flow<Preferences>
) : Flow<DanmakuDisplayArea> {
    override suspend fun collect(collector: FlowCollector<DanmakuDisplayArea>) {
        // Each collect call subscribes to the source separately and suspends until that source
        // finishes.
        source.collect(
            DanmakuDisplayAreaCollector(
                collector = collector
            )
        )
    }
}
