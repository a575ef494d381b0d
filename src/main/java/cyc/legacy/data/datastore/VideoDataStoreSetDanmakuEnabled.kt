/*
 * Saves the danmaku on/off flag, replacing any stored value.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setDanmakuEnabled(enabled: Boolean) {
    this[VideoDataStore.danmakuEnabledKey] = enabled
}
