/*
 * Turns each Preferences snapshot into a DanmakuDisplayArea and passes it on to the wrapped
 * collector.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import cyc.data.domain.DanmakuDisplayArea
import kotlinx.coroutines.flow.FlowCollector

class DanmakuDisplayAreaCollector(
    private val collector: FlowCollector<DanmakuDisplayArea>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val danmakuDisplayArea = value[VideoDataStore.danmakuDisplayAreaKey]?.let { DanmakuDisplayArea.fromValue(it) }
        // A snapshot is skipped when the key is absent or conversion gives null, so it emits
        // nothing.
        if (danmakuDisplayArea != null) {
            collector.emit(danmakuDisplayArea)
        }
    }
}
