/*
 * Draws a one-row title bar for the history screen with a back arrow, the history title and a
 * trailing text action. The back arrow gets the navigator from PaymentNavigatorLocal and calls its
 * goBack. The caller's onClick is attached only to the trailing text, so the two taps take
 * separate paths. isRoot only picks which of two strings the trailing text shows.
 */
package cyc.feature.history.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.resources.history_action_active
import cyc.core.resources.history_action_inactive
import cyc.core.resources.history_title
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.simpleClickable

import org.jetbrains.compose.resources.stringResource

import unnamed.AppIcons
import unnamed.AppTypography
import unnamed.PaymentNavigatorLocal
import unnamed.RowFillSpacer
import unnamed.RowSpacer
import unnamed.TintedIcon
import unnamed.backArrow

@Composable
fun HistoryTitleBar(
    isRoot: Boolean,
    onClick: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
){
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The navigator is read inside the Row, and goBack is passed as a bound reference rather
        // than through onClick.
        val navigator = PaymentNavigatorLocal.current
        TintedIcon(
            imageVector = AppIcons.defaultStyle().backArrow,
            modifier = Modifier.size(18.dp).simpleClickable(onClick = navigator::goBack),
            tint = scheme.iconTint()
        )

        RowSpacer(8.dp)

        Text(
            text = stringResource(Res.string.history_title),
            color = scheme.textPrimary(),
            style = AppTypography.titleStyle()
        )

        RowFillSpacer()

        // True shows history_action_active and false shows history_action_inactive. Both use the
        // accent colour and the same onClick.
        Text(
            text = if (isRoot) stringResource(Res.string.history_action_active) else stringResource(Res.string.history_action_inactive),
            modifier = Modifier.simpleClickable(onClick = onClick),
            color = scheme.textAccent(),
            style = AppTypography.actionStyle()
        )
    }
}
