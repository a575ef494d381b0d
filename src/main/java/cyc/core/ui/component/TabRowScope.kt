/*
 * Gives a tab row's content a scope whose only member is Tab, and wraps TabRow so that the content
 * colour and the row's elevation, minimum height and bottom offset come in as plain parameters.
 */
package cyc.core.ui.component

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.ui.LocalContentColor

/** What a [TabRow]'s content can place: its tabs. */
interface TabRowScope {
    /**
     * Each tab gets its own selected flag, and TabRowWithContent takes selectedTabIndex
     * separately; the scope keeps no link between the two.
     */
    @Composable
    fun Tab(selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit)
}

/** A [TabRow] whose tabs the caller places, in [tabContentColor], [tabContentSpacedBy] apart. */
@Composable
fun TabRowWithContent(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    selectedTabBottomOffset: Dp = 0.dp,
    tabRowElevation: Dp = 0.dp,
    tabMinHeight: Dp = 0.dp,
    tabContentColor: Color = LocalContentColor.current,
    tabContentSpacedBy: Dp = 18.dp,
    content: @Composable TabRowScope.() -> Unit,
) = CompositionLocalProvider(LocalContentColor provides tabContentColor) {
    // Elevation, minimum height and bottom padding are chained in that order, so the minimum
    // height includes the bottom offset. With the 0.dp defaults these add nothing.
    TabRow(
        selectedIndex = selectedTabIndex,
        modifier = modifier.shadow(tabRowElevation).heightIn(min = tabMinHeight).padding(bottom = selectedTabBottomOffset),
        spacing = tabContentSpacedBy,
        content = content,
    )
}
