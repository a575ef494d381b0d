/*
 * Turns a stream of preferences snapshots into a stream of aspect-ratio modes by reading one
 * stored value from each snapshot and decoding it, with Fit as the default.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import cyc.core.foundation.video.VideoAspectRatioMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class VideoAspectRatioModeFlow(
    private val upstream: Flow<Preferences>,
) : Flow<VideoAspectRatioMode> {
    override suspend fun collect(collector: FlowCollector<VideoAspectRatioMode>) {
        // Each collect call starts a new upstream collection, and every snapshot emits once even
        // when this key did not change, so collectors can receive the same mode repeatedly.
        upstream.collect { preferences ->
            val rawMode = preferences[VideoDataStore.videoAspectRatioModeKey]
            // Missing or unknown stored values fall back to Fit.
            val videoAspectRatioMode =
                rawMode?.let { VideoAspectRatioMode.fromValue(it) }
                    ?: VideoAspectRatioMode.Fit
            collector.emit(videoAspectRatioMode)
        }
    }
}
