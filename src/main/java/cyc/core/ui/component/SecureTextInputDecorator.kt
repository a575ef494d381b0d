package cyc.core.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified
import unnamed.Text

/** Internal decorator that provides the minimum height, content alignment, and
 *  placeholder rendering for [SecureTextInput].
 *
 *  The placeholder only renders when the state is empty.  The content slot receives the
 *  unmodified secure field.
 *
 *  @param minHeight Minimum height.  [Dp.Unspecified] to disable.
 *  @param contentAlignment Alignment of the field content within its bounds.
 *  @param state [TextFieldState] providing the current secure text value.
 *  @param placeholder Hint string shown when [state] is empty.
 *  @param placeholderStyle [TextStyle] for the placeholder text.
 */
internal class SecureTextInputDecorator(
    private val minHeight: Dp,
    private val contentAlignment: Alignment,
    private val state: TextFieldState,
    private val placeholder: String?,
    private val placeholderStyle: TextStyle,
) : TextFieldDecorator {
    @Composable
    override fun Decoration(content: @Composable () -> Unit) {
        // This sets a minimum only, so taller content can still grow the box past it.
        // Dp.Unspecified adds no constraint.
        val resolvedModifier = if (minHeight.isSpecified) {
            Modifier.heightIn(min = minHeight)
        } else {
            Modifier
        }

        // The placeholder is emitted before content, so the field draws on top of it and both
        // share contentAlignment.
        Box(
            modifier = resolvedModifier,
            contentAlignment = contentAlignment,
            content = {
                if (state.text.isEmpty() && !placeholder.isNullOrEmpty()) {
                    // This tests the raw state text, not the masked display, so the hint
                    // disappears on the first character. A null or empty placeholder draws
                    // nothing.
                    Text(text = placeholder, style = placeholderStyle)
                }
                content()
            },
        )
    }
}
