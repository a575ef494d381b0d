/*
 * Streams the stored download credit count and emits 0 whenever its key is unset.
 */
package cyc.legacy.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val VideoDataStore.downloadCreditsFlow: Flow<Int>
    get() = dataStore.data.map { prefs ->
        prefs[VideoDataStore.downloadCreditsKey] ?: 0
    }
