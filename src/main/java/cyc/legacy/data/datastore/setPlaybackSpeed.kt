/*
 * Puts the playback speed into these mutable preferences under its own key.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setPlaybackSpeed(speed: Float) {
    this[VideoDataStore.playbackSpeedKey] = speed
}
