package cyc.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A play source of a video in the older detail reply: its code, name and episode count. */
@Serializable
data class PlayFromDto(
    val code: String,
    val name: String = code,
    @SerialName("count") val episodeCount: Int = 0,
)
