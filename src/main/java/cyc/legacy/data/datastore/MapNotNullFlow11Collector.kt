/*
 * Reads the auto-play-next setting from each Preferences snapshot and forwards it downstream.
 * Snapshots missing that key produce no emission, so null never reaches collectors.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow11Collector(private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Preferences value fails this cast with ClassCastException.
        val preferences = value as Preferences
        val autoPlayNext = preferences.get(VideoDataStore.getAutoPlayNextKey())
        // 仅在值存在时才发射
        if (autoPlayNext != null) {
            collector.emit(autoPlayNext)
        }
    }
}
