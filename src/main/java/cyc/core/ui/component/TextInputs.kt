/*
 * Forwards the forms' parameter names to the design system's TextInput, SecureTextInput and
 * BottomSheetPopup, renaming on the way: textStyle becomes style, placeholderTextStyle becomes
 * displayStyle, cursorColor becomes handleColor, and keyboardOptions becomes options. The default
 * text style is read from the local that CycTheme sets to AppTypography.body. In textInput,
 * placeholderTextStyle falls back to placeholderStyle, so either name works; when both are given,
 * placeholderStyle is ignored.
 */
package cyc.core.ui.component

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import cyc.core.ui.AppText

/** [TextInput] under the parameter names the forms use. */
@Composable
fun textInput(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    textStyle: TextStyle = AppText.localTextStyle().current,
    placeholderStyle: TextStyle? = null,
    placeholderTextStyle: TextStyle? = placeholderStyle,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: KeyboardActionHandler? = null,
    lineLimits: TextFieldLineLimits = TextFieldLineLimits.Default,
    cursorColor: Color = Color.Unspecified,
) = TextInput(
    state, modifier, placeholder = placeholder, style = textStyle, displayStyle = placeholderTextStyle,
    keyboardOptions = keyboardOptions, onKeyboardAction = onKeyboardAction, lineLimits = lineLimits, handleColor = cursorColor,
)

/** [SecureTextInput] under the parameter names the forms use. */
@Composable
fun secureTextInput(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    textStyle: TextStyle = AppText.localTextStyle().current,
    placeholderStyle: TextStyle? = null,
    obfuscationMode: TextObfuscationMode = TextObfuscationMode.RevealLastTyped,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: KeyboardActionHandler? = null,
    cursorColor: Color = Color.Unspecified,
) = SecureTextInput(
    state, modifier, placeholder = placeholder, textStyle = textStyle, placeholderStyle = placeholderStyle,
    obfuscationMode = obfuscationMode, options = keyboardOptions, onKeyboardAction = onKeyboardAction, cursorColor = cursorColor,
)

@Composable
fun SecureTextInputImpl(
    state: TextFieldState,
    modifier: Modifier = Modifier,
    hint: String? = null,
    textStyle: TextStyle = AppText.localTextStyle().current,
    placeholderStyle: TextStyle? = null,
    highlightColor: Color = Color.Unspecified,
    textObfuscationMode: TextObfuscationMode = TextObfuscationMode.RevealLastTyped,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onKeyboardAction: KeyboardActionHandler? = null,
) = secureTextInput(state, modifier, hint, textStyle, placeholderStyle, textObfuscationMode, keyboardOptions, onKeyboardAction, highlightColor)

/** [BottomSheetPopup] under the parameter names the download screen uses. */
@Composable
fun bottomSheetPopup(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dismissOnBack: Boolean = true,
    content: @Composable androidx.compose.foundation.layout.ColumnScope.(androidx.compose.animation.core.Transition<Boolean>, androidx.compose.ui.focus.FocusRequester?) -> Unit,
) = BottomSheetPopup(visible, onDismissRequest, modifier, dismissOnBack, content = content)
