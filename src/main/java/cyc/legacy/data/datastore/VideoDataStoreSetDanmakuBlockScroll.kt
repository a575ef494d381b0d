/*
 * Saves whether scrolling danmaku are blocked, overwriting the previous flag.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setDanmakuBlockScroll(blocked: Boolean) {
    this[VideoDataStore.danmakuBlockScrollKey] = blocked
}
