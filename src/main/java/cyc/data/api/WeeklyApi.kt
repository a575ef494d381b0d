package cyc.data.api

import cyc.core.network.apiClient
import cyc.core.network.networkDispatcher
import cyc.data.api.dto.BackendWeekdayScheduleDto
import cyc.feature.home.weekly.WeeklyVideoItemBean
import kotlinx.coroutines.withContext

/** The weekly release schedule. */
object WeeklyApi {
    /** The videos that come out on [weekday] (the schedule's day index). */
    suspend fun fetch(weekday: Int): Result<List<WeeklyVideoItemBean>> = withContext(networkDispatcher()) {
        apiClient().getData<BackendWeekdayScheduleDto>("/weekly", mapOf("weekday" to weekday), requiresAuth = false)
            .map { day -> day.videos.mapNotNull { it?.toHomepageVideo() } }
    }
}
