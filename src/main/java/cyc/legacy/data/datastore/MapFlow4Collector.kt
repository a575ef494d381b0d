/*
 * Maps each Preferences snapshot from upstream to its stored last download ad reward time, falling
 * back to 0L so every snapshot yields exactly one emission.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class MapFlow4Collector(private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-Preferences value fails this cast with ClassCastException.
        val preferences = value as Preferences
        val lastDownloadAdRewardAt = preferences.get(VideoDataStore.getLastDownloadAdRewardAtKey())
        // 无值时发射 0L
        collector.emit(lastDownloadAdRewardAt ?: 0L)
    }
}
