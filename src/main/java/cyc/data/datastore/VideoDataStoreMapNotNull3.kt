/*
 * Maps each preferences snapshot to the stored danmaku text scale, skipping snapshots where it is
 * unset.
 */
package cyc.data.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class VideoDataStoreMapNotNull3(
    private val upstream: Flow<Preferences>,
) : Flow<Float> {
    /**
     * Each call collects upstream once, through a new wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Float>): Unit =
        upstream.collect(VideoDataStoreMapNotNull3Collector(collector))
}
