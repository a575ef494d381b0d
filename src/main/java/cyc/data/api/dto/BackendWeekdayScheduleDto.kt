/*
 * Holds one weekday's video cards from JSON; entries may be null, and missing fields default.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class BackendWeekdayScheduleDto(
    val weekday: Int = 0,
    val videos: List<BackendVideoCardDto?> = emptyList(),
)
