/*
 * Saves whether top danmaku are blocked, overwriting the previous flag.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setDanmakuBlockTop(blocked: Boolean) {
    this[VideoDataStore.danmakuBlockTopKey] = blocked
}
