/*
 * Removes every entry from the given preferences, not only one key.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.MutablePreferences

private class ClearAllEdit {
    suspend operator fun invoke(it: MutablePreferences) {
        it.clear()
    }
}
