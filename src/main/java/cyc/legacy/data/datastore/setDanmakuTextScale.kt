/*
 * Stores the given danmaku text scale in these mutable preferences, replacing any earlier value.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setDanmakuTextScale(scale: Float) {
    this[VideoDataStore.danmakuTextScaleKey] = scale
}
