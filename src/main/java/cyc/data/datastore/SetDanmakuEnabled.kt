/*
 * Stores the enabled Boolean under danmakuEnabledKey, replacing any earlier value.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.putDanmakuEnabled(
    enabled: Boolean,
) {
    this[VideoDataStore.danmakuEnabledKey] = enabled
}
