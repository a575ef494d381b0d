/*
 * Saves the auto-play-next flag, replacing any earlier value.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

// ====== 自动连播 ======

fun MutablePreferences.setAutoPlayNext(enabled: Boolean) {
    this[VideoDataStore.autoPlayNextKey] = enabled
}
