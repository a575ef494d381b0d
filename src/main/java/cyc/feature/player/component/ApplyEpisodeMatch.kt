/*
 * Looks up the anime for the current episode by searching its title, then keeps only the result
 * whose id equals the episode's anime id, and hands off to the episode edit dialog.
 */
package cyc.feature.player.component

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import cyc.data.api.DanmakuApi
import cyc.data.domain.DanDanPlayEpisode
import unnamed.AnimeEntry
import unnamed.booleanValue

/**
 * 查找剧集对应的动漫并写入选中和当前匹配状态，然后结束加载并打开剧集编辑弹窗；
 * 查找失败时同样结束加载并打开弹窗。
 */
internal suspend fun applyEpisodeMatch(
    currentEpisode: DanDanPlayEpisode,
    selectedAnimeForEpisode: MutableState<AnimeEntry?>,
    currentMatchedAnime: MutableState<AnimeEntry?>,
    isLoadingCurrentAnime: MutableIntState,
    isEditEpisodeDialogVisible: MutableIntState,
) {
    // Both branches clear the loading flag and show the dialog, so the dialog opens even after a
    // failed search. A successful search with no matching id writes null to both anime states.
    DanmakuApi.searchAnime(currentEpisode.animeTitle).fold(
        onSuccess = { animeResults ->
            val matched = animeResults.find { it.animeId == currentEpisode.animeId }
            selectedAnimeForEpisode.value = matched
            currentMatchedAnime.value = matched
            isLoadingCurrentAnime.booleanValue = false
            isEditEpisodeDialogVisible.booleanValue = true
        },
        onFailure = {
            isLoadingCurrentAnime.booleanValue = false
            isEditEpisodeDialogVisible.booleanValue = true
        },
    )
}
