package cyc.core.ui.component

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified

import cyc.core.ui.AppText
import cyc.core.ui.ColorSchemeLocal

/**
 * Secure text input for the Cyc framework.
 *
 * Wraps [BasicSecureTextField]:
 *   - **Semantic color**: Default text color ← [ColorSchemeLocal] text color.
 *   - **Minimum height**: the line height of [textStyle] when it is specified.
 *   - **Placeholder**: Rendered via [SecureTextInputDecorator] while the field is empty.
 *
 * Use [maskCharacter] to replace the default dot with another character (e.g. `'*'`).
 *
 * @param state             [TextFieldState] holding the field value. Required.
 * @param modifier          Layout modifier.
 * @param enabled           Whether the field is interactive.  Default: true.
 * @param readOnly          Whether the field is read-only.  Default: false.
 * @param placeholder       Hint text shown when the field is empty.
 * @param textStyle         Base [TextStyle] for the input. Default: the current value of
 *                          [AppText.localTextStyle].
 * @param styleOverride     Full style override (skips the scheme text color when non-null).
 * @param placeholderStyle  Style for the placeholder text. Default: the resolved style.
 * @param transformation    Input transformation for user edits.
 * @param obfuscationMode   How to mask typed characters. Default: [TextObfuscationMode.RevealLastTyped].
 * @param options           Keyboard options. Default: [KeyboardOptions.Default].
 * @param onKeyboardAction  Keyboard action handler (done, next, etc.).
 * @param interactionSource [MutableInteractionSource] for focus/press observation.
 * @param onTextLayout      Callback receiving the text layout result.
 * @param cursorColor       Cursor / selection-handle color. Default: from
 *                          [LocalTextSelectionColors].
 * @param selectionBackgroundColor Selection highlight color. Default: from
 *                          [LocalTextSelectionColors].
 * @param contentAlignment  Alignment of the field content within its bounds.
 *                          Default: [Alignment.CenterStart].
 * @param scrollState       Scroll state for the field's internal text scroll.
 * @param maskCharacter     The character used to mask each secret character.
 *                          Default: `'•'`.
 */
@Composable
fun SecureTextInput(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholder: String? = null,
    textStyle: TextStyle = AppText.localTextStyle().current,
    styleOverride: TextStyle? = null,
    placeholderStyle: TextStyle? = null,
    transformation: InputTransformation? = null,
    obfuscationMode: TextObfuscationMode = TextObfuscationMode.RevealLastTyped,
    options: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: KeyboardActionHandler? = null,
    interactionSource: MutableInteractionSource? = null,
    onTextLayout: (Density.(getResult: () -> TextLayoutResult?) -> Unit)? = null,
    cursorColor: Color = Color.Unspecified,
    selectionBackgroundColor: Color = Color.Unspecified,
    contentAlignment: Alignment = Alignment.CenterStart,
    scrollState: ScrollState = rememberScrollState(),
    maskCharacter: Char = '•',
) {
    // Density converts the sp line height below into dp, so the minimum height follows the user's
    // font scale.
    val density = LocalDensity.current
    // The scheme color is applied only when styleOverride is null.
    val colorScheme = ColorSchemeLocal.current
    // A non-null styleOverride replaces the whole style, including the scheme text color.
    // Otherwise the scheme text color is laid over textStyle.
    val resolved = styleOverride ?: textStyle.copy(color = colorScheme.textColor)
    // Without its own style, the placeholder matches the resolved field style, including the
    // scheme color.
    val resolvedPlaceholder = placeholderStyle ?: resolved
    // The minimum height comes from textStyle even when styleOverride is set. At font scale 1, a
    // 20.sp line height gives a 20.dp minimum. An unspecified line height leaves the height
    // unconstrained.
    val minHeightDp = if (textStyle.lineHeight.isSpecified) {
        with(density) { textStyle.lineHeight.toDp() }
    } else Dp.Unspecified

    // Cursor and selection color override.
    val effectiveCursorColor = if (cursorColor != Color.Unspecified) {
        cursorColor
    } else {
        // With no cursor color given, the ambient handle color is kept, so the cursor brush
        // matches the selection handles.
        LocalTextSelectionColors.current.handleColor
    }
    val effectiveSelectionBg = if (selectionBackgroundColor != Color.Unspecified) {
        selectionBackgroundColor
    } else {
        // With no selection color given, the ambient highlight is kept, so the provider below
        // passes it on unchanged.
        LocalTextSelectionColors.current.backgroundColor
    }

    // Enabled and disabled fields both use the resolved style.
    val secureTextStyle = resolved

    // The actual field content.
    val secureField: @Composable () -> Unit = {
        BasicSecureTextField(
            state = state,
            modifier = modifier,
            enabled = enabled,
            readOnly = readOnly,
            inputTransformation = transformation,
            textStyle = secureTextStyle,
            keyboardOptions = options,
            onKeyboardAction = onKeyboardAction,
            onTextLayout = onTextLayout,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(effectiveCursorColor),
            decorator = SecureTextInputDecorator(
                minHeight = minHeightDp,
                contentAlignment = contentAlignment,
                state = state,
                placeholder = placeholder,
                placeholderStyle = resolvedPlaceholder,
            ),
            textObfuscationMode = obfuscationMode,
            textObfuscationCharacter = maskCharacter,
            scrollState = scrollState,
        )
    }

    // Wrap in CompositionLocalProvider for selection color overrides when non-default.
    if (cursorColor != Color.Unspecified || selectionBackgroundColor != Color.Unspecified) {
        // Either override alone is enough to provide new colors. The other slot carries the
        // ambient value, so only the overridden color changes for the handles or highlight.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = effectiveCursorColor,
                backgroundColor = effectiveSelectionBg,
            ),
            content = { secureField() },
        )
    } else {
        // Without overrides, the ambient selection colors reach the field untouched and no
        // provider is added.
        secureField()
    }
}
