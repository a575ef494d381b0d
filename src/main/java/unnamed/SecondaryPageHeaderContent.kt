/*
 * Draws the full-width header row of a secondary page. The row holds a back arrow that calls
 * onBack when clicked, then the title, both in the theme's primary text colour over the given
 * background.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cyc.core.ui.util.clickableItem

/** The header of a page opened inside a player tab: a back arrow and [title] on [headerBackground]. */
@Composable
fun SecondaryPageHeaderContent(title: String, onBack: () -> Unit, headerBackground: Color, modifier: Modifier = Modifier) {
    val scheme = ColorSchemeLocal.current
    // The background is applied before the padding, so it also fills the padded edges around the
    // arrow and title.
    Row(
        modifier.fillMaxWidth().background(headerBackground).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clickableItem comes after size, so the click target is just the 20dp icon, not the row's
        // padding around it.
        VectorIcon(Icons.AutoMirrored.Filled.ArrowBack, Modifier.size(20.dp).clickableItem(onClick = onBack), tint = scheme.textPrimary)
        AppText(title, color = scheme.textPrimary, style = AppTypography.titleMedium)
    }
}
