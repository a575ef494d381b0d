/*
 * Holds one advertisement's start and end times, content, tap action with its target, and its
 * display and skip timings.
 */
package unnamed

import cyc.data.domain.AdvertActionType

data class Advertisement(
    val id: Int,
    val name: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val content: String,
    val actionType: AdvertActionType,
    val actionTarget: String,
    val displayDurationHours: Int,
    val skipAfterSeconds: Int,
)
