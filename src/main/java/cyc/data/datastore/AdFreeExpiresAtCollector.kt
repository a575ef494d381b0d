/*
 * Maps each emitted Preferences snapshot to the stored ad-free expiry, forwarding 0 when the key
 * is absent.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class AdFreeExpiresAtCollector(private val collector: FlowCollector<Long>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) { collector.emit(value[VideoDataStore.adFreeExpiresAtKey] ?: 0L) }
}
