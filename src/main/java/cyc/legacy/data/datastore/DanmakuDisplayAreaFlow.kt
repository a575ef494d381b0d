/*
 * Turns a DataStore Preferences stream into DanmakuDisplayArea values by reading the stored number
 * under danmakuDisplayAreaKey, converting it to Int and mapping it through fromValue.
 */
package cyc.legacy.data.datastore

import androidx.datastore.preferences.core.Preferences
import cyc.legacy.data.domain.DanmakuDisplayArea
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

/**
 * 弹幕显示区域比例 Flow
 * 从 DataStore 读取并映射到 DanmakuDisplayArea，无法映射的值被跳过
 */
internal class DanmakuDisplayAreaFlow(
    private val source: Flow<Preferences>
) : Flow<DanmakuDisplayArea> {
    override suspend fun collect(collector: FlowCollector<DanmakuDisplayArea>) {
        // A missing key or a null from fromValue skips that snapshot, so collectors never receive
        // a default value.
        source.collect { preferences ->
            preferences[VideoDataStore.danmakuDisplayAreaKey]?.toInt()?.let { displayAreaInt ->
                DanmakuDisplayArea.fromValue(displayAreaInt)?.let { displayArea ->
                    collector.emit(displayArea)
                }
            }
        }
    }
}
