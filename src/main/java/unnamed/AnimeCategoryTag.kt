package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme

/*
 * The Kotlin source of AnimeCategoryTagKt (AnimeCategoryTagKt.java is its decompiled copy, whose
 * calls to Compose's mangled names Java can't make).
 */

/** A small tag: [text] in a rounded box coloured by [selected]. */
@Composable
fun AnimeCategoryTag(text: String, selected: Boolean, colors: ColorScheme = ColorSchemeLocal.current) {
    // Fixed geometry: 6dp corners with 6dp horizontal and 4dp vertical padding.
    Box(
        Modifier.background(if (selected) colors.selectedBackground else colors.surfaceVariant, AppShapes.rounded(6.dp))
            .padding(horizontal = 6.dp, vertical = 4.dp),
    ) {
        Text(text, color = if (selected) colors.primary else colors.textSecondary, style = Typography.body)
    }
}
