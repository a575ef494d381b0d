/*
 * Renders a payment confirmation screen for a sponsor product and drives it through a
 * SponsorPaymentState held across recompositions. On entry, and whenever the product or payment
 * type changes, it asks that state to start a trade. While no trade exists it shows a loading or
 * error view; once one exists it shows the order details with buttons to relaunch payment and to
 * confirm it. The payment page opens automatically for each new trade number, each resume
 * afterwards checks the trade status, and a reported success adds a button that navigates back.
 */
package cyc.feature.home.sponsor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.touchClick
import unnamed.AppTextStyles
import unnamed.Button
import unnamed.CircularProgressIndicator
import unnamed.HorizontalSpacer
import unnamed.Icon
import unnamed.Icons
import unnamed.LocalColorScheme
import unnamed.LocalPaymentNavigator
import unnamed.PaddingHelper
import unnamed.PaymentTrade
import unnamed.Text
import unnamed.VerticalSpacer
import unnamed.buttonColors
import unnamed.launchPayment
import unnamed.rememberState
import unnamed.squircleShape
import unnamed.toImageVector

@Composable
private fun PaymentTopBar(scheme: ColorScheme) {
    // Read from composition so the back icon uses whatever payment navigator the caller provides;
    // tapping the icon calls goBack directly, with no confirmation step.
    val paymentNavigator = LocalPaymentNavigator.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = toImageVector(Icons.back),
            modifier = Modifier
                .size(18.dp)
                .touchClick { paymentNavigator.goBack() },
            tint = scheme.iconTint
        )
        // weight(1f) lets the title take the rest of the row after the 18dp icon and the 12dp gap.
        Text(
            text = "支付确认",
            color = scheme.onSurface,
            style = AppTextStyles.title,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * amount arrives as an Int and is only ever shown as text; scheme defaults to the theme's
 * LocalColorScheme, so callers may omit it.
 */
@Composable
fun SponsorPaymentScreen(
    productId: String,
    productName: String,
    amount: Int,
    paymentType: String,
    scheme: ColorScheme = LocalColorScheme.current
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(scheme.background)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val paymentNavigator = LocalPaymentNavigator.current
        // Built through rememberState, so the same state object survives recompositions and its
        // work runs in the scope that helper supplies.
        val paymentState = rememberSponsorPaymentState()
        val trade = paymentState.currentTrade

        // Keyed on productId and paymentType: changing either cancels this effect and starts a new
        // trade, while recompositions with the same keys do not restart it.
        LaunchedEffect(productId, paymentType) {
            paymentState.startTrade(paymentType = paymentType, productId = productId)
        }

        // Opens the payment page once a trade exists and it has not been shown yet
        LaunchedEffect(trade?.tradeNo, paymentState.paymentVisible) {
            // Keyed on the trade number rather than the trade object, so only a new trade
            // relaunches payment; show() runs only when launchPayment returns true, so a failed
            // launch leaves paymentVisible false.
            if (trade != null && paymentState.paymentVisible.not() && launchPayment(trade.payUrl)) {
                paymentState.show()
            }
        }

        // Runs on every resume while paymentVisible is true and success is not yet recorded, so
        // coming back from the payment page triggers a status check; changing the key restarts the
        // effect, so if the screen is already resumed when paymentVisible turns true, the check
        // also runs at that moment.
        LifecycleResumeEffect(paymentState.paymentVisible) {
            if (paymentState.paymentVisible && paymentState.paymentSuccess.not()) {
                paymentState.checkTradeStatus()
            }
            // Nothing needs undoing on pause, but LifecycleResumeEffect requires its block to end
            // with an onPauseOrDispose result.
            onPauseOrDispose { }
        }

        PaymentTopBar(scheme)

        // Branches are tested in order, and the first two require trade == null. For example,
        // creatingTrade true with no trade shows loading, while a tradeMessage alongside an
        // existing trade falls through to the content. When there is no trade, no creation in
        // progress and no message, only the top bar is shown.
        when {
            paymentState.creatingTrade && trade == null -> {
                LoadingView(scheme)
            }

            paymentState.tradeMessage != null && trade == null -> {
                OrderErrorView(
                    message = paymentState.tradeMessage,
                    onRetry = { paymentState.startTrade(paymentType, productId) },
                    scheme = scheme
                )
            }

            trade != null -> {
                PaymentContent(
                    productName = productName,
                    amount = amount.toString(),
                    trade = trade,
                    paymentState = paymentState,
                    scheme = scheme
                )
            }
        }

        // Placed outside the when, so once success is reported the back button appears below
        // whichever branch is showing.
        if (paymentState.paymentSuccess) {
            VerticalSpacer(24.dp)
            Button(
                onClick = { paymentNavigator.goBack() },
                modifier = Modifier
                    .fillMaxWidth(),
                shape = squircleShape(14.dp, 14.dp, 14.dp, 14.dp, 60),
                colors = buttonColors(containerColor = scheme.primary, contentColor = scheme.onPrimary),
                contentPadding = PaddingHelper(vertical = 14.dp)
            ) {
                Text("返回")
            }
        }
    }
}

/**
 * Passes the scope from rememberState's stateScope into the state's constructor.
 */
@Composable
private fun rememberSponsorPaymentState(): SponsorPaymentState = rememberState { stateScope ->
    SponsorPaymentState(stateScope.scope)
}

@Composable
private fun PaymentContent(
    productName: String,
    amount: String,
    trade: PaymentTrade,
    paymentState: SponsorPaymentState,
    scheme: ColorScheme
) {
    // The scroll lets the details, both buttons and the hint stay reachable when the screen is
    // short.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(scheme.surfaceContainer, squircleShape(16.dp, 16.dp, 16.dp, 16.dp, 60))
                .padding(horizontal = 18.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = productName,
                color = scheme.onSurface,
                style = AppTextStyles.body
            )
            // The amount is the stringified Int after a yuan sign, with no decimal formatting, so
            // 30 shows as ¥30.
            Text(
                text = "金额：¥$amount",
                color = scheme.primary,
                style = AppTextStyles.body
            )
            Text(
                text = "订单号：${trade.tradeNo}",
                color = scheme.onSurfaceVariant,
                style = AppTextStyles.caption
            )
        }

        // Reads currentTrade at click time rather than the trade parameter and ignores the click
        // when it is null; as with the automatic launch, show() runs only if launchPayment returns
        // true.
        Button(
            onClick = {
                paymentState.currentTrade?.let { tradeInfo ->
                    if (launchPayment(tradeInfo.payUrl)) {
                        paymentState.show()
                    }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            shape = squircleShape(14.dp, 14.dp, 14.dp, 14.dp, 60),
            colors = buttonColors(containerColor = scheme.secondaryContainer, contentColor = scheme.primary),
            contentPadding = PaddingHelper(vertical = 14.dp)
        ) {
            Text("重新支付")
        }

        // Disabled while a check is running and after success, so this button cannot be tapped
        // again mid-check; the resume effect can still call checkTradeStatus independently.
        Button(
            onClick = { paymentState.checkTradeStatus() },
            enabled = paymentState.checking.not() && paymentState.paymentSuccess.not(),
            modifier = Modifier.fillMaxWidth(),
            shape = squircleShape(14.dp, 14.dp, 14.dp, 14.dp, 60),
            colors = buttonColors(containerColor = scheme.primary, contentColor = Color.White),
            contentPadding = PaddingHelper(vertical = 14.dp)
        ) {
            if (paymentState.checking) {
                // Shown before the label only while a check is in progress, followed by an 8dp
                // gap.
                CircularProgressIndicator(
                    { 0f },
                    true,
                    modifier = Modifier.size(16.dp),
                    color = scheme.primary,
                    strokeWidth = 2.dp
                )
                HorizontalSpacer(8.dp)
            }
            // The label switches to the success text once paymentSuccess is set; the button stays
            // visible but disabled.
            Text(
                if (paymentState.paymentSuccess) "支付成功" else "我已支付",
                style = AppTextStyles.label
            )
        }

        // errorMessage is rendered whenever it is non-null, separately from tradeMessage, which
        // only drives the order-creation error view.
        paymentState.errorMessage?.let { message ->
            Text(
                text = message,
                color = scheme.error,
                style = AppTextStyles.bodySmall
            )
        }

        // Before success this tells the user to return and tap the confirm button; after success
        // it states that the membership benefit is active.
        if (paymentState.paymentSuccess.not()) {
            Text(
                text = "支付完成后请返回此页面点击“我已支付”进行确认。",
                color = scheme.onSurfaceVariant,
                style = AppTextStyles.caption
            )
        } else {
            Text(
                text = "支付成功！会员权益已生效。",
                color = scheme.primary,
                style = AppTextStyles.body
            )
        }
    }
}

/**
 * message may be null; a null or blank message leaves just the heading and the retry button.
 */
@Composable
private fun OrderErrorView(
    message: String?,
    onRetry: () -> Unit,
    scheme: ColorScheme
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "订单创建失败",
            color = scheme.onSurface,
            style = AppTextStyles.label
        )
        if (!message.isNullOrBlank()) {
            Text(
                text = message,
                color = scheme.onSurfaceVariant,
                style = AppTextStyles.bodySmall
            )
        }
        Button(
            onClick = onRetry,
            shape = squircleShape(14.dp, 14.dp, 14.dp, 14.dp, 60),
            colors = buttonColors(containerColor = scheme.primary, contentColor = scheme.onPrimary),
            contentPadding = PaddingHelper(horizontal = 20.dp, vertical = 12.dp)
        ) {
            Text("重试", style = AppTextStyles.label)
        }
    }
}

/**
 * Shown only while a trade is being created and none exists yet.
 */
@Composable
private fun LoadingView(scheme: ColorScheme) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator({ 0f }, true, color = scheme.primary, strokeWidth = 3.dp)
        Text(text = "正在创建订单...", color = scheme.onSurfaceVariant, style = AppTextStyles.body)
    }
}
