/*
 * Serializable DanDanPlay episode: anime and episode ids and titles, plus a type and its
 * description.
 */
package cyc.data.domain

import kotlinx.serialization.Serializable

@Serializable
data class DanDanPlayEpisode(
    val animeId: Int,
    val animeTitle: String,
    val episodeId: Int,
    val episodeTitle: String,
    val type: String,
    val typeDescription: String
)
