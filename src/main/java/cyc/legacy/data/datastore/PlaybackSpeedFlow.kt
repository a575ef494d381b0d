/*
 * Exposes the playback speed stored in DataStore preferences as a Flow, emitting the raw stored
 * value for each Preferences snapshot that contains playbackSpeedKey.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * 播放速度 Flow
 * 每次 Preferences 变化且该值存在时发射播放速度
 */
internal class PlaybackSpeedFlow(
    private val source: Flow<Preferences>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Snapshots without the key emit nothing.
        source.collect { preferences ->
            preferences[VideoDataStore.playbackSpeedKey]?.let { double ->
                collector.emit(double)
            }
        }
    }
}
