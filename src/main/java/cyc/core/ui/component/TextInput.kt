/*
 * Wraps BasicTextField with a placeholder overlay, a minimum height of one text line, a
 * hint-colored style for the disabled state, and optional custom cursor and selection colors.
 * Styles and colors are resolved first. A decorator then stacks the placeholder under the editable
 * text, and the field is rendered, inside a selection-color override only when the caller gave a
 * handle or background color. Edits go through the caller's TextFieldState, which the decorator
 * also reads to decide whether the placeholder shows.
 */
package cyc.core.ui.component

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.isSpecified
import unnamed.AppText
import unnamed.ColorSchemeLocal
import unnamed.Label

@Composable
fun TextInput(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholder: String? = null,
    style: TextStyle = AppText.localTextStyle().current,
    overrideStyle: TextStyle? = null,
    displayStyle: TextStyle? = null,
    inputTransformation: InputTransformation? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: KeyboardActionHandler? = null,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.Default,
    interactionSource: MutableInteractionSource? = null,
    onTextLayout: (Density.(getResult: () -> TextLayoutResult?) -> Unit)? = null,
    handleColor: Color = Color.Unspecified,
    backgroundColor: Color = Color.Unspecified,
    contentAlignment: Alignment = Alignment.CenterStart,
    outputTransformation: OutputTransformation? = null,
    scrollState: ScrollState = rememberScrollState()
) {

    val density = LocalDensity.current
    val color = ColorSchemeLocal.localColorScheme().current.hintColor()
    // Example: with no overrideStyle, a black 14sp style becomes a 14sp style in the scheme's
    // hintColor(). This style serves the disabled text and, by default, the placeholder.
    val initialStyle = overrideStyle ?: style.copy(color = color)
    // Using the line height, converted to dp, as a minimum keeps the box one line tall even when
    // the field is empty; an unspecified line height adds no constraint.
    val lineHeightModifier = if (style.lineHeight.isSpecified) {
        with(density) { style.lineHeight.toDp() }.let {
            Modifier.heightIn(min = it)
        }
    } else Modifier

    val defaultSelectionColors = LocalTextSelectionColors.current
    // Unspecified colors fall back to the selection colors already provided above this call, so a
    // caller can override one color and keep the other.
    val handle = if(handleColor.isSpecified) {
        handleColor
    } else {
        defaultSelectionColors.handleColor
    }
    val background = if(backgroundColor.isSpecified) {
        backgroundColor
    } else {
        defaultSelectionColors.backgroundColor
    }
    // displayStyle only affects the placeholder; typed text still uses style or initialStyle.
    val decoratorDisplayStyle = displayStyle ?: initialStyle

    val decorator = object : TextFieldDecorator {
        @Composable
        override fun Decoration(innerTextField: @Composable (() -> Unit)) {
            // Both children share one Box, so the placeholder overlaps the text position and is
            // aligned by contentAlignment; it is emitted first, so the inner field draws on top of
            // it.
            Box(modifier = lineHeightModifier, contentAlignment = contentAlignment) {
                // Placeholder is shown only while the field is empty
                if (state.text.isEmpty() && !placeholder.isNullOrEmpty()) {
                    Label(text = placeholder, style = decoratorDisplayStyle)
                }
                innerTextField()
            }
        }
    }

    // The cursor brush reuses the resolved handle color, so the cursor matches the selection
    // handles, whether custom or inherited.
    val content: @Composable (() -> Unit) = {
        BasicTextField(
            state = state,
            onTextLayout = onTextLayout,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            inputTransformation = inputTransformation,
            textStyle = if(enabled) {
                // Enabled fields render in the caller's style; disabled ones switch to
                // initialStyle, which is overrideStyle or the hint-colored copy.
                style
            } else {
                initialStyle
            },
            keyboardOptions = keyboardOptions,
            onKeyboardAction = onKeyboardAction,
            lineLimits = lineLimits,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(handle),
            outputTransformation = outputTransformation,
            decorator = decorator,
            scrollState = scrollState
        )
    }
    // When neither color was given, the ambient selection colors are left untouched; when only one
    // was given, the other is filled with the ambient value.
    if(handleColor.isSpecified || backgroundColor.isSpecified) {
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = handle,
                backgroundColor = background
            )
        ) {
            content()
        }
    } else {
        content()
    }
}
