/*
 * Searches episodes by anime name with an HTTP GET to search/episodes through the V2 client's
 * shared client, then decodes the JSON reply into a SearchEpisodesResponse.
 */
package welrizo.api.dandanplay.v2

import welrizo.api.dandanplay.DanDanPlayClient
import welrizo.api.dandanplay.v2.model.SearchEpisodesResponse
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType

/**
 * 搜索剧集数。
 * @param anime 剧集名。
 * @param episode 剧集数，留空以搜索剧集。
 */
suspend fun DanDanPlayClient.V2.searchEpisodes(
    anime: String,
    episode: String = ""
): SearchEpisodesResponse = client.get("search/episodes") {
    accept(ContentType.Application.Json)
    parameter("anime", anime)
    // A blank episode, whether the empty default or only spaces, adds no parameter at all, so the
    // query then carries only anime.
    episode.takeIf(String::isNotBlank)?.also { parameter("episode", it) }
}.body<SearchEpisodesResponse>()
