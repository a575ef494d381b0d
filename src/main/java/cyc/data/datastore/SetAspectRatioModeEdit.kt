/*
 * Stores the mode by its enum ordinal, so reordering VideoAspectRatioMode constants would change
 * what saved values mean.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import cyc.core.foundation.video.VideoAspectRatioMode

private class SetAspectRatioModeEdit(private val mode: VideoAspectRatioMode) {
    suspend operator fun invoke(it: MutablePreferences) {
        it[VideoDataStore.videoAspectRatioModeKey] = mode.ordinal
    }
}
