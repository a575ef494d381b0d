/*
 * Stores the speed Float under playbackSpeedKey, replacing any earlier value.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.putPlaybackSpeed(
    speed: Float,
) {
    this[VideoDataStore.playbackSpeedKey] = speed
}
