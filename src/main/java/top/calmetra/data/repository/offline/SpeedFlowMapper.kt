/*
 * Reads the speed from each upstream Preferences snapshot, with 1.0 as the default when the key is
 * unset.
 */
package top.calmetra.data.repository.offline

import androidx.datastore.preferences.core.Preferences
import keys.speedKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedFlowMapper(private val upstream: Flow<Preferences>) : Flow<Double> {
    override suspend fun collect(collector: FlowCollector<Double>) {
        // Emits once per snapshot, even if the speed is unchanged.
        upstream.collect { preferences ->
            collector.emit(preferences[speedKey()] ?: 1.0)
        }
    }
}
