/*
 * Finds the anime for an episode by title search, keeping only the result whose id equals the
 * episode's anime id.
 */
package cyc.feature.player.component

import androidx.compose.runtime.MutableState
import cyc.data.api.DanmakuApi
import cyc.data.domain.DanDanPlayEpisode
import unnamed.AnimeEntry

/**
 * 通过 searchAnime 查找与剧集对应的动漫，成功时设置为当前匹配的动漫。
 */
internal suspend fun matchEpisodeToAnime(
    currentEpisode: DanDanPlayEpisode,
    currentMatchedAnime: MutableState<AnimeEntry?>,
) {
    // A failed search returns early and leaves the current match unchanged. A successful search
    // with no id match sets it to null.
    val animeResults = DanmakuApi.searchAnime(currentEpisode.animeTitle).getOrNull() ?: return
    currentMatchedAnime.value = animeResults.find { it.animeId == currentEpisode.animeId }
}
