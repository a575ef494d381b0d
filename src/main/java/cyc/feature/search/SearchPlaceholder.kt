/*
 * Renders the search screen's idle content as a column: a search-history section, a hot-search
 * section and an advert block. SearchPlaceholder reads the lists from SearchState and passes bound
 * state methods down as callbacks, so taps on chips or tags flow back into the state to run a
 * query, clear the history or drop one entry. Each of the two sections is composed only when its
 * list is non-empty. The history section keeps its own expanded flag and relies on FlowRow's
 * overflow indicator to switch between two lines and the full list.
 */
package cyc.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.hot_search_title
import cyc.core.resources.search_history_collapse
import cyc.core.resources.search_history_expand
import cyc.core.resources.search_history_title
import cyc.core.ui.ColorScheme

import org.jetbrains.compose.resources.stringResource

import unnamed.AdvertLayoutContent
import unnamed.AppShapes
import unnamed.AvatarShape
import unnamed.BasicText
import unnamed.Icon
import unnamed.Icons
import unnamed.Text
import unnamed.Typography
import unnamed.StateCellsKt.createBooleanIntState
import unnamed.asBooleanState
import unnamed.getValue
import unnamed.setValue
import unnamed.getChevronDown
import unnamed.getChevronUp
import unnamed.getCloseIcon
import unnamed.getTrashIcon
import unnamed.paddingEdges

/**
 * Wires SearchState into the sections; remember(state) keeps each bound method reference for as
 * long as the same state object is passed, and builds a new one only when the state key changes.
 */
@Composable
internal fun SearchPlaceholder(
    state: SearchState,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty history drops the whole section, including its title and trash icon, so there
        // is no empty header to clear.
        if (state.searchHistory.isNotEmpty()) {
            SearchHistorySection(
                list = state.searchHistory,
                onSelect = remember(state) { state::applyQueryAndSearch },
                onClear = remember(state) { state::clearSearchHistory },
                onRemove = remember(state) { state::removeSearchHistoryItem },
                scheme = scheme,
                modifier = Modifier.paddingEdges(start = 20.dp, top = 12.dp),
            )
        }

        if (state.hotSearches.isNotEmpty()) {
            HotSearchSection(
                list = state.hotSearches,
                onSelect = remember(state) { state::applyQueryAndSearch },
                scheme = scheme,
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        }

        // Unlike the two sections, the advert has no emptiness check here; it is composed on every
        // pass.
        AdvertLayoutContent(
            content = state.advert,
            scheme = scheme,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun HotSearchSection(
    list: List<String>,
    onSelect: (String) -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(Res.string.hot_search_title),
            color = scheme.textPrimary(),
            style = Typography.textStyles.label(),
        )

        // Two tags per row, each taking an equal share of the width
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            maxItemsInEachRow = 2,
        ) {
            // maxItemsInEachRow = 2 together with weight(1f) splits each row between its tags,
            // e.g. two tags get half the row each; with five queries the last row holds a single
            // tag, which then takes that row's width alone.
            list.forEach { query ->
                HotSearchTag(
                    query = query,
                    onClick = { onSelect(query) },
                    scheme = scheme,
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/**
 * A single hot-search entry; the click target is the text itself.
 */
@Composable
fun HotSearchTag(
    query: String,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // indication = null with a null interactionSource means the tap runs onClick with no
        // ripple or pressed-state feedback.
        Text(
            text = query,
            style = Typography.textStyles.body(),
            color = scheme.textSecondary(),
            modifier = modifier.clickable(interactionSource = null, indication = null, onClick = onClick),
        )
    }
}

/**
 * Chip list of past queries under a header row with a clear-all icon; only the expanded flag is
 * held here, while the list and removals come from the caller.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchHistorySection(
    list: List<String>,
    onSelect: (String) -> Unit,
    onClear: () -> Unit,
    onRemove: (String) -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // remember has no key, so the flag survives recomposition and list changes but is lost
        // when the section leaves composition; if the history empties and later refills, the
        // section starts collapsed again.
        var expanded by remember { createBooleanIntState(false).asBooleanState() }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(vertical = 2.dp),
        ) {
            Text(
                text = stringResource(Res.string.search_history_title),
                style = Typography.textStyles.label(),
                color = scheme.textPrimary(),
            )

            // The weighted spacer takes the leftover row width, pushing the trash icon to the far
            // end.
            Spacer(modifier = Modifier.weight(1f))

            // Clears the entire history in one tap; this clickable keeps the default indication,
            // unlike the chips.
            Icon(
                imageVector = Icons.iconography.actions().getTrashIcon,
                tint = scheme.textTertiary(),
                modifier = Modifier
                    .size(18.dp)
                    .clickable(onClick = onClear),
            )
        }

        // Collapsed to two lines; the indicator toggles between all lines and two
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            itemVerticalAlignment = Alignment.CenterVertically,
            maxLines = if (expanded) Int.MAX_VALUE else 2,
            overflow = FlowRowOverflow.expandOrCollapseIndicator(
                expandIndicator = {
                    HistoryExpandIndicator(
                        onToggle = { expanded = !expanded },
                        expanded = expanded,
                        scheme = scheme,
                    )
                },
                collapseIndicator = {
                    HistoryExpandIndicator(
                        onToggle = { expanded = !expanded },
                        expanded = expanded,
                        scheme = scheme,
                    )
                },
                minRowsToShowCollapse = 3,
            ),
        ) {
            // With maxLines 2 while collapsed, the expand indicator takes a slot within those two
            // lines; tapping it sets expanded, which lifts maxLines to Int.MAX_VALUE.
            // minRowsToShowCollapse = 3 means the collapse indicator is shown only when the full
            // content reaches three rows. Both indicator slots use the same composable, and the
            // expanded flag decides which label and chevron it draws.
            list.forEach { query ->
                HistoryItem(
                    query = query,
                    onClick = { onSelect(query) },
                    onRemove = { onRemove(query) },
                    scheme = scheme,
                )
            }
        }
    }
}

/**
 * Label plus chevron that flips the caller's flag; because clickable comes before padding in the
 * chain, the 7dp side padding is part of the tap area.
 */
@Composable
fun HistoryExpandIndicator(
    onToggle: () -> Unit,
    expanded: Boolean,
    scheme: ColorScheme,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        modifier = Modifier
            .clickable(interactionSource = null, indication = null, onClick = onToggle)
            .padding(horizontal = 7.dp),
    ) {
        Text(
            text = if (expanded) stringResource(Res.string.search_history_collapse) else stringResource(Res.string.search_history_expand),
            style = Typography.textStyles.label(),
            color = scheme.textTertiary(),
        )

        Icon(
            imageVector = with(Icons.iconography.nav()) {
                // Up chevron while expanded (the action collapses), down while collapsed.
                if (expanded) getChevronUp() else getChevronDown()
            },
            modifier = Modifier.size(14.dp),
            tint = scheme.iconSecondary(),
        )
    }
}

/**
 * Rounded chip showing one query, with a small circular close button at its end.
 */
@Composable
fun HistoryItem(
    query: String,
    onClick: () -> Unit,
    onRemove: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
) {
    val cornerStyle: AvatarShape = AppShapes.CornerShapeDefaults
    // clip precedes background so the fill follows the rounded shape; the whole chip selects the
    // query, apart from the close button.
    Row(
        modifier = modifier
            .clip(cornerStyle.rounded())
            .background(scheme.surfaceVariant())
            .paddingEdges(vertical = 6.dp, horizontal = 12.dp, bottom = 6.dp)
            .clickable(interactionSource = null, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BasicText(
            text = query,
            style = Typography.textStyles.body(),
            color = scheme.textSecondary(),
        )
        // This nested clickable takes taps on the close button, so they call onRemove instead of
        // the chip's onClick; because it precedes size and clip, the whole 20dp square responds,
        // not just the drawn circle.
        Box(
            modifier = Modifier
                .clickable(interactionSource = null, indication = null, onClick = onRemove)
                .size(20.dp)
                .clip(cornerStyle.circle())
                .background(scheme.surfaceContainer()),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.iconography.actions().getCloseIcon(),
                modifier = Modifier.size(12.dp),
                tint = scheme.textSecondary(),
            )
        }
    }
}
