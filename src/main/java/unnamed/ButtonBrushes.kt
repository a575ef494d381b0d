/*
 * Holds an optional background brush and an optional disabled-state brush.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

data class ButtonBrushes(
    val backgroundBrush: Brush?,
    val disabledBackgroundBrush: Brush?,
)
