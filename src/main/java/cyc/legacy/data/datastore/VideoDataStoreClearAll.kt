/*
 * Removes every stored preference, not only the video keys, in one edit.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

// ====== Reset ======

fun MutablePreferences.clearAll() {
    clear()
}
