/*
 * Describes an episode search reply for kotlinx.serialization: status and error fields plus
 * matched anime, each holding its episodes.
 */
package welrizo.api.dandanplay.v2.model

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any field is absent from the JSON.
 */
@Serializable
data class SearchEpisodesResponse(
    val hasMore: Boolean,
    val animes: List<Anime>,
    val errorCode: Int,
    val success: Boolean,
    val errorMessage: String,
) {
    @Serializable
    data class Anime(
        val animeId: Int,
        val animeTitle: String,
        val type: AnimeType,
        val typeDescription: String,
        val episodes: List<Episode>
    ) {
        @Serializable
        data class Episode(
            val episodeId: Int,
            val episodeTitle: String,
        )
    }
}
