/*
 * Reads the playback speed key from each Preferences snapshot and passes the value on.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedCollector(
    private val collector: FlowCollector<Float>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val playbackSpeed = value[VideoDataStore.playbackSpeedKey]
        // A snapshot with no stored speed is skipped; no default value is emitted.
        if (playbackSpeed != null) {
            collector.emit(playbackSpeed)
        }
    }
}
