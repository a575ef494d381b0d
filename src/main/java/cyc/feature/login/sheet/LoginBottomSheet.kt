/*
 * Builds a login bottom sheet in Compose. LoginBottomSheet hosts Content inside a ModalSheet with
 * a rounded, blurred background, and Content stacks TitleBar, the two credential fields and
 * LoginButton. The typed text lives in TextFieldState objects owned by Content and leaves the
 * sheet only through onSubmit. Loading and error display follow the isLoggingIn and errorMessage
 * parameters, so the caller owns the request state and recomposes the sheet with new values.
 * Colors come from the passed ColorScheme, which defaults to ColorSchemeLocal.current.
 */
package cyc.feature.login.sheet

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.composables.core.ModalBottomSheetState

import cyc.core.resources.Res
import cyc.core.resources.close_label
import cyc.core.resources.footer_end
import cyc.core.resources.footer_start
import cyc.core.resources.forgot_password
import cyc.core.resources.login_button
import cyc.core.resources.password_hint
import cyc.core.resources.password_label
import cyc.core.resources.title_end
import cyc.core.resources.title_start
import cyc.core.resources.username_hint
import cyc.core.resources.username_label
import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalContentColor
import cyc.core.ui.component.secureTextInput
import cyc.core.ui.component.textInput
import cyc.core.ui.util.pressable

import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint

import org.jetbrains.compose.resources.stringResource

import unnamed.Button
import unnamed.CircularProgressIndicatorImpl
import unnamed.ColorSchemeLocal
import unnamed.Divider
import unnamed.FillSpacer
import unnamed.Icon
import unnamed.Icons
import unnamed.LocalHazeState
import unnamed.ModalSheet
import unnamed.Spacer
import unnamed.SurfaceColors
import unnamed.Text
import unnamed.Typography
import unnamed.VerticalDivider
import unnamed.close
import unnamed.cornerShape
import unnamed.edgePadding
import unnamed.eye
import unnamed.eyeClosed
import unnamed.hazeBackground

/**
 * Full-width submit button. While isLoading is true it shows a 24dp progress indicator in place of
 * the label. Its colors are bundled into a SurfaceColors value that the Button uses for both
 * enabled and disabled states.
 */
@Composable
fun LoginButton(
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
) {
    val disabledContainerColor = scheme.disabledContainer()
    val disabledContentColor = scheme.textTertiary()
    val containerColor = scheme.buttonContainer()
    val contentColor = scheme.primary()

    // An unspecified content color falls back to the one matching the container
    val resolvedContentColor =
        if (contentColor != Color.Unspecified) {
            contentColor
        } else {
            // The fallback compares against the ambient scheme, not the scheme parameter, so the
            // two can differ when a caller passes a custom scheme. For example, a container equal
            // to the ambient primary() resolves to onPrimary(), and an unmatched container takes
            // LocalContentColor.
            val currentScheme = ColorSchemeLocal.current
            when (containerColor) {
                currentScheme.primary() -> currentScheme.onPrimary()
                currentScheme.background() -> currentScheme.onSurface()
                currentScheme.surfaceVariant() -> currentScheme.onSurface()
                currentScheme.surfaceContainer() -> currentScheme.onSurface()
                currentScheme.surfaceElevated() -> currentScheme.onSurface()
                else -> LocalContentColor.current
            }
        }

    // Keyed on all four colors, so a new SurfaceColors is built only when one of them changes, not
    // on every recomposition.
    val colors =
        remember(
            containerColor,
            resolvedContentColor,
            disabledContainerColor,
            disabledContentColor,
        ) {
            SurfaceColors(
                containerColor = containerColor,
                contentColor = resolvedContentColor,
                disabledContainerColor = disabledContainerColor,
                disabledContentColor = disabledContentColor,
            )
        }

    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        enabled = enabled,
        shape = cornerShape(14.dp, 14.dp, 14.dp, 14.dp),
        colors = colors,
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 14.dp),
    ) {
        // isLoading only swaps the content. Whether the button can be pressed is still decided by
        // enabled alone.
        if (isLoading) {
            // The progress lambda always returns zeroProgress(), which is 0f, so the indicator is
            // never given a growing fraction.
            CircularProgressIndicatorImpl(
                progress = { zeroProgress() },
                true,
                modifier = Modifier.size(24.dp),
                color = scheme.primary(),
            )
        } else {
            // The label color is scheme.primary() directly, not resolvedContentColor, so it does
            // not follow the enabled or disabled colors.
            Text(
                text = stringResource(Res.string.login_button),
                color = scheme.primary(),
                style = Typography.button(),
            )
        }
    }
}

/**
 * The sheet's body: title bar, bordered username and password fields, submit button, optional
 * error text and footer. `onSubmit` receives the current username and password from either the
 * button or the password field's keyboard action.
 */
@Composable
fun Content(
    isLoggingIn: Boolean,
    errorMessage: String?,
    onSubmit: (username: String, password: String) -> Unit,
    onClose: () -> Unit,
    onForgot: () -> Unit,
    onRegister: () -> Unit,
    scheme: ColorScheme,
) {
    Column(
        modifier =
        Modifier
            .fillMaxWidth()
            .edgePadding(horizontal = 22.dp, top = 12.dp, bottom = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // rememberTextFieldState is saveable, so the typed username and password survive
        // configuration changes. The same holds for the visibility flag below.
        val usernameState = rememberTextFieldState()
        val passwordState = rememberTextFieldState()
        var isPasswordVisible by rememberSaveable { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        // With a Unit key, the effect runs once when Content enters composition. By then the
        // focusRequester is attached to the username field through its modifier, so that field
        // gets initial focus.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }

        TitleBar(onClose, scheme)
        Spacer(22.dp)

        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = scheme.outline(),
                    shape = cornerShape(14.dp, 14.dp, 14.dp, 14.dp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.username_label),
                    color = scheme.textSecondary(),
                    style = Typography.label(),
                )

                // ImeAction.Next moves focus on to the password field rather than submitting.
                // Submission from the keyboard happens only on the password field.
                textInput(
                    state = usernameState,
                    modifier =
                    Modifier
                        .weight(1f)
                        .focusRequester(focusRequester)
                        .contentType(ContentType.Username),
                    placeholder = stringResource(Res.string.username_hint),
                    textStyle =
                    Typography.input().copy(
                        color = scheme.textPrimary(),
                    ),
                    placeholderStyle =
                    Typography.input().copy(
                        color = scheme.placeholder(),
                    ),
                    keyboardOptions =
                    KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Companion.Email,
                        imeAction = ImeAction.Companion.Next,
                    ),
                    lineLimits = TextFieldLineLimits.SingleLine,
                    cursorColor = scheme.primary(),
                )
            }

            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = scheme.outline(),
            )

            Row(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.password_label),
                    color = scheme.textSecondary(),
                    style = Typography.label(),
                )

                secureTextInput(
                    state = passwordState,
                    modifier = Modifier
                        .weight(1f)
                        .contentType(ContentType.Password),
                    placeholder = stringResource(Res.string.password_hint),
                    textStyle = Typography.input().copy(color = scheme.textPrimary()),
                    placeholderStyle = Typography.input().copy(color = scheme.placeholder()),
                    obfuscationMode =
                        if (isPasswordVisible) {
                            TextObfuscationMode.Companion.Visible
                        } else {
                            TextObfuscationMode.Companion.RevealLastTyped
                        },
                    keyboardOptions =
                    KeyboardOptions(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.Companion.Password,
                    ),
                    onKeyboardAction =
                        remember(onSubmit, usernameState, passwordState) {
                            KeyboardActionHandler {
                                // Mirrors LoginButton's enabled rule. For example, username "a"
                                // with an empty password makes the keyboard action do nothing,
                                // just as the button stays disabled.
                                if (usernameState.text.isNotEmpty() && passwordState.text.isNotEmpty()) {
                                    onSubmit(
                                        usernameState.text.toString(),
                                        passwordState.text.toString(),
                                    )
                                }
                            }
                        },
                    cursorColor = scheme.primary(),
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector =
                            if (isPasswordVisible) Icons.regular().eye else Icons.regular().eyeClosed,
                        modifier =
                        Modifier
                            .size(13.dp)
                            .clickable(
                                interactionSource = null,
                                indication = null,
                                onClick = { isPasswordVisible = !isPasswordVisible },
                            ),
                        tint = scheme.onSurface(),
                    )

                    VerticalDivider(
                        modifier = Modifier.height(10.dp),
                        color = scheme.outline(),
                    )

                    Text(
                        text = stringResource(Res.string.forgot_password),
                        modifier = Modifier.pressable(onClick = onForgot),
                        color = scheme.primary(),
                        style = Typography.link(),
                    )
                }
            }
        }

        Spacer(16.dp)

        // onClick does not recheck the fields; it relies on enabled being false while either field
        // is empty. isLoggingIn does not disable the button here.
        LoginButton(
            enabled = usernameState.text.isNotEmpty() && passwordState.text.isNotEmpty(),
            isLoading = isLoggingIn,
            onClick = { onSubmit(usernameState.text.toString(), passwordState.text.toString()) },
            scheme = scheme
        )

        // Shown as an error caption only for a non-null, non-empty errorMessage; null and "" leave no gap
        // below the button.
        if (!errorMessage.isNullOrEmpty()) {
            Spacer(10.dp)
            Text(
                text = errorMessage,
                color = scheme.error(),
                style = Typography.caption(),
            )
        }

        Spacer(14.dp)

        // The footer is built as one annotated string in two colors. It is a single pressable
        // target that calls onRegister.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = scheme.textSecondary())) {
                    append(stringResource(Res.string.footer_start))
                }
                withStyle(SpanStyle(color = scheme.highlight())) {
                    append(stringResource(Res.string.footer_end))
                }
            },
            modifier = Modifier.pressable(onClick = onRegister),
            style = Typography.footnote(),
        )
    }
}

/**
 * Public entry point. It wraps Content in a ModalSheet driven by the caller's
 * ModalBottomSheetState and forwards every parameter unchanged.
 */
@Composable
fun LoginBottomSheet(
    state: ModalBottomSheetState,
    isLoggingIn: Boolean,
    errorMessage: String?,
    onSubmit: (username: String, password: String) -> Unit,
    onClose: () -> Unit,
    onForgot: () -> Unit,
    onRegister: () -> Unit,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // The sheet blurs whatever the ambient haze state records, so the background effect depends on
    // the HazeState provided above this composable.
    val hazeState = LocalHazeState.current

    ModalSheet(
        state = state,
        modifier =
        Modifier
            .edgePadding(horizontal = 24.dp, bottom = 12.dp)
            .navigationBarsPadding()
            .clip(cornerShape(30.dp, 30.dp, 30.dp, 30.dp))
            .hazeBackground(
                state = hazeState,
                tints =
                    listOf(
                        HazeTint(scheme.surface()),
                    ),
                backgroundColor = scheme.surface(),
                blurRadius = 70.dp,
                inputScale = HazeInputScale.None,
            ),
    ) {
        Content(
            isLoggingIn = isLoggingIn,
            errorMessage = errorMessage,
            onSubmit = onSubmit,
            onClose = onClose,
            onForgot = onForgot,
            onRegister = onRegister,
            scheme = scheme,
        )
    }
}

/**
 * Header row with the two-tone title on the left and a close control pushed to the right edge by
 * FillSpacer.
 */
@Composable
private fun TitleBar(onClose: () -> Unit, scheme: ColorScheme) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = scheme.primary())) {
                    append(stringResource(Res.string.title_start))
                }
                withStyle(SpanStyle(color = scheme.onSurface())) {
                    append(stringResource(Res.string.title_end))
                }
            },
            style = Typography.title(),
        )

        FillSpacer()

        // The whole label-and-icon row is the click target for onClose, and it shows no indication
        // on press.
        Row(
            modifier =
            Modifier.clickable(interactionSource = null, indication = null, onClick = onClose),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.close_label),
                color = scheme.textTertiary(),
                style = Typography.action(),
            )

            Icon(
                imageVector = Icons.navigation().close,
                modifier = Modifier.size(14.dp),
                tint = scheme.textTertiary(),
            )
        }
    }
}

/**
 * Constant 0f, used as LoginButton's progress value.
 */
fun zeroProgress(): Float = 0f
