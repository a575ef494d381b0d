/*
 * Presents a Preferences flow as a Float playback-speed flow by running every snapshot through
 * PlaybackSpeedCollector.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedFlow(
    private val source: Flow<Preferences>
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Each collect call subscribes to the source separately.
        source.collect(
            PlaybackSpeedCollector(
                collector = collector
            )
        )
    }
}
