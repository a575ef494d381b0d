/*
 * Saves whether coloured danmaku are blocked, overwriting the previous flag.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setDanmakuBlockColor(blocked: Boolean) {
    this[VideoDataStore.danmakuBlockColorKey] = blocked
}
