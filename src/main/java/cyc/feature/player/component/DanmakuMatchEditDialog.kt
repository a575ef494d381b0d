/*
 * Lets the user re-pick which anime or episode a danmaku match points to, inside an animated
 * dialog. Text typed into the search field keys a debounced effect that writes the shared result,
 * searching and failure states; buildMatchList reads those states to fill a lazy list with a hint
 * or selectable rows. In Anime mode the keyword goes to DanmakuApi.searchAnime, while in Episode
 * mode it filters the episodes of the given selectedAnime locally. Tapping a row calls the
 * matching callback and then onDismiss.
 */
package cyc.feature.player.component

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.component.textInput
import cyc.core.ui.util.clickableItem
import cyc.data.api.DanmakuApi
import cyc.data.domain.DanDanPlayEpisode

import kotlinx.coroutines.delay

import unnamed.AnimatedDialog
import unnamed.AppShapes
import unnamed.AppTypography
import unnamed.ArrowBack
import unnamed.Check
import unnamed.DanDanPlayAnime
import unnamed.Icon
import unnamed.IconSets
import unnamed.LocalColorScheme
import unnamed.Search
import unnamed.Text
import unnamed.insetPadding
import unnamed.rememberPersisted

/**
 * The type decides which of the two flows runs. Episode mode can only list episodes when
 * selectedAnime is non-null. visible is a lambda that is read both as the first effect's key and
 * as the dialog's visibility flag.
 */
@Composable
fun DanmakuMatchEditDialog(
    visible: () -> Boolean,
    onDismiss: () -> Unit,
    type: DanmakuMatchType,
    animeId: Int,
    episodeId: Int,
    selectedAnime: DanDanPlayAnime? = null,
    currentAnime: DanDanPlayAnime? = null,
    currentEpisode: DanDanPlayEpisode? = null,
    onAnimeSelected: (DanDanPlayAnime) -> Unit = {},
    onEpisodeSelected: (DanDanPlayEpisode) -> Unit = {},
    modifier: Modifier = Modifier
) {
    val scheme = LocalColorScheme.current
    val searchTextFieldState = rememberTextFieldState()
    // These holders are handed to buildMatchList, which reads them during the same composition. In
    // Episode mode searchResults holds at most one anime, whose episodes are the filtered matches,
    // rather than real search hits.
    val searchResults = rememberPersisted { mutableStateOf(emptyList<DanDanPlayAnime>()) }
    val isSearching = rememberPersisted { mutableStateOf(false) }
    val searchFailed = rememberPersisted { mutableStateOf(false) }
    // These two ids only decide which row shows the check mark. A row click calls onDismiss
    // instead of updating them, so they change only through the effect below.
    val selectedAnimeId = rememberPersisted { mutableStateOf<Int?>(null) }
    val selectedEpisodeId = rememberPersisted { mutableStateOf<Int?>(null) }

    // 弹窗显示时同步当前匹配项
    LaunchedEffect(visible()) {
        // The effect restarts whenever visible() flips, but it only acts on the true edge. It
        // reseeds the highlighted id from currentAnime or currentEpisode, and nothing is cleared
        // when the dialog hides.
        if (visible()) {
            when (type) {
                DanmakuMatchType.Anime -> selectedAnimeId.value = currentAnime?.animeId
                DanmakuMatchType.Episode -> selectedEpisodeId.value = currentEpisode?.episodeId
            }
        }
    }

    // Keying on the text restarts this coroutine on every edit and cancels the previous run, even
    // while it is waiting in delay. For example, typing "abc" with gaps under 500 ms runs only one
    // lookup, for "abc".
    LaunchedEffect(searchTextFieldState.text) {
        val keyword = searchTextFieldState.text.toString()
        // Clearing the flag first stops an earlier error from hiding the list while a new keyword
        // is processed.
        searchFailed.value = false
        // An empty keyword returns at once, with no delay, so clearing the field empties the list
        // immediately.
        if (keyword.isEmpty()) {
            searchResults.value = emptyList()
            isSearching.value = false
            return@LaunchedEffect
        }
        // The flag is set before the delay, so SearchingHint already shows during the debounce
        // wait.
        isSearching.value = true
        // 输入防抖
        delay(500L)
        when (type) {
            DanmakuMatchType.Anime -> {
                // Both outcomes clear isSearching. A failure also empties the results and sets
                // searchFailed, which swaps the list for the error text.
                DanmakuApi.searchAnime(keyword)
                    .onSuccess {
                        searchResults.value = it
                        isSearching.value = false
                    }
                    .onFailure {
                        searchResults.value = emptyList()
                        searchFailed.value = true
                        isSearching.value = false
                    }
            }

            DanmakuMatchType.Episode -> {
                // 在已选番剧的剧集中按标题过滤
                if (selectedAnime != null) {
                    // This is a case-insensitive substring test, so the keyword "ep" matches an
                    // episode titled "EP 01".
                    val filtered = selectedAnime.episodes.filter {
                        it.episodeTitle.contains(keyword, ignoreCase = true)
                    }
                    // The filtered list is wrapped in a copy of the anime so buildMatchList can
                    // read it through firstOrNull. When nothing matches, the copy has no episodes,
                    // which leads to the empty-result hint.
                    searchResults.value = listOf(selectedAnime.copy(episodes = filtered))
                } else {
                    searchResults.value = emptyList()
                }
                isSearching.value = false
            }
        }
    }

    // The first argument re-reads visible() on each recomposition, so the dialog follows the
    // caller's flag.
    AnimatedDialog(visible(), onDismiss, modifier, true, 20.dp) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .insetPadding(horizontal = 16.dp, bottom = 16.dp)
        ) {
            // The whole header row is clickable and dismisses the dialog, so it acts as the back
            // control next to the arrow.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableItem(onClick = onDismiss)
                    .padding(top = 16.dp, bottom = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = IconSets.outlined.ArrowBack,
                    tint = scheme.textSecondary,
                    modifier = Modifier.size(14.dp)
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = when (type) {
                        DanmakuMatchType.Anime -> "修改匹配番剧"
                        DanmakuMatchType.Episode -> "修改匹配剧集"
                    },
                    color = scheme.textSecondary,
                    style = AppTypography.caption,
                )
            }
            SearchInputField(searchTextFieldState, "输入要匹配的名称", scheme)
            Spacer(Modifier.height(14.dp))
            // The error text replaces the list only once searching has stopped, so a new search
            // shows its progress hint instead of a stale error.
            if (searchFailed.value && !isSearching.value) {
                Text(
                    text = "搜索失败，请稍后重试",
                    color = scheme.textSecondary,
                    style = AppTypography.caption,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 32.dp)
                )
            } else LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // The LazyColumn's own scope is passed as the last argument, and the helper adds
                // its items through it.
                buildMatchList(
                    type,
                    selectedAnime,
                    searchTextFieldState,
                    isSearching,
                    scheme,
                    searchResults,
                    onAnimeSelected,
                    onDismiss,
                    selectedAnimeId,
                    selectedEpisodeId,
                    onEpisodeSelected,
                    this
                )
            }
        }
    }
}

/**
 * Branch order sets the priority: the searching hint first, then the empty hint, then the
 * selectable rows. Only one of these is ever emitted.
 */
private fun buildMatchList(
    type: DanmakuMatchType,
    selectedAnime: DanDanPlayAnime?,
    state: TextFieldState,
    isSearching: MutableState<Boolean>,
    scheme: ColorScheme,
    searchResults: MutableState<List<DanDanPlayAnime>>,
    onAnimeSelected: (DanDanPlayAnime) -> Unit,
    onDismiss: () -> Unit,
    selectedAnimeId: MutableState<Int?>,
    selectedEpisodeId: MutableState<Int?>,
    onEpisodeSelected: (DanDanPlayEpisode) -> Unit,
    scope: LazyListScope
) {
    when (type) {
        DanmakuMatchType.Anime -> {
            when {
                isSearching.value -> {
                    scope.item { SearchingHint(scheme = scheme) }
                }

                // In Anime mode this branch also covers an empty keyword. EmptySearchHint then
                // prompts the user to type instead of reporting no results.
                searchResults.value.isEmpty() -> {
                    scope.item {
                        EmptySearchHint(keyword = state.text.toString(), scheme = scheme)
                    }
                }

                else -> {
                    // LazyColumn keys must be unique, so the results must not repeat an animeId.
                    scope.items(
                        items = searchResults.value,
                        key = { anime -> anime.animeId },
                    ) { anime ->
                        AnimeSelectionItem(
                            anime = anime,
                            selected = selectedAnimeId.value == anime.animeId,
                            onClick = {
                                onAnimeSelected(anime)
                                onDismiss()
                            },
                            scheme = scheme,
                        )
                    }
                }
            }
        }

        // The elvis operator only falls back on null. Before any typing, searchResults is empty,
        // so the full episode list of selectedAnime is shown. After a filter with no matches, the
        // first result exists but has no episodes, so the list stays empty and does not fall back.
        DanmakuMatchType.Episode -> {
            // 优先使用搜索结果中番剧的剧集，否则回退到已选番剧的剧集
            val displayEpisodes = searchResults.value
                .firstOrNull()
                ?.episodes
                ?: selectedAnime?.episodes
                ?: emptyList()

            when {
                isSearching.value -> {
                    scope.item { SearchingHint(scheme = scheme) }
                }

                // With an empty field and no episodes at all, neither hint applies. The else
                // branch then adds zero rows, leaving the list blank.
                displayEpisodes.isEmpty() && state.text.isNotEmpty() -> {
                    scope.item {
                        EmptySearchHint(keyword = state.text.toString(), scheme = scheme)
                    }
                }

                else -> {
                    // The index is ignored, and rows are keyed by episodeId, which must be unique
                    // within the list.
                    scope.itemsIndexed(
                        items = displayEpisodes,
                        key = { _, episode -> episode.episodeId },
                    ) { _, episode ->
                        EpisodeSelectionItem(
                            episode = episode,
                            selected = selectedEpisodeId.value == episode.episodeId,
                            onClick = {
                                onEpisodeSelected(episode)
                                onDismiss()
                            },
                            scheme = scheme,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shown in both modes while a lookup or its debounce is pending.
 */
@Composable
private fun SearchingHint(scheme: ColorScheme, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "搜索中…",
            color = scheme.textSecondary,
            style = AppTypography.caption,
        )
    }
}

/**
 * The same box serves two cases: an empty keyword shows a prompt to search, and a non-empty one
 * shows the no-results message.
 */
@Composable
private fun EmptySearchHint(keyword: String, scheme: ColorScheme, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (keyword.isEmpty()) "请输入番剧名称搜索" else "无结果，请尝试使用关键词",
            color = scheme.textSecondary,
            style = AppTypography.caption,
        )
    }
}

/**
 * Crossfade targets the selected flag, so a change in selection fades between two renderings of
 * the row instead of switching at once.
 */
@Composable
private fun EpisodeSelectionItem(
    episode: DanDanPlayEpisode,
    selected: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    Crossfade(
        targetState   = selected,
    ) { targetState ->
        EpisodeSelectionItemContent(
            modifier  = modifier,
            scheme    = scheme,
            onClick   = onClick,
            episode   = episode,
            selected  = targetState
        )
    }
}

@Composable
private fun EpisodeSelectionItemContent(modifier: Modifier, scheme: ColorScheme, onClick: () -> Unit, episode: DanDanPlayEpisode, selected: Boolean) {
    // Selection changes the background, the title colour and the trailing check icon. The whole
    // row is the click target.
    Row(modifier = modifier
            .fillMaxWidth()
            .background(
                color = if (selected) scheme.selectedBackground else scheme.itemBackground,
                shape = AppShapes.medium
            )
            .clickableItem(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = episode.episodeTitle,
            color = if (selected) scheme.accent else scheme.textPrimary,
            style  = AppTypography.body,
            modifier = Modifier.weight(1f)
        )

        if (selected) {
            Icon(imageVector = IconSets.rounded.Check,
                tint        = scheme.accent,
                modifier    = Modifier.size(18.dp)
            )
        }
    }
}

/** 番剧列表条目 */
@Composable
private fun AnimeSelectionItem(
    anime: DanDanPlayAnime,
    selected: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    // Mirrors EpisodeSelectionItem: the row fades between its selected and unselected renderings.
    Crossfade(
        targetState   = selected
    ) { targetState ->
        AnimeSelectionItemContent(modifier, scheme, onClick, anime, targetState)
    }}

@Composable
private fun AnimeSelectionItemContent(modifier: Modifier, scheme: ColorScheme, onClick: () -> Unit, anime: DanDanPlayAnime, selected: Boolean) {
    Row (
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = if (selected) scheme.selectedBackground else scheme.itemBackground,
                shape = AppShapes.medium
            )
            .clickableItem(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = anime.animeTitle,
                color = if (selected) scheme.accent else scheme.textPrimary,
                style = AppTypography.body
            )
            // The subtitle shows the anime's type text and its episode count. For search hits this
            // is the size of the list the API returned.
            Text(
                text = "${anime.typeDescription} · ${anime.episodes.size} 集",
                color = scheme.textSecondary,
                style = AppTypography.caption
            )
        }
        if (selected) {
            Icon(
                imageVector = IconSets.rounded.Check,
                tint = scheme.accent,
                modifier = Modifier.size(18.dp)
            )
        }
    }
}

/** 搜索输入框 */
@Composable
private fun SearchInputField(
    state: TextFieldState,
    hint: String,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    // The background switches to the dark field colour when scheme.isDark is set.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .background(
                color = if (scheme.isDark) scheme.fieldBackgroundDark else scheme.fieldBackground,
                shape = AppShapes.small
            )
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = IconSets.filled.Search,
            tint = scheme.iconTint,
            modifier = Modifier.size(16.dp)
        )

        // Edits land in the shared TextFieldState, and its text is the key that restarts the
        // search effect in DanmakuMatchEditDialog.
        textInput(
            state = state,
            modifier = Modifier.weight(1f),
            textStyle = AppTypography.bodySmall.copy(
                color = scheme.textPrimary,
            ),
            placeholder = hint,
            placeholderStyle = AppTypography.bodySmall.copy(
                color = scheme.textHint,
            ),
        )
    }
}
