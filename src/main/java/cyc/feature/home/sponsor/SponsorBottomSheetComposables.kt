/*
 * Provides the contents of three buttons as stored row-scoped composable lambdas. Each lambda
 * calls a private composable that draws a text label, and one of them also draws an icon before
 * its label. Callers pass these fields into button slots, and because they live in an object, the
 * same instance is reused on every call.
 */
package cyc.feature.home.sponsor

import iconvector.imageVectorOf
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cyc.core.ui.AppTypography
import cyc.core.ui.IconCatalog
import cyc.core.ui.component.AppIcon
import cyc.core.ui.component.AppText
import cyc.core.ui.component.RowSpacer

object SponsorBottomSheetComposables {

    val retryButtonLambda: @Composable RowScope.() -> Unit = { retryButtonContent() }
    val enableButtonLambda: @Composable RowScope.() -> Unit = { enableButtonContent() }
    val laterButtonLambda: @Composable RowScope.() -> Unit = { laterButtonContent() }

    @Composable
    private fun RowScope.retryButtonContent() {
        AppText(
            text = "\u91CD\u65B0\u52A0\u8F7D",
            style = AppTypography.reloadButtonLabel(),
        )
    }

    @Composable
    private fun RowScope.enableButtonContent() {
        // The tint is white at alpha 0xCC, about 80% opacity, applied to an 18 dp icon.
        AppIcon(
            imageVector = imageVectorOf(IconCatalog.sponsorIcon()),
            modifier = Modifier.size(18.dp),
            tint = Color(0xCCFFFFFF),
        )
        // A fixed 6 dp gap separates the icon from the label that follows it.
        RowSpacer(6.dp)
        AppText(
            text = "\u7ACB\u5373\u5F00\u901A",
            style = AppTypography.buttonLabel(),
        )
    }

    @Composable
    private fun RowScope.laterButtonContent() {
        AppText(
            text = "\u4EE5\u540E\u518D\u8BF4",
            style = AppTypography.buttonLabel(),
        )
    }
}
