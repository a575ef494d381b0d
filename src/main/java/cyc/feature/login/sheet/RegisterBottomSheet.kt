/*
 * Shows a modal bottom sheet with a registration form: account, email, verification code and
 * password fields, a send-code button, a submit button, an error line and agreement text. The
 * sheet does no network work itself. The caller supplies progress flags, the resend countdown and
 * the error text, and receives the typed values through two callbacks. `RegisterBottomSheet` wraps
 * `Content` in the styled sheet, and `Content` keeps the field states locally and reads them on
 * each recomposition to decide what is enabled. `SendCodeButton` and `TitleBar` are stateless
 * pieces that only render their inputs and forward clicks.
 */
package cyc.feature.login.sheet

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.autofill.contentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.composables.core.ModalBottomSheetState
import cyc.core.resources.Res
import cyc.core.resources.account_label
import cyc.core.resources.account_placeholder
import cyc.core.resources.close
import cyc.core.resources.email_label
import cyc.core.resources.email_placeholder
import cyc.core.resources.password_label
import cyc.core.resources.password_placeholder
import cyc.core.resources.register
import cyc.core.resources.register_agreement_link
import cyc.core.resources.register_agreement_prefix
import cyc.core.resources.register_title
import cyc.core.resources.send_code
import cyc.core.resources.send_code_countdown
import cyc.core.resources.title_end
import cyc.core.resources.verify_code_label
import cyc.core.resources.verify_code_placeholder
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.secureTextInput
import cyc.core.ui.component.textInput
import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint
import org.jetbrains.compose.resources.stringResource
import unnamed.AppIcons
import unnamed.AppShapes
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.Button
import unnamed.CircularProgressIndicator
import unnamed.ColorSchemeLocal
import unnamed.Divider
import unnamed.Eye
import unnamed.EyeClosed
import unnamed.HazeStateLocal
import unnamed.Icon
import unnamed.ModalSheet
import unnamed.Spacer
import unnamed.WeightSpacer
import unnamed.XMark
import unnamed.buttonColors
import unnamed.hazeBackground
import unnamed.insetPadding

/**
 * Entry point the login feature shows. Every flag and callback is passed straight through to
 * `Content`, so the caller owns all request state. `scheme` defaults to the current
 * `ColorSchemeLocal` value, and the same instance colours both the blurred background and the
 * form.
 */
@Composable
internal fun RegisterBottomSheet(
    state: ModalBottomSheetState,
    isRegistering: Boolean,
    isSendingCode: Boolean,
    countdownSeconds: Int,
    error: String?,
    onNotifyVerifyCode: (String) -> Unit,
    onSubmitRegister: (String, String, String, String) -> Unit,
    onDismiss: () -> Unit,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // Modifier order matters here: insets and navigation-bar padding are applied first, then the
    // shape clip, then the haze background. This makes the blur fill only the rounded, inset area.
    // The tint and the fallback background both use `scheme.surface`.
    ModalSheet(
        state = state,
        modifier = Modifier
            .insetPadding(horizontal = 24.dp, bottom = 12.dp)
            .navigationBarsPadding()
            .clip(AppShapes.extraLarge)
            .hazeBackground(
                state = HazeStateLocal.current,
                tints = listOf(HazeTint(scheme.surface)),
                backgroundColor = scheme.surface,
                blurRadius = 70.dp,
                inputScale = HazeInputScale.None,
            ),
        content = {
            Content(
                isRegistering = isRegistering,
                isSendingCode = isSendingCode,
                countdownSeconds = countdownSeconds,
                error = error,
                onNotifyVerifyCode = onNotifyVerifyCode,
                onSubmitRegister = onSubmitRegister,
                onDismiss = onDismiss,
                scheme = scheme,
            )
        },
    )
}

/**
 * Holds the four field states and the password-visibility flag, and builds the form from them. The
 * field text is read during composition (for `hasInput` and `canSubmit`), so typing recomposes
 * this function and the enabled states of both buttons update as the user types. Values leave only
 * through `onNotifyVerifyCode` (email text) and `onSubmitRegister`.
 */
@Composable
internal fun Content(
    isRegistering: Boolean,
    isSendingCode: Boolean,
    countdownSeconds: Int,
    error: String?,
    onNotifyVerifyCode: (String) -> Unit,
    onSubmitRegister: (String, String, String, String) -> Unit,
    onDismiss: () -> Unit,
    scheme: ColorScheme,
) {
    // Each field owns a separate state. The submit callback reads all four at click time rather
    // than keeping copies, so what it sends is always what is currently shown.
    val accountState = rememberTextFieldState()
    val passwordState = rememberTextFieldState()
    val emailState = rememberTextFieldState()
    val verifyCodeState = rememberTextFieldState()
    // Kept with `rememberSaveable`, so the show/hide choice survives state restoration; it starts
    // as hidden.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }
    // Attached only to the account field below. The effect at the next step uses it to put the
    // cursor there when the sheet content first enters composition.
    val focusRequester = remember { FocusRequester() }

    // Keyed on `Unit`, so this runs once when `Content` enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .insetPadding(horizontal = 22.dp, top = 12.dp, bottom = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TitleBar
        TitleBar(onDismiss = onDismiss, scheme = scheme)
        // Each form row uses the same layout: a secondary-colour label, then the input taking the
        // remaining width through `weight(1f)`. Rows are separated by inset dividers inside one
        // outlined container.
        Spacer(22.dp)

        // Input fields
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, scheme.outline, AppShapes.large),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AppText(
                    text = stringResource(Res.string.account_label),
                    color = scheme.textSecondary,
                    style = AppTextStyles.body2,
                )
                // Autofill is told this is a new username, and the IME shows an email-style
                // keyboard with a Next action, which moves focus on to the email field.
                textInput(
                    state = accountState,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester)
                        .contentType(ContentType.NewUsername),
                    placeholder = stringResource(Res.string.account_placeholder),
                    textStyle = AppTextStyles.body1.copy(color = scheme.textPrimary),
                    placeholderStyle = AppTextStyles.body1.copy(color = scheme.placeholder),
                    cursorColor = scheme.primary,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    lineLimits = TextFieldLineLimits.SingleLine,
                )
            }
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = scheme.outline,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AppText(
                    text = stringResource(Res.string.email_label),
                    color = scheme.textSecondary,
                    style = AppTextStyles.body2,
                )
                // The email field's text is also read by the send-code button in the same row to
                // decide whether it can be pressed.
                textInput(
                    state = emailState,
                    modifier = Modifier
                        .weight(1f)
                        .contentType(ContentType.EmailAddress),
                    placeholder = stringResource(Res.string.email_placeholder),
                    textStyle = AppTextStyles.body1.copy(color = scheme.textPrimary),
                    placeholderStyle = AppTextStyles.body1.copy(color = scheme.placeholder),
                    cursorColor = scheme.primary,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    lineLimits = TextFieldLineLimits.SingleLine,
                )
                // `hasInput` is recomputed from the live email text. With an empty field the
                // button stays disabled whatever the countdown is. The click sends the email text
                // exactly as typed, with no trimming.
                SendCodeButton(
                    isSending = isSendingCode,
                    countdownSeconds = countdownSeconds,
                    hasInput = emailState.text.isNotEmpty(),
                    onClick = { onNotifyVerifyCode(emailState.text.toString()) },
                    scheme = scheme,
                )
            }
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = scheme.outline,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AppText(
                    text = stringResource(Res.string.verify_code_label),
                    color = scheme.textSecondary,
                    style = AppTextStyles.body2,
                )
                // Number keyboard for the code. Nothing here limits the length or checks the
                // characters, so any text the keyboard allows reaches the submit callback.
                textInput(
                    state = verifyCodeState,
                    modifier = Modifier.weight(1f),
                    placeholder = stringResource(Res.string.verify_code_placeholder),
                    textStyle = AppTextStyles.body1.copy(color = scheme.textPrimary),
                    placeholderStyle = AppTextStyles.body1.copy(color = scheme.placeholder),
                    cursorColor = scheme.primary,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    lineLimits = TextFieldLineLimits.SingleLine,
                )
            }
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = scheme.outline,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                AppText(
                    text = stringResource(Res.string.password_label),
                    color = scheme.textSecondary,
                    style = AppTextStyles.body2,
                )
                // This field has no `imeAction`. Its keyboard action instead goes through the
                // handler below, which submits only when no registration is in progress and all
                // four fields are non-empty. The default-action lambda given to the handler is
                // ignored, so the IME's own default behaviour is not run.
                secureTextInput(
                    state = passwordState,
                    obfuscationMode = if (passwordVisible) {
                        TextObfuscationMode.Visible
                    } else {
                        // While hidden, each newly typed character is shown briefly before being
                        // masked. `Visible` shows the whole password as plain text.
                        TextObfuscationMode.RevealLastTyped
                    },
                    modifier = Modifier
                        .weight(1f)
                        .contentType(ContentType.NewPassword),
                    placeholder = stringResource(Res.string.password_placeholder),
                    textStyle = AppTextStyles.body1.copy(color = scheme.textPrimary),
                    placeholderStyle = AppTextStyles.body1.copy(color = scheme.placeholder),
                    cursorColor = scheme.primary,
                    keyboardOptions = KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Password,
                    ),
                    onKeyboardAction = KeyboardActionHandler { _ ->
                        if (!isRegistering &&
                            accountState.text.isNotEmpty() &&
                            passwordState.text.isNotEmpty() &&
                            emailState.text.isNotEmpty() &&
                            verifyCodeState.text.isNotEmpty()
                        ) {
                            // The argument order is account, password, email, code, which differs
                            // from the on-screen order (account, email, code, password). Callers
                            // must unpack the four strings in this order.
                            onSubmitRegister(
                                accountState.text.toString(),
                                passwordState.text.toString(),
                                emailState.text.toString(),
                                verifyCodeState.text.toString(),
                            )
                        }
                    },
                )
                // Toggles password visibility
                Icon(
                    imageVector = if (passwordVisible) {
                        // The open-eye icon means the password is currently shown; the closed eye
                        // means it is masked. Tapping either one flips `passwordVisible`, and no
                        // ripple is drawn because both interaction source and indication are null.
                        AppIcons.Size13.Eye
                    } else {
                        AppIcons.Size13.EyeClosed
                    },
                    tint = scheme.foreground,
                    modifier = Modifier
                        .size(13.dp)
                        .clickable(interactionSource = null, indication = null) { passwordVisible = !passwordVisible },
                )
            }
        }

        // `canSubmit` uses the same rule as the password keyboard action. For example, with
        // `isRegistering` false but the code field empty, it is false and the button is disabled.
        Spacer(16.dp)

        // Register button
        val canSubmit =
            !isRegistering &&
                accountState.text.isNotEmpty() &&
                passwordState.text.isNotEmpty() &&
                emailState.text.isNotEmpty() &&
                verifyCodeState.text.isNotEmpty()

        // Enablement comes from `canSubmit`. The click handler also checks `isRegistering` again,
        // so a click that arrives just as a request starts does not call the callback a second
        // time.
        Button(
            onClick = {
                if (!isRegistering) {
                    onSubmitRegister(
                        accountState.text.toString(),
                        passwordState.text.toString(),
                        emailState.text.toString(),
                        verifyCodeState.text.toString(),
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = canSubmit,
            shape = AppShapes.large,
            colors = buttonColors(
                containerColor = scheme.primaryContainer,
                contentColor = scheme.primary,
                disabledContainerColor = scheme.disabledContainer,
                disabledContentColor = scheme.textTertiary,
            ),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 14.dp),
        ) {
            // While registering, a 24dp indeterminate spinner in the primary colour replaces the
            // label. The button stays disabled during this time because `canSubmit` is false.
            if (isRegistering) {
                CircularProgressIndicator(
                    progress = { 0f },
                    indeterminate = true,
                    modifier = Modifier.size(24.dp),
                    color = scheme.primary,
                )
            } else {
                AppText(
                    text = stringResource(Res.string.register),
                    color = scheme.primary,
                    style = AppTextStyles.button1,
                )
            }
        }

        // Error message
        if (!error.isNullOrEmpty()) {
            // Both the spacer and the message appear only for a non-null, non-empty `error`. A
            // null or empty string leaves no gap under the button.
            Spacer(10.dp)
            AppText(
                text = error,
                color = scheme.error,
                style = AppTextStyles.caption1,
            )
        }
        Spacer(14.dp)
        // The prefix and link strings are joined into one text with separate colours. Only the
        // colour differs between the two parts.
        AppText(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = scheme.textSecondary)) { append(stringResource(Res.string.register_agreement_prefix)) }
                withStyle(SpanStyle(color = scheme.link)) { append(stringResource(Res.string.register_agreement_link)) }
            },
            style = AppTextStyles.caption2,
        )
    }
}

/**
 * Renders the sheet header: a two-colour title on the left and a close control pushed to the right
 * edge.
 */
@Composable
private fun TitleBar(
    onDismiss: () -> Unit,
    scheme: ColorScheme,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `register_title` is drawn in the primary colour and `title_end` right after it in the
        // foreground colour, both in the headline style.
        AppText(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = scheme.primary)) { append(stringResource(Res.string.register_title)) }
                withStyle(SpanStyle(color = scheme.foreground)) { append(stringResource(Res.string.title_end)) }
            },
            style = AppTextStyles.headline,
        )
        // Takes up the free width so the close row sits at the far end.
        WeightSpacer()
        // The whole "close" text plus icon row is one tap target with no ripple. It only calls
        // `onDismiss`; hiding the sheet is left to the caller.
        Row(
            modifier = Modifier.clickable(interactionSource = null, indication = null) { onDismiss() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            AppText(
                text = stringResource(Res.string.close),
                color = scheme.textTertiary,
                style = AppTextStyles.footnote,
            )
            Icon(
                imageVector = AppIcons.Size14.XMark,
                tint = scheme.textTertiary,
                modifier = Modifier.size(14.dp),
            )
        }
    }
}

/**
 * Renders the small send-code button from three inputs, with no state of its own. Only the
 * parent's `onClick` starts a send, and the countdown value is expected to drop back to zero or
 * below before another send is allowed.
 */
@Composable
internal fun SendCodeButton(
    isSending: Boolean,
    countdownSeconds: Int,
    hasInput: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
) {
    Box(contentAlignment = Alignment.Center) {
        // Enabled only when the email is non-empty, no send is in progress and `countdownSeconds
        // <= 0`. For example, with email typed and `countdownSeconds = 45` it is disabled; at 0 it
        // is enabled; negative values are treated like 0.
        Button(
            onClick = onClick,
            enabled = hasInput && !isSending && countdownSeconds <= 0,
            shape = AppShapes.small,
            colors = buttonColors(
                containerColor = scheme.primaryContainer,
                contentColor = scheme.primary,
                disabledContainerColor = scheme.disabledContainer,
                disabledContentColor = scheme.placeholder,
            ),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
        ) {
            // While sending, a 16dp spinner replaces the text. This check comes before the
            // countdown check, so the spinner shows even if a countdown value is also positive.
            if (isSending) {
                CircularProgressIndicator(
                    progress = { 0f },
                    indeterminate = true,
                    modifier = Modifier.size(16.dp),
                    color = scheme.primary,
                )
            } else {
                // A positive count is passed into the `send_code_countdown` string as its format
                // argument, e.g. 45 yields that string filled with 45. At zero or below, the plain
                // `send_code` label is shown.
                AppText(
                    text = if (countdownSeconds > 0) {
                        stringResource(Res.string.send_code_countdown, countdownSeconds)
                    } else {
                        stringResource(Res.string.send_code)
                    },
                    style = AppTextStyles.caption1,
                )
            }
        }
    }
}
