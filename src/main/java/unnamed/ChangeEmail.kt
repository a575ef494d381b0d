/*
 * Builds a Compose screen for changing the account email: a title bar, then a scrollable bordered
 * card holding an email row with a send-code control and a code row, an optional status message,
 * and a bottom save button. ChangeEmail applies the background and system insets and hands off to
 * ChangeEmailContent. ChangeEmailContent holds one state object from rememberChangeEmailState and
 * two text field states, reads the current text on every recomposition, and passes derived flags
 * down to the row composables. The send control calls state.sendCode. Both the bottom button and
 * the Done key on the code field call state.bindEmail with the same email and code.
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
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.TextFieldState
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
import org.jetbrains.compose.resources.stringResource

import cyc.core.resources.Res
import cyc.core.resources.change_email_title
import cyc.core.resources.code_label
import cyc.core.resources.code_placeholder
import cyc.core.resources.email_label
import cyc.core.resources.email_placeholder
import cyc.core.resources.send_code
import cyc.core.resources.send_code_countdown
import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalAppColorScheme
import cyc.core.ui.component.textInput
import cyc.core.ui.util.customClickable
import cyc.feature.settings.component.TitleBar

/**
 * 更换邮箱页。
 *
 * 布局：
 *   - TitleBar
 *   - 卡片：[邮箱 input] [发送验证码按钮]
 *           分隔线
 *           [验证码 input]
 *   - 状态反馈
 *   - 底部按钮
 */
@Composable
fun ChangeEmail(colorScheme: ColorScheme = LocalAppColorScheme.current) {
    // The IME padding is applied after the status bar padding, so the content, including the
    // bottom button, is lifted above the soft keyboard when it shows.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme.background)
            .statusBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBar(stringResource(Res.string.change_email_title), scheme = colorScheme)
        // ChangeEmailContent is a ColumnScope extension, so it must be called inside this Column;
        // its weighted scroll area depends on that scope.
        ChangeEmailContent(colorScheme)
    }
}

/**
 * Emits two siblings into the caller's column: a weighted scroll area that takes the leftover
 * height, and a fixed button area below it that stays at the bottom.
 */
@Composable
fun ColumnScope.ChangeEmailContent(
    colorScheme: ColorScheme,
) {
    // The sending, binding, countdown and message flags and the send and bind actions all come
    // from this object; this composable only reads them and forwards calls.
    val state = rememberChangeEmailState()
    val scrollState = rememberScrollState()

    // The labels are resolved once here so that the width measurement and both rows use exactly
    // the same text.
    val emailLabel = stringResource(Res.string.email_label)
    val codeLabel = stringResource(Res.string.code_label)
    val emailPlaceholder = stringResource(Res.string.email_placeholder)
    val codePlaceholder = stringResource(Res.string.code_placeholder)

    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // The rows render their labels with this same Typography.label style; if the two styles
    // differed, the measured width would not fit the drawn text.
    val labelStyle = Typography.label
    // 标签列宽度取两个标签中较宽者
    val labelColumnWidth = remember(emailLabel, codeLabel, labelStyle, density, textMeasurer) {
        // Each label is measured in pixels and the widest is converted to dp. For example, widths
        // of 84 px and 56 px at density 2.0 give 42.dp. The remember keys recompute this when the
        // text, style or density changes.
        val names = listOf(emailLabel, codeLabel)
        with(density) {
            names.maxOf { textMeasurer.measure(it, labelStyle).size.width }.toDp()
        }
    }

    // Each edit changes the field text, which recomposes this function and recomputes the email,
    // code and flag values below.
    val emailState = rememberTextFieldState()
    val codeState = rememberTextFieldState()
    val email = emailState.text.toString()
    val code = codeState.text.toString()

    val canSave = email.isNotBlank() && code.isNotBlank() && !state.binding
    // The button further combines this result with the sending flag and the countdown before it
    // allows a click.
    val canSendCode = state.canSendCode(email)
    val countdown = state.countdown
    val isSending = state.sending
    val isBinding = state.binding

    // The weight gives the scroll area a bounded height equal to the leftover space, so
    // verticalScroll scrolls inside it instead of pushing the button area off screen.
    Column(
        modifier = Modifier
            .weight(1f, fill = true)
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // 卡片：邮箱行 + 发送验证码 + 分隔线 + 验证码行
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
                .border(
                    width = 1.dp,
                    color = colorScheme.divider,
                    shape = cornerShape(14.dp, 14.dp, 14.dp, 14.dp),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The click lambda captures the email string read in the current recomposition.
            EmailInputRow(
                label = emailLabel,
                placeholder = emailPlaceholder,
                labelWidth = labelColumnWidth,
                inputState = emailState,
                colorScheme = colorScheme,
                canSend = canSendCode,
                countdown = countdown,
                isSending = isSending,
                onSendClick = { state.sendCode(email) },
            )
            // The 16.dp inset matches the rows' horizontal padding, so the line stops short of the
            // card border.
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                thickness = 1.dp,
                color = colorScheme.divider,
            )
            // The Done key calls bindEmail with the same arguments as the bottom button.
            CodeInputRow(
                label = codeLabel,
                placeholder = codePlaceholder,
                labelWidth = labelColumnWidth,
                inputState = codeState,
                colorScheme = colorScheme,
                onImeDone = KeyboardActionHandler { state.bindEmail(email, code) },
            )
        }

        // 状态反馈
        val msg = state.message
        // A null or empty message emits no child, so spacedBy adds no extra gap below the card.
        if (!msg.isNullOrEmpty()) {
            Text(
                text = msg,
                color = colorScheme.statusText,
                style = Typography.caption,
            )
        }
    }

    // This column sits outside the scroll area, so it stays fixed. navigationBarsPadding keeps it
    // above the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // isLoading follows the binding flag, and canSave is false while binding, so the button is
        // disabled while it shows loading.
        PrimaryButton(
            onClick = { state.bindEmail(email, code) },
            enabled = canSave,
            isLoading = isBinding,
            colorScheme = colorScheme,
        )
        // This spacer follows the 12.dp spacedBy gap and comes before the 16.dp bottom padding,
        // leaving 12 + 8 + 16 = 36.dp below the button.
        VerticalSpacer(8.dp)
    }
}

/**
 * Lays out the same row as EmailInputRow without the send control. The field uses an ASCII
 * keyboard with a Done action that runs onImeDone, and with the default null no handler is passed.
 */
@Composable
private fun CodeInputRow(
    label: String,
    placeholder: String,
    labelWidth: Dp,
    inputState: TextFieldState,
    colorScheme: ColorScheme,
    onImeDone: KeyboardActionHandler? = null,
) {
    // This style matches the one used to measure labelColumnWidth.
    val fieldStyle = Typography.label
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a fixed width and end alignment, a shorter label gets its space on the left, so the
        // right edges of both labels line up.
        Text(
            text = label,
            modifier = Modifier.width(labelWidth),
            color = colorScheme.textSecondary,
                textAlign = TextAlign.End,
            style = fieldStyle,
        )
        // The weight lets the input take the row width that remains after the label and the 12.dp
        // spacing.
        textInput(
            state = inputState,
            modifier = Modifier.weight(1f),
            placeholder = placeholder,
            cursorColor = colorScheme.primary,
            textStyle = Typography.body.copy(color = colorScheme.textPrimary),
            placeholderStyle = Typography.body.copy(color = colorScheme.textTertiary),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Done,
            ),
            onKeyboardAction = onImeDone,
        )
    }
}

/**
 * 卡片内的一行：左侧标签 + 中间邮箱输入框 + 右侧发送验证码按钮。
 */
@Composable
private fun EmailInputRow(
    label: String,
    placeholder: String,
    labelWidth: Dp,
    inputState: TextFieldState,
    colorScheme: ColorScheme,
    canSend: Boolean,
    countdown: Int,
    isSending: Boolean,
    onSendClick: () -> Unit,
) {
    // This style matches the one used to measure labelColumnWidth.
    val fieldStyle = Typography.label
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This uses the same fixed-width, end-aligned label as the code row, so both columns
        // align.
        Text(
            text = label,
            modifier = Modifier.width(labelWidth),
            color = colorScheme.textSecondary,
                textAlign = TextAlign.End,
            style = fieldStyle,
        )
        // The EmailAddress content type is an autofill hint. ImeAction.Next is set here without a
        // keyboard action handler.
        textInput(
            state = inputState,
            modifier = Modifier
                .weight(1f)
                .contentType(ContentType.EmailAddress),
            placeholder = placeholder,
            cursorColor = colorScheme.primary,
            textStyle = Typography.body.copy(color = colorScheme.textPrimary),
            placeholderStyle = Typography.body.copy(color = colorScheme.textTertiary),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
        )
        // The control follows the weighted input and takes its own intrinsic width, so the input
        // shrinks to leave room for it.
        SendCodeButton(
            countdown = countdown,
            isSending = isSending,
            canSend = canSend,
            onClick = onSendClick,
            colorScheme = colorScheme,
        )
    }
}

/**
 * 发送验证码按钮：
 *  - 可点击：primary 字
 *  - 倒计时中：tertiary 字，显示剩余秒数
 *  - 发送中：CircularProgressIndicator
 *  - 不可用：tertiary 字
 *
 * 用 Box + customClickable 处理点击。
 */
@Composable
private fun SendCodeButton(
    countdown: Int,
    isSending: Boolean,
    canSend: Boolean,
    onClick: () -> Unit,
    colorScheme: ColorScheme,
) {
    // Any positive countdown blocks clicks. For example, canSend true, isSending false and
    // countdown 30 gives clickable false.
    val inCountdown = countdown > 0
    val clickable = canSend && !isSending && !inCountdown

    // The countdown is checked first, so the text stays tertiary during a countdown even when
    // canSend is true. isSending does not affect the color, so the spinner is primary whenever
    // canSend is true and no countdown is running.
    val textColor = when {
        inCountdown -> colorScheme.textTertiary
        canSend -> colorScheme.primary
        else -> colorScheme.textTertiary
    }
    // customClickable comes before padding, so the click area includes the 12.dp horizontal
    // padding.
    Box(
        modifier = Modifier
            .customClickable(enabled = clickable, onClick = onClick)
            .padding(horizontal = 12.dp),
        contentAlignment = androidx.compose.ui.Alignment.Center,
    ) {
        // Sending takes precedence over the countdown: the spinner replaces the text entirely.
        if (isSending) {
            CircularProgressIndicator(
                progress = { 0f },
                indeterminate = true,
                modifier = Modifier.size(18.dp),
                color = textColor,
                strokeWidth = 2.dp,
            )
        } else {
            val label = when {
                // The remaining seconds are passed as the format argument, so a countdown of 45
                // puts 45 into the label.
                inCountdown -> stringResource(Res.string.send_code_countdown, countdown)
                else -> stringResource(Res.string.send_code)
            }
            Text(
                text = label,
                color = textColor,
                style = Typography.caption,
            )
        }
    }
}
