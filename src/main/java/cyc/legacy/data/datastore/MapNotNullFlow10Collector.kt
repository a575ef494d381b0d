/*
 * Reads the skip-forward seconds from each Preferences snapshot and forwards it downstream. A
 * snapshot without that key yields nothing, so collectors never see null here.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow10Collector(private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Preferences value fails this cast with ClassCastException.
        val preferences = value as Preferences
        val skipForwardSeconds = preferences.get(VideoDataStore.getSkipForwardSecondsKey())
        // 仅在值存在时才发射
        if (skipForwardSeconds != null) {
            collector.emit(skipForwardSeconds)
        }
    }
}
