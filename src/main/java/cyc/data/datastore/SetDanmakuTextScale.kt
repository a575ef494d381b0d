/*
 * Stores the text scale Float under danmakuTextScaleKey exactly as passed.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.putDanmakuTextScale(
    scale: Float,
) {
    this[VideoDataStore.danmakuTextScaleKey] = scale
}
