/*
 * Streams the stored ad-free expiry value and emits 0 while its key is absent.
 */
package cyc.legacy.data.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal val VideoDataStore.adFreeExpiresAtFlow: Flow<Long>
    get() = dataStore.data.map { prefs ->
        prefs[VideoDataStore.adFreeExpiresAtKey] ?: 0L
    }
