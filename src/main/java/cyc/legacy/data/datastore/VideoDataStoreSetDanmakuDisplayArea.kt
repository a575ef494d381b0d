/*
 * Saves the danmaku display area as its value property rather than its ordinal.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import cyc.legacy.data.domain.DanmakuDisplayArea

fun MutablePreferences.setDanmakuDisplayArea(area: DanmakuDisplayArea) {
    this[VideoDataStore.danmakuDisplayAreaKey] = area.value
}
