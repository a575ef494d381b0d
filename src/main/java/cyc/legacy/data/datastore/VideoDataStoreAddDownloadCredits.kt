/*
 * Adjusts the stored download-credit count by delta within a preferences edit.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

// ====== 下载额度 ======

fun MutablePreferences.addDownloadCredits(delta: Int) {
    // A missing key counts as zero, and a negative delta can take the total below zero.
    this[VideoDataStore.downloadCreditsKey] = (this[VideoDataStore.downloadCreditsKey] ?: 0) + delta
}
