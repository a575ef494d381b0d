package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

public class VideoDataStoreMapNotNull4Collector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    // Forwards the stored value only when the key is present.
    override suspend fun emit(value: Preferences) {
        // A snapshot without this key emits nothing; emit suspends until downstream takes the
        // Boolean.
        value[VideoDataStore.danmakuBlockBottomKey]?.let { collector.emit(it) }
    }
}
