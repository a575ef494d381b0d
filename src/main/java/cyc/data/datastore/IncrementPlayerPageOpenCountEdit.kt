/*
 * Raises the player-page open count by one, with a missing entry counting as 0, and reports the
 * new value through updatedCount, so the first call yields 1.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

private class IncrementPlayerPageOpenCountEdit(private val updatedCount: Ref.IntRef) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val next = (prefs[VideoDataStore.playerPageOpenCountKey] ?: 0) + 1
        prefs[VideoDataStore.playerPageOpenCountKey] = next
        updatedCount.element = next
    }
}
