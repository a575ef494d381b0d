package cyc.legacy.data.datastore

import cyc.core.foundation.video.VideoAspectRatioMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Unknown or missing stored values fall back to Fit.
internal val VideoDataStore.aspectRatioModeFlow: Flow<VideoAspectRatioMode>
    get() = dataStore.data.map { prefs ->
        prefs[VideoDataStore.aspectRatioModeKey]
            ?.let(VideoAspectRatioMode.Companion::fromValue)
            ?: VideoAspectRatioMode.Fit
    }
