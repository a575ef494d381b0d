/*
 * Shows a modal sheet driven by the caller's ModalBottomSheetState and a SponsorState remembered
 * here. Each time the sheet's content appears it loads the pay configuration, then shows a
 * spinner, an error with a retry button, or the plans and payment methods. Picking a plan or a
 * method only updates SponsorState. The confirm button hides the sheet first, then pushes the
 * route from toRoute(), if there is one. The bottom button only hides the sheet. Choice draws one
 * selectable row, and SheetButton draws one full-width button.
 */
package cyc.feature.home.sponsor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.composables.core.ModalBottomSheetState
import cyc.core.ui.ColorScheme
import cyc.core.ui.Iconography
import cyc.core.ui.navigation.LocalAppNavigator
import kotlinx.coroutines.launch
import unnamed.AppShapes
import unnamed.Button
import unnamed.CircularProgressIndicator
import unnamed.Icon
import unnamed.LocalColorScheme
import unnamed.ModalSheet
import unnamed.Text
import unnamed.WechatIcon
import unnamed.buttonColors
import unnamed.getAlipay24
import unnamed.rememberState

/**
 * The sponsor sheet: the plans the backend sells and the payment methods. "立即开通" hides it and
 * opens the payment screen of the chosen plan and method. Its host (the profile screen, in the
 * navigation) opens it with `state.animateTo(SheetDetent.FullyExpanded)`.
 */
@Composable
fun SponsorBottomSheet(state: ModalBottomSheetState, scheme: ColorScheme = LocalColorScheme.current) {
    val navigator = LocalAppNavigator.current
    // The sheet's content leaves the composition once it is hidden; this scope outlives it.
    val scope = rememberCoroutineScope()
    // SponsorState gets the factory's it.scope for its work, not the scope declared above.
    val sponsorState = rememberState { SponsorState(it.scope) }
    ModalSheet(state, Modifier.navigationBarsPadding().clip(AppShapes.extraLarge).background(scheme.surface)) {
        // This effect is keyed on Unit but sits inside the sheet's content, so
        // loadPayConfigForSheet runs each time that content enters the composition.
        LaunchedEffect(Unit) { loadPayConfigForSheet(sponsorState) }
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The order of the branches matters: loading wins over everything, and the plans only
            // show once hasPayChannels is true.
            when {
                sponsorState.isLoading -> CircularProgressIndicator({ 0f }, true, color = scheme.primary)
                !sponsorState.hasPayChannels -> {
                    sponsorState.errorMessage?.let { Text(it, color = scheme.error) }
                    SheetButton(scheme, SponsorBottomSheetComposables.retryButtonLambda) { sponsorState.loadPayConfig(forceReload = true) }
                }
                else -> {
                    // A plan is chosen by productName: the same string is the label's start, the
                    // value given to selectChannel and the one compared with selectedChannelId.
                    sponsorState.payChannels.forEach { plan ->
                        Choice("${plan.productName}  ¥${plan.price}", null, plan.productName == sponsorState.selectedChannelId, scheme) {
                            sponsorState.selectChannel(plan.productName)
                        }
                    }
                    // There is one row per SponsorPaymentMethod entry; the when must name every
                    // entry, so a new method needs a label and icon here.
                    SponsorPaymentMethod.entries.forEach { method ->
                        val (label, icon) = when (method) {
                            SponsorPaymentMethod.AliPay -> "支付宝" to Iconography.Status.getAlipay24()
                            SponsorPaymentMethod.WeChat -> "微信支付" to WechatIcon.getIcon(Iconography.Status)
                        }
                        Choice(label, icon, method == sponsorState.selectedMethod, scheme) { sponsorState.selectMethod(method) }
                    }
                    SheetButton(scheme, SponsorBottomSheetComposables.enableButtonLambda) {
                        scope.launch {
                            // Hiding is awaited in the same coroutine, so navigation starts only
                            // after the sheet is down; a null route leaves the user on the page
                            // with the sheet closed.
                            hideSponsorSheetFirst(state)
                            sponsorState.toRoute()?.let(navigator::push)
                        }
                    }
                }
            }
            // This button sits outside the when, so it shows in every state, including loading and
            // error.
            SheetButton(scheme, SponsorBottomSheetComposables.laterButtonLambda) { scope.launch { hideSponsorSheetSecond(state) } }
        }
    }
}

/**
 * Draws one choice row; a chosen row uses primaryContainer with primary text, and the
 * Color.Unspecified tint keeps the icon's own colours.
 */
@Composable
private fun Choice(label: String, icon: ImageVector?, selected: Boolean, scheme: ColorScheme, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(AppShapes.large)
            .background(if (selected) scheme.primaryContainer else scheme.surfaceContainer)
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { Icon(it, Modifier.size(20.dp), Color.Unspecified) }
        Text(label, color = if (selected) scheme.primary else scheme.onSurface)
    }
}

/**
 * Draws one full-width primary button; onClick is the last parameter, so callers pass the click
 * handler as a trailing lambda after the content.
 */
@Composable
private fun SheetButton(
    scheme: ColorScheme,
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = AppShapes.large,
        colors = buttonColors(containerColor = scheme.primary, contentColor = scheme.onPrimary),
        contentPadding = PaddingValues(vertical = 14.dp),
        content = content,
    )
}
