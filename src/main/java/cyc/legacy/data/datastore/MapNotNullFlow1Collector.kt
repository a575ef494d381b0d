/*
 * Reads the danmaku-enabled setting from each Preferences snapshot and forwards it downstream.
 * Snapshots missing that key produce no emission, so collectors see only stored values.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow1Collector(private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Preferences value fails this cast with ClassCastException.
        val preferences = value as Preferences
        val danmakuEnabled = preferences.get(VideoDataStore.getDanmakuEnabledKey())
        // 仅在值存在时才发射
        if (danmakuEnabled != null) {
            collector.emit(danmakuEnabled)
        }
    }
}
