/*
 * Increments the player-page open counter and hands the new value back through a ref.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.jvm.internal.Ref

fun MutablePreferences.incrementPlayerPageOpenCount(updatedCount: Ref.IntRef) {
    val current = this[VideoDataStore.playerPageOpenCountKey] ?: 0
    // A missing key counts as zero, so the first call stores and reports 1.
    val newCount = current + 1
    this[VideoDataStore.playerPageOpenCountKey] = newCount
    updatedCount.element = newCount
}
