/*
 * Provides three button contents as stored row-scoped lambdas, each calling a private composable
 * that shows one text label. The retry label uses its own retry style, while the other two share
 * the button label style.
 */
package cyc.feature.home.sponsor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import cyc.core.ui.AppTypography
import cyc.core.ui.component.AppText

object SponsorPaymentScreenComposables {

    /**
     * Held as object fields so the same lambda instances are reused rather than rebuilt for each
     * caller.
     */
    val backToProfileLambda: @Composable RowScope.() -> Unit = { backToProfileButtonContent() }
    val retryLambda: @Composable RowScope.() -> Unit = { retryButtonContent() }
    val reopenPaymentLambda: @Composable RowScope.() -> Unit = { reopenButtonContent() }

    @Composable
    private fun RowScope.retryButtonContent() {
        AppText(
            text = "\u91CD\u8BD5",
            style = AppTypography.retryButtonLabel(),
        )
    }

    @Composable
    private fun RowScope.reopenButtonContent() {
        AppText(
            text = "\u91CD\u65B0\u6253\u5F00\u652F\u4ED8\u9875\u9762",
            style = AppTypography.buttonLabel(),
        )
    }

    @Composable
    private fun RowScope.backToProfileButtonContent() {
        AppText(
            text = "\u8FD4\u56DE\u4E2A\u4EBA\u4E2D\u5FC3",
            style = AppTypography.buttonLabel(),
        )
    }
}
