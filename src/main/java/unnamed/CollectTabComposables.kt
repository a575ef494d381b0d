/*
 * Draws a tab row with one tab per CollectTab entry, each showing an icon and a label made of the
 * title and a count. CollectTabs styles the row and passes the current tab, the counts and the
 * callback down through CollectTabsRowContent, CollectTabItem and CollectTabItemContent. No
 * selection state is kept here. Each level finds the selected tab by comparing an entry with the
 * tab it was given. The highlight moves only when the caller changes tab in response to onSelect.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

import cyc.core.resources.Res
import cyc.core.resources.collect_tab_title_count
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.TabRowScope
import cyc.core.ui.component.TabRowWithContent
import cyc.feature.collect.CollectTab

@Composable
fun CollectTabs(
    tab: CollectTab,
    counts: Map<CollectTab, Int>,
    onSelect: (CollectTab) -> Unit,
    modifier: Modifier = Modifier,
    selectedTabBottomOffset: Dp = 0.dp,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // This is the position in entries order, the same order CollectTabsRowContent emits tabs in,
    // so the indicator lands on the matching item. Because tab is itself an entry, the index is
    // never -1.
    val selectedIndex = CollectTab.entries.indexOf(tab)
    // The caller's modifier is applied first, then full width, the 1dp bottom border and the inner
    // padding, in that order.
    val tabModifier = modifier
        .fillMaxWidth()
        .bottomBorder(color = scheme.borderColor(), width = 1.dp)
        .paddingEdges(horizontal = 20.dp, top = 8.dp, bottom = 12.dp)
    TabRowWithContent(
        selectedTabIndex = selectedIndex,
        modifier = tabModifier,
        selectedTabBottomOffset = selectedTabBottomOffset,
        tabRowElevation = 4.dp,
        tabMinHeight = 30.dp,
        tabContentColor = scheme.tabContentColor(),
        tabContentSpacedBy = 12.dp,
    ) {
        CollectTabsRowContent(
            tab = tab,
            counts = counts,
            onSelect = onSelect,
            scheme = scheme,
            scope = this,
        )
    }
}

@Composable
fun CollectTabsRowContent(
    tab: CollectTab,
    counts: Map<CollectTab, Int>,
    onSelect: (CollectTab) -> Unit,
    scheme: ColorScheme,
    scope: TabRowScope,
) = with(scope) {
    // A tab with no key in counts shows 0. For example, counts holding only one entry mapped to 3
    // labels that tab 3 and every other tab 0.
    CollectTab.entries.forEach { collectTab ->
        CollectTabItem(
            scope = this,
            tab = collectTab,
            count = counts[collectTab] ?: 0,
            isSelected = collectTab == tab,
            onClick = { onSelect(collectTab) },
            scheme = scheme,
        )
    }
}

@Composable
fun CollectTabItem(
    scope: TabRowScope,
    tab: CollectTab,
    count: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
) = with(scope) {
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = Modifier.paddingEdges(horizontal = 9.5.dp, vertical = 6.dp)
    ) {
        CollectTabItemContent(
            tab = tab,
            isSelected = isSelected,
            scheme = scheme,
            count = count,
        )
    }
}

@Composable
fun CollectTabItemContent(
    tab: CollectTab,
    isSelected: Boolean,
    scheme: ColorScheme,
    count: Int,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val text = stringResource(tab.titleRes)
        // Icon and label share the unselected color but use separate selected colors.
        Icon(
            imageVector = tab.icon,
            modifier = Modifier.size(14.dp),
            tint = if (isSelected) {
                scheme.selectedIconColor()
            } else {
                scheme.unselectedContentColor()
            },
        )
        // Label combines the tab title with its item count
        val tabLabelText = stringResource(Res.string.collect_tab_title_count, text, count)
        Text(
            text = tabLabelText,
            color = if (isSelected) scheme.selectedTextColor() else scheme.unselectedContentColor(),
            style = Typography.tabLabel,
        )
    }
}
