/*
 * Draws one chip of a discover filter row; being chosen only changes the fill and text colours,
 * and a tap goes straight to the caller's onClick, so the caller decides which chip counts as
 * chosen.
 */
package cyc.feature.home.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.appClickable
import unnamed.AppShapes
import unnamed.AppText
import unnamed.AppTextStyles

/** One choice of a discover filter row; the chosen one is filled. */
@Composable
fun FilterTag(text: String, selected: Boolean, onClick: () -> Unit, scheme: ColorScheme) {
    // The clip comes before the background and the click handler, so both the fill and the
    // tappable area keep the 6dp rounded shape; padding comes last, so it sits inside that area.
    Box(
        Modifier.clip(AppShapes.rounded(6.dp))
            .background(if (selected) scheme.selectedBackground else scheme.surface)
            .appClickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
    ) {
        AppText(text = text, color = if (selected) scheme.primary else scheme.textSecondary, style = AppTextStyles.caption)
    }
}
