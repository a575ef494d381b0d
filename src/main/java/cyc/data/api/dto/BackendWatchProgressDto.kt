package cyc.data.api.dto

import cyc.data.domain.PlayHistory
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BackendWatchProgressDto(
    @SerialName("section_title") val sectionTitle: String = "",
    val progress: Long = 0,
    val duration: Long = 0,
    @SerialName("update_time") val updateTime: String? = null,
) {
    /**
     * Progress and duration are taken as milliseconds, so 90000 becomes 90 seconds. This response
     * carries no episode or play source, so those fields stay blank.
     */
    fun toPlayHistory(): PlayHistory = PlayHistory(
        watchedDuration = progress.toDuration(DurationUnit.MILLISECONDS),
        totalDuration = duration.toDuration(DurationUnit.MILLISECONDS),
        episodeIndex = 0,
        playSourceCode = "",
        lastPlayedAt = parseInstant(updateTime),
    )
}
