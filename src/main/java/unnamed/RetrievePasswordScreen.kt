/*
 * Builds the retrieve-password screen: an email row with a send-code button, a verification code
 * row and a new password row inside a bordered card, an optional feedback line, and a reset button
 * fixed below the scrolling area. RetrievePasswordContent owns the three text field states and the
 * state from rememberRetrievePasswordState, reads the field texts on every recomposition, and
 * passes the derived flags and submit lambdas down to the row composables. Sending a code goes
 * through the email row's button, while the reset runs from the bottom button or from the keyboard
 * action on the code and password fields. RetrievePasswordScreen wraps it all with a title bar and
 * the window insets.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.autofill.contentType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.retrievePassCodeHint
import cyc.core.resources.retrievePassCodeLabel
import cyc.core.resources.retrievePassEmailHint
import cyc.core.resources.retrievePassEmailLabel
import cyc.core.resources.retrievePassNewPasswordHint
import cyc.core.resources.retrievePassNewPasswordLabel
import cyc.core.resources.retrievePassResendCountdown
import cyc.core.resources.retrievePassSendCode
import cyc.core.resources.retrievePassTitle
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.secureTextInput
import cyc.core.ui.component.textInput
import cyc.core.ui.util.clickable
import cyc.feature.settings.component.TitleBar
import org.jetbrains.compose.resources.stringResource

@Composable
fun ColumnScope.RetrievePasswordContent(scheme: ColorScheme) {
    // This state supplies the countdown, the sending and resetting flags, the feedback message and
    // the two checks, all read below on each recomposition.
    val logicState = rememberRetrievePasswordState()
    val scrollState = rememberScrollState()

    val e = Res.string
    val emailLabel = stringResource(e.retrievePassEmailLabel)
    val codeLabel = stringResource(e.retrievePassCodeLabel)
    val newPasswordLabel = stringResource(e.retrievePassNewPasswordLabel)
    val emailPlaceholder = stringResource(e.retrievePassEmailHint)
    val codePlaceholder = stringResource(e.retrievePassCodeHint)
    val newPasswordPlaceholder = stringResource(e.retrievePassNewPasswordHint)

    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val typography = Typography.styles

    // The label column is as wide as the widest of the three labels, so all rows line up.
    val labelWidthDp: Dp = remember(emailLabel, codeLabel, newPasswordLabel, typography.label(), density, textMeasurer) {
        // Each label is measured in pixels with the label style, the widest one wins, and it is
        // converted to dp. For example, widths of 120, 96 and 150 px at density 3 give 50 dp. The
        // remember keys make this rerun when a label string, the style or the density changes.
        listOf(emailLabel, codeLabel, newPasswordLabel)
            .maxOf { textMeasurer.measure(it, typography.label()).size.width }
            .let { with(density) { it.toDp() } }
    }

    val emailState = rememberTextFieldState()
    val codeState = rememberTextFieldState()
    val newPasswordState = rememberTextFieldState()

    // TextFieldState text is snapshot state, so each keystroke recomposes this function and
    // canSend and canReset below are recomputed from the current strings.
    val email = emailState.text.toString()
    val code = codeState.text.toString()
    val newPassword = newPasswordState.text.toString()

    val canSend = logicState.canSendCode(email)
    val canReset = logicState.canResetPassword(email, code, newPassword)
    val countdown = logicState.countdown
    val isSendingCode = logicState.isSending
    val isResetting = logicState.isResetting
    val feedback = logicState.message

    // These lambdas capture the strings from the current composition. They are rebuilt on each
    // recomposition, so a click or keyboard action always submits the latest field values.
    val sendCode = { logicState.sendCode(email) }
    val resetPassword = { logicState.resetPassword(email, code, newPassword) }

    // weight(1f) makes this scrolling column take only the height left after the bottom button
    // column, which keeps the button visible. It needs the ColumnScope receiver of this function.
    Column(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The padding comes before the border, so the 40 dp gap sits above the rounded outline and
        // not inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
                .border(1.dp, scheme.divider(), cornerShape(14.dp, 14.dp, 14.dp, 14.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            EmailInputRow(
                label = emailLabel,
                placeholder = emailPlaceholder,
                labelWidth = labelWidthDp,
                state = emailState,
                scheme = scheme,
                canSend = canSend,
                countdown = countdown,
                isSending = isSendingCode,
                onSend = sendCode,
            )
            // The 16 dp horizontal inset matches the rows' own horizontal padding, so the divider
            // lines up with the row content and not with the card edge.
            Divider(
                color = scheme.divider(),
                thickness = 1.dp,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            // The IME action on the code and password fields submits the reset.
            CodeInputRow(
                label = codeLabel,
                placeholder = codePlaceholder,
                labelWidth = labelWidthDp,
                state = codeState,
                scheme = scheme,
                onDone = KeyboardActionHandler { resetPassword() },
            )
            Divider(
                color = scheme.divider(),
                thickness = 1.dp,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            PasswordInputRow(
                label = newPasswordLabel,
                placeholder = newPasswordPlaceholder,
                labelWidth = labelWidthDp,
                state = newPasswordState,
                scheme = scheme,
                onDone = KeyboardActionHandler { resetPassword() },
            )
        }
        // Both null and an empty message hide the line, so no blank space is left under the card.
        if (!feedback.isNullOrEmpty()) {
            Text(
                text = feedback,
                style = typography.caption(),
                color = scheme.messageText(),
            )
        }
    }

    // This column sits outside the scroll container, and navigationBarsPadding keeps the button
    // above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The button is disabled whenever canReset is false, but the keyboard actions on the code
        // and password rows call resetPassword without checking canReset here.
        PrimaryButton(
            onClick = resetPassword,
            enabled = canReset,
            isLoading = isResetting,
            scheme = scheme,
        )
        // This adds to the 12 dp arrangement spacing, leaving 20 dp of space below the button.
        VerticalSpacer(8.dp)
    }
}

/**
 * Lays out the email label at the shared label width, the email field taking the remaining width,
 * and the send-code button on the right. It marks the field as an email address for autofill, and
 * no keyboard action handler is passed, so this row sets no custom action for its Next key.
 */
@Composable
private fun EmailInputRow(
    label: String,
    placeholder: String,
    labelWidth: Dp,
    state: TextFieldState,
    scheme: ColorScheme,
    canSend: Boolean,
    countdown: Int,
    isSending: Boolean,
    onSend: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(labelWidth),
            textAlign = TextAlign.End,
            color = scheme.labelText(),
            style = Typography.styles.label(),
        )
        textInput(
            state = state,
            placeholder = placeholder,
            modifier = Modifier
                .weight(1f)
                .contentType(ContentType.EmailAddress),
            textStyle = Typography.styles.body().copy(color = scheme.textPrimary()),
            placeholderStyle = Typography.styles.body().copy(color = scheme.textHint()),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            cursorColor = scheme.accent(),
        )
        SendCodeButton(
            countdown = countdown,
            sending = isSending,
            enabled = canSend,
            onClick = onSend,
            scheme = scheme,
        )
    }
}

/**
 * Shows the verification code field next to its aligned label. Autocorrect is off and the keyboard
 * type is ASCII. The Next key is configured, but the handler given by the caller calls
 * resetPassword and never invokes the default action, so pressing the key submits the reset.
 */
@Composable
private fun CodeInputRow(
    label: String,
    placeholder: String,
    labelWidth: Dp,
    state: TextFieldState,
    scheme: ColorScheme,
    onDone: KeyboardActionHandler? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(labelWidth),
            textAlign = TextAlign.End,
            color = scheme.labelText(),
            style = Typography.styles.label(),
        )
        textInput(
            state = state,
            placeholder = placeholder,
            modifier = Modifier.weight(1f),
            textStyle = Typography.styles.body().copy(color = scheme.textPrimary()),
            placeholderStyle = Typography.styles.body().copy(color = scheme.textHint()),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Next,
            ),
            onKeyboardAction = onDone,
            cursorColor = scheme.accent(),
        )
    }
}

/**
 * Shows the new password field through secureTextInput, tagged as a password for autofill, with
 * autocorrect off and a Done key. When onDone is given, it runs on that key. The parameter
 * defaults to null, so callers that leave it out add no custom action.
 */
@Composable
fun PasswordInputRow(
    label: String,
    placeholder: String,
    labelWidth: Dp,
    state: TextFieldState,
    scheme: ColorScheme,
    onDone: KeyboardActionHandler? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(labelWidth),
            textAlign = TextAlign.End,
            color = scheme.labelText(),
            style = Typography.styles.label(),
        )
        secureTextInput(
            state = state,
            placeholder = placeholder,
            modifier = Modifier
                .weight(1f)
                .contentType(ContentType.Password),
            textStyle = Typography.styles.body().copy(color = scheme.textPrimary()),
            placeholderStyle = Typography.styles.body().copy(color = scheme.textHint()),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            onKeyboardAction = onDone,
            cursorColor = scheme.accent(),
        )
    }
}

@Composable
private fun SendCodeButton(
    countdown: Int,
    sending: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
) {
    // The button can be clicked only when the caller allows it, no send is in progress and no
    // countdown is running. For example, countdown = 30 with enabled = true gives clickEnabled =
    // false and the hint color.
    val counting = countdown > 0
    val clickEnabled = enabled && !sending && !counting
    // The countdown is checked first, so a running countdown uses the hint color even when enabled
    // is true. The accent color shows only for an enabled button that is idle.
    val textColor = when {
        counting -> scheme.textHint()
        enabled -> scheme.accent()
        else -> scheme.textHint()
    }
    Box(
        modifier = Modifier
            .clickable(enabled = clickEnabled, onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // While sending, a small spinner in the current text color replaces the label, so the
        // button keeps its place in the row.
        when {
            sending -> CircularProgressIndicator(
                { 0f },
                true,
                modifier = Modifier.size(18.dp),
                color = textColor,
                strokeWidth = 2.dp,
            )
            else -> {
                // The countdown value is formatted into the resend string, so the label changes
                // each time the state updates countdown.
                val text = if (counting) {
                    stringResource(Res.string.retrievePassResendCountdown, countdown)
                } else {
                    stringResource(Res.string.retrievePassSendCode)
                }
                Text(
                    text = text,
                    style = Typography.styles.button(),
                    color = textColor,
                    modifier = Modifier.clickable(enabled = clickEnabled, onClick = onClick),
                )
            }
        }
    }
}

/**
 * Fills the window with the scheme background and places the title bar above the content.
 * statusBarsPadding keeps the content clear of the status bar, and imePadding shrinks the column
 * when the keyboard opens, so the weighted scroll area gives up height and the reset button stays
 * above the keyboard. The scheme defaults to the one provided by ColorSchemeLocal.
 */
@Composable
fun RetrievePasswordScreen(scheme: ColorScheme = ColorSchemeLocal.current) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(scheme.background())
            .statusBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBar(
            title = stringResource(Res.string.retrievePassTitle),
            scheme = scheme,
        )
        RetrievePasswordContent(scheme)
    }
}
