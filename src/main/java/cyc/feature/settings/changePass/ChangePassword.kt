/*
 * Builds a change-password screen: a full-screen column with a title bar, a scrollable block of
 * three password rows with an optional error line, and a submit button pinned to the bottom.
 * ChangePassword applies the background and the status-bar and keyboard insets, then hands its
 * ColumnScope to ChangePasswordContent. ChangePasswordContent owns the three TextFieldStates and a
 * state holder that supplies visibility flags, toggles, the error message, the submitting flag and
 * the submit and canSubmit checks. PasswordInputRow keeps no state of its own: it draws what it is
 * given and reports eye taps through onToggleVisibility. The button and the last row's Done key
 * both submit the same three strings.
 */
package cyc.feature.settings.changePass

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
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
import cyc.core.resources.change_password_title
import cyc.core.resources.confirm_password_hint
import cyc.core.resources.confirm_password_label
import cyc.core.resources.new_password_hint
import cyc.core.resources.new_password_label
import cyc.core.resources.old_password_hint
import cyc.core.resources.old_password_label
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.SecureTextInputImpl
import cyc.feature.settings.component.TitleBar

import org.jetbrains.compose.resources.stringResource

import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.Divider
import unnamed.Eye13
import unnamed.EyeClosed13
import unnamed.Icon
import unnamed.Icons
import unnamed.PrimaryButton
import unnamed.Spacer
import unnamed.Text
import unnamed.rememberChangePasswordState

@Composable
fun ChangePassword(scheme: ColorScheme = ColorSchemeLocal.current) {  // 默认取全局色板。
  // imePadding pads the whole screen by the keyboard height, so the weighted body below shrinks
  // and scrolls rather than letting the keyboard cover the bottom button.
  Column(
    modifier = Modifier.fillMaxSize().background(scheme.background).statusBarsPadding().imePadding(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    TitleBar(title = stringResource(Res.string.change_password_title), scheme = scheme)
    ChangePasswordContent(scheme)  // Content 内部是 ColumnScope 扩展（带 weight），必须在 fillMaxSize Column 的 scope 里调用。
  }
}

// 滚动正文（弹性占满）+ 底部按钮（navigationBarsPadding，不顶到系统键）。
@Composable
fun ColumnScope.ChangePasswordContent(scheme: ColorScheme) {
  // One holder is shared by all three rows and the button: each row reads one visibility flag and
  // calls its matching toggle, and both submit paths pass through it.
  val state = rememberChangePasswordState()
  val scrollState = rememberScrollState()

  val oldPasswordLabel = stringResource(Res.string.old_password_label)
  val newPasswordLabel = stringResource(Res.string.new_password_label)
  val confirmPasswordLabel = stringResource(Res.string.confirm_password_label)
  val oldPasswordPlaceholder = stringResource(Res.string.old_password_hint)
  val newPasswordPlaceholder = stringResource(Res.string.new_password_hint)
  val confirmPasswordPlaceholder = stringResource(Res.string.confirm_password_hint)

  // 按三个标签最长项量测宽度，统一 width(labelWidth) + End 对齐，标签紧贴输入框。
  val textMeasurer = rememberTextMeasurer()
  val density = LocalDensity.current
  val labelTextStyle = AppTextStyles.label
  // Density, style and measurer are keys, so a change in any of them or in a label string triggers
  // a new measurement. For example, labels of 96, 96 and 128 px at density 2.0 become 48, 48 and
  // 64 dp, so every label gets 64 dp. The list always has three entries, so maxOf never sees an
  // empty list.
  val labelWidth = remember(oldPasswordLabel, newPasswordLabel, confirmPasswordLabel, labelTextStyle, density, textMeasurer) {
    listOf(oldPasswordLabel, newPasswordLabel, confirmPasswordLabel)
      .maxOf { label ->
        val layoutResult = textMeasurer.measure(text = label, style = labelTextStyle)
        with(density) { layoutResult.size.width.toDp() }
      }
  }

  // Each field has its own remembered TextFieldState, and its row edits that state directly.
  val oldPasswordState = rememberTextFieldState()
  val newPasswordState = rememberTextFieldState()
  val confirmPasswordState = rememberTextFieldState()
  // Reading text during composition subscribes to edits, so each keystroke recomposes this
  // function and rebuilds these strings; the submit lambdas and canSubmit below then capture the
  // latest values.
  val oldPassword = oldPasswordState.text.toString()
  val newPassword = newPasswordState.text.toString()
  val confirmPassword = confirmPasswordState.text.toString()

  // 正文：弹性占满 + 可滚动（长内容防裁剪）。三个输入紧凑排列在同一区块内。
  Column(
    modifier = Modifier.weight(1f).padding(horizontal = 20.dp).verticalScroll(scrollState),
    verticalArrangement = Arrangement.spacedBy(20.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // 三个密码输入合并到同一圆角区块内，行间用 Divider 区分。每个输入名称右对齐（End）、输入框贴近名称。
    Column(
      modifier = Modifier.fillMaxWidth().padding(top = 20.dp).border(1.dp, scheme.divider, RoundedCornerShape(14.dp)),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The first two rows use ImeAction.Next and pass no handler, so the keyboard action key only
      // moves focus forward.
      PasswordInputRow(
        label = oldPasswordLabel,
        hint = oldPasswordPlaceholder,
        labelWidth = labelWidth,
        textFieldState = oldPasswordState,
        show = state.oldPasswordVisible,
        onToggleVisibility = state::toggleOldPasswordVisible,
        scheme = scheme,
        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
      )
      // The 16 dp inset matches the rows' horizontal padding, so the divider lines up with the row
      // content and stays clear of the rounded border.
      Divider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 1.dp, color = scheme.divider)
      PasswordInputRow(
        label = newPasswordLabel,
        hint = newPasswordPlaceholder,
        labelWidth = labelWidth,
        textFieldState = newPasswordState,
        show = state.newPasswordVisible,
        onToggleVisibility = state::toggleNewPasswordVisible,
        scheme = scheme,
        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
      )
      Divider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 1.dp, color = scheme.divider)
      // This is the only row with Done and a handler, and that handler calls the same submit as
      // the button.
      PasswordInputRow(
        label = confirmPasswordLabel,
        hint = confirmPasswordPlaceholder,
        labelWidth = labelWidth,
        textFieldState = confirmPasswordState,
        show = state.confirmPasswordVisible,
        onToggleVisibility = state::toggleConfirmPasswordVisible,
        scheme = scheme,
        keyboardOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        onKeyboardAction = KeyboardActionHandler { state.submit(oldPassword, newPassword, confirmPassword) },
      )
    }
    // A null message and an empty message both hide the error line.
    if (!state.errorMessage.isNullOrEmpty()) {
      Text(text = state.errorMessage!!, color = scheme.error, style = AppTextStyles.caption)
    }
  }

  // 底部按钮：固定底部，navigationBarsPadding 不顶到系统键。
  Column(
    modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp, vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
    horizontalAlignment = Alignment.Start,
  ) {
    // canSubmit on the three current strings sets the enabled state, and submitting drives the
    // loading indicator.
    PrimaryButton(
      onClick = { state.submit(oldPassword, newPassword, confirmPassword) },
      enabled = state.canSubmit(oldPassword, newPassword, confirmPassword),
      loading = state.submitting,
      scheme = scheme,
    )
    // Added to the column's 12 dp spacedBy gap, this leaves 20 dp under the button before the 16
    // dp bottom padding.
    Spacer(8.dp)
  }
}

// 单个输入行：标签 End 对齐（右边缘贴近输入框）+ 密码框 + 右侧眼睛切换显示/隐藏。
// 仅最后一行传 onKeyboardAction，回车即提交。
@Composable
fun PasswordInputRow(
  label: String,
  hint: String,
  labelWidth: Dp,
  textFieldState: TextFieldState,
  show: Boolean,
  onToggleVisibility: () -> Unit,
  scheme: ColorScheme,
  keyboardOptions: KeyboardOptions,
  onKeyboardAction: KeyboardActionHandler? = null,
) {
  // Width is split as 16 dp padding on each side, the fixed label width, two 12 dp gaps and the 16
  // dp icon; the input's weight(1f) takes the rest.
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // A fixed width with End alignment lines up the right edges of all three labels, so the three
    // inputs start at the same x.
    Text(text = label, modifier = Modifier.width(labelWidth), color = scheme.textSecondary, textAlign = TextAlign.End, style = AppTextStyles.label)
    // contentType Password marks the field for autofill. When hidden, RevealLastTyped still shows
    // the last typed character briefly before masking it.
    SecureTextInputImpl(
      state = textFieldState,
      modifier = Modifier.weight(1f).contentType(ContentType.Password),
      hint = hint,
      textStyle = AppTextStyles.body.copy(color = scheme.textPrimary),
      placeholderStyle = AppTextStyles.body.copy(color = scheme.textHint),
      highlightColor = scheme.primary,
      textObfuscationMode = if (show) TextObfuscationMode.Visible else TextObfuscationMode.RevealLastTyped,
      keyboardOptions = keyboardOptions,
      onKeyboardAction = onKeyboardAction,
    )
    // The open eye shows while the text is visible, and contentDescription names the action a tap
    // would perform. A null interactionSource and indication remove the ripple. A tap only calls
    // onToggleVisibility, and the new flag comes back through show on the next composition.
    Icon(
      imageVector = if (show) Icons.Default.Eye13 else Icons.Default.EyeClosed13,
      contentDescription = if (show) "隐藏密码" else "显示密码",
      modifier = Modifier.size(16.dp).clickable(interactionSource = null, indication = null, onClick = onToggleVisibility),
      tint = scheme.iconTint,
    )
  }
}
