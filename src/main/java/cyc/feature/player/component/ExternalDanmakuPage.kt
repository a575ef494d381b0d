/*
 * Shows the DanDanPlay danmaku switch and match for the player's current episode and lets the user
 * change them. A launched effect reads the on/off flag and the stored episode match from the data
 * store whenever the video or the episode index changes, then looks up the anime that episode
 * belongs to. The two rows open one of two DanmakuMatchEditDialog instances. Picking an anime in
 * the first opens the second, and picking an episode there updates the page at once, then saves
 * the match and loads its danmaku into the player.
 */
package cyc.feature.player.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.util.clickable
import cyc.data.domain.DanDanPlayEpisode
import cyc.feature.player.PlayerStore
import kotlinx.coroutines.launch
import unnamed.AnimeEntry
import unnamed.AppContainer
import unnamed.ColorSchemeLocal
import unnamed.SecondaryPageHeader
import unnamed.SelectionCheckbox
import unnamed.Text
import unnamed.getValue
import unnamed.rememberState
import unnamed.setValue

/**
 * The info tab's "外部弹幕" page: DanDanPlay's danmaku on or off for the video, and the anime and
 * episode the current episode is matched to, which DanmakuMatchEditDialog changes. The picked
 * episode is kept in DanDanPlayDataStore, and its comments join the danmaku player's.
 */
@Composable
fun ExternalDanmakuPage(playerStore: PlayerStore, onBack: () -> Unit) {
    val scheme = ColorSchemeLocal.current
    val scope = rememberCoroutineScope()
    val dataStore = AppContainer.danDanPlayDataStore
    val videoId = playerStore.videoId
    // Read in composition, so a change of episode in the store recomposes the page and restarts
    // the keyed state below.
    val index = playerStore.currentEpisodeIndex
    var enabled by rememberState(DanDanPlayEnabledInit)
    val editAnime = rememberState(EditAnimeDialogVisibleInit)
    val editEpisode = rememberState(EditEpisodeDialogVisibleInit)
    val loading = rememberState(LoadingCurrentAnimeInit)
    // Keyed on the episode index, so these start empty again for a new episode instead of showing
    // the last episode's match.
    var episode by remember(index) { mutableStateOf<DanDanPlayEpisode?>(null) }
    val matchedAnime = remember(index) { mutableStateOf<AnimeEntry?>(null) }
    val selectedAnime = remember(index) { mutableStateOf<AnimeEntry?>(null) }
    // When nothing is stored for this episode, the also block is skipped: loading stays false and
    // both rows read 未匹配.
    LaunchedEffect(videoId, index) {
        enabled = dataStore.isEnabled(videoId)
        episode = dataStore.getEpisodeInfo(videoId, index)?.also {
            // Loading is true only for the lookup, so the anime row reads 查找中… until matchedAnime
            // is filled.
            loading.value = true
            matchEpisodeToAnime(it, matchedAnime)
            loading.value = false
        }
    }

    Column(Modifier.fillMaxSize()) {
        SecondaryPageHeader("外部弹幕", onBack, scheme.textPrimary)
        val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)
        // The new value is !enabled. It goes to toggleDanDanPlayDanmaku with a setter for enabled
        // and the player store, so the checkbox changes through that call.
        Row(Modifier.clickable { scope.launch { toggleDanDanPlayDanmaku({ enabled = it }, !enabled, videoId.value, playerStore) } }.then(rowModifier)) {
            Text("弹弹play 弹幕", Modifier.weight(1f), scheme.textPrimary)
            SelectionCheckbox(enabled, scheme, Modifier.size(18.dp))
        }
        // Loading wins over a known title, so a finished earlier match is not shown while a new
        // lookup runs.
        val animeTitle = if (loading.value) "查找中…" else matchedAnime.value?.animeTitle ?: "未匹配"
        Text("番剧：$animeTitle", Modifier.clickable { editAnime.value = true }.then(rowModifier), scheme.textPrimary)
        Text("剧集：${episode?.episodeTitle ?: "未匹配"}", Modifier.clickable {
            val current = episode
            // The episode list needs its anime: looked up first for an episode matched earlier.
            if (selectedAnime.value != null || current == null) editEpisode.value = true
            else {
                // Set before the launch so the anime row switches to 查找中… on the same frame. The
                // wrapped states' inner values go to applyEpisodeMatch.
                loading.value = true
                scope.launch { applyEpisodeMatch(current, selectedAnime, matchedAnime, loading.inner, editEpisode.inner) }
            }
        }.then(rowModifier), scheme.textPrimary)
    }
    // The anime and episode ids fall back to 0 while no episode is matched.
    DanmakuMatchEditDialog(
        { editAnime.value }, { editAnime.value = false }, DanmakuMatchType.Anime, episode?.animeId ?: 0, episode?.episodeId ?: 0,
        currentAnime = matchedAnime.value,
        // An anime alone is no match: its episodes are offered next.
        onAnimeSelected = { selectedAnime.value = it; editEpisode.value = true },
    )
    // Reached from the episode row, or from the anime dialog after an anime was picked.
    DanmakuMatchEditDialog(
        { editEpisode.value }, { editEpisode.value = false }, DanmakuMatchType.Episode, episode?.animeId ?: 0, episode?.episodeId ?: 0,
        selectedAnime = selectedAnime.value,
        currentEpisode = episode,
        onEpisodeSelected = { picked ->
            episode = picked
            matchedAnime.value = selectedAnime.value
            scope.launch {
                // Saved under the video and the index captured when the page composed. The danmaku
                // load follows the save.
                dataStore.saveEpisode(videoId, index, picked)
                loadDanmakuForEpisode(videoId.value, playerStore, picked)
            }
        },
    )
}
