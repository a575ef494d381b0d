/*
 * Persists a DanmakuDisplayArea as its raw value under danmakuDisplayAreaKey, so readers must
 * convert that value back.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import cyc.data.domain.DanmakuDisplayArea

internal fun MutablePreferences.putDanmakuDisplayArea(
    area: DanmakuDisplayArea,
) {
    this[VideoDataStore.danmakuDisplayAreaKey] = area.value
}
