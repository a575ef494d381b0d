/*
 * Deducts download credits only when enough remain, and sets the caller's flag on success.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

fun MutablePreferences.consumeDownloadCredits(count: Int, success: Ref.BooleanRef) {
    val current = this[VideoDataStore.downloadCreditsKey] ?: 0
    // For example, with 3 stored and a count of 5, nothing changes and the flag keeps whatever
    // value the caller passed.
    if (current >= count) {
        this[VideoDataStore.downloadCreditsKey] = current - count
        success.element = true
    }
}
