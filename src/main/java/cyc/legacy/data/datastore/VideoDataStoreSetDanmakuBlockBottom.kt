/*
 * Saves whether bottom danmaku are blocked, overwriting the previous flag.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

fun MutablePreferences.setDanmakuBlockBottom(blocked: Boolean) {
    this[VideoDataStore.danmakuBlockBottomKey] = blocked
}
