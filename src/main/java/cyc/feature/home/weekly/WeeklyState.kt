/*
 * Holds Compose-observable state for a weekly schedule screen: the selected day, loading and
 * refreshing flags, an error message, and a per-day cache of fetched video items. loadWeekdayData
 * launches a coroutine on the supplied scope, runs the fetch on the IO dispatcher, and then either
 * stores the items in the cache or turns the failure into a localized message. refreshDay reuses
 * the same path with forced, refresh-style loading. A cached day is fetched only once unless
 * forced.
 */
package cyc.feature.home.weekly

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cyc.core.resources.Res
import cyc.core.resources.load_data_error
import cyc.data.api.WeeklyApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString

/**
 * 周更页面状态管理类
 *
 * @property selectedDay 当前选中的星期索引
 * @property isLoading 是否正在加载数据
 * @property isRefreshing 是否正在刷新
 * @property errorMessage 错误消息
 */
class WeeklyState(
    initialDay: Int,
    private val scope: CoroutineScope // 协程作用域
) {
    var selectedDay by mutableIntStateOf(initialDay)

    var isLoading by mutableStateOf(false)

    var isRefreshing by mutableStateOf(false)

    var errorMessage by mutableStateOf<String?>(null)

    private val weekdayData = mutableStateMapOf<Int, List<WeeklyVideoItemBean>>()

    /**
     * Returns an empty list both for a day not yet loaded and for one whose fetch failed, because
     * failures never write an entry.
     */
    fun getDayItems(day: Int): List<WeeklyVideoItemBean> = weekdayData[day] ?: emptyList()

    /**
     * 加载指定星期的数据
     *
     * @param day 星期索引
     * @param force 是否强制重新加载
     * @param asRefresh 是否作为刷新加载
     */
    fun loadWeekdayData(day: Int, force: Boolean = false, asRefresh: Boolean = false) {
        // This check runs before the coroutine starts, so two calls for the same uncached day made
        // before the first finishes will both fetch. A failed day stays uncached and is retried on
        // the next call.
        if (!force && weekdayData.containsKey(day)) return
        scope.launch {
            // Only one of the two flags is set here, and the matching flag is cleared after the
            // fetch.
            if (asRefresh) isRefreshing = true else isLoading = true
            errorMessage = null

            val result = withContext(Dispatchers.IO) {
                WeeklyApi.fetch(day)
            }.onSuccess { weekdayData[day] = it }
                .onFailure { e ->
                    errorMessage = getString(Res.string.load_data_error, e.message ?: "")
                }

            // Reached after the success or failure callback has run, so the flag set above is
            // reset either way.
            if (asRefresh) isRefreshing = false else isLoading = false
        }
    }

    /**
     * 刷新指定日期的数据
     *
     * @param day 星期索引
     */
    fun refreshDay(day: Int) {
        loadWeekdayData(day, force = true, asRefresh = true)
    }
}
