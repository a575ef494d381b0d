/*
 * Writes blocked under the scrolling-danmaku block key, overwriting whatever setting was stored
 * before.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

private class SetDanmakuBlockScrollEdit(private val blocked: Boolean) {
    suspend operator fun invoke(it: MutablePreferences) {
        it[VideoDataStore.danmakuBlockScrollKey] = blocked
    }
}
