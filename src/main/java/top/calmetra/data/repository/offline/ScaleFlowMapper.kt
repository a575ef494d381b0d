/*
 * Reads the scale from each upstream Preferences snapshot, with 0 as the default when the key is
 * unset.
 */
package top.calmetra.data.repository.offline

import androidx.datastore.preferences.core.Preferences
import keys.scaleKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScaleFlowMapper(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Emits once per snapshot, even if the scale is unchanged.
        upstream.collect { preferences ->
            collector.emit(preferences[scaleKey()] ?: 0)
        }
    }
}
