/*
 * Deducts count credits only if enough remain, then sets success to true; otherwise the
 * preferences and success stay untouched.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

private class ConsumeDownloadCreditsEdit(private val count: Int, private val success: Ref.BooleanRef) {
    suspend operator fun invoke(prefs: MutablePreferences) {
        val current = prefs[VideoDataStore.downloadCreditsKey] ?: 0
        // For example, with 2 credits and count 3 nothing changes.
        if (current >= count) {
            prefs[VideoDataStore.downloadCreditsKey] = current - count
            success.element = true
        }
    }
}
