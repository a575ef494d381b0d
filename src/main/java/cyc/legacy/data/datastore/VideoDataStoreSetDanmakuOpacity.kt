/*
 * Stores the given danmaku opacity unchanged, without clamping it.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setDanmakuOpacity(opacity: Float) {
    this[VideoDataStore.danmakuOpacityKey] = opacity
}
