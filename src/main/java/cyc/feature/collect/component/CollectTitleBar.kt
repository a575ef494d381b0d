/*
 * Draws the favourites top bar as one padded row. The row holds a back icon, then the title, then
 * a clickable action label pushed to the far end. The back icon calls goBack on the navigator read
 * from LocalPaymentNavigator. The action label switches text on isOnRight and only reports taps
 * through onActionClick. The composable never changes isOnRight itself, so the caller must pass
 * the new value for the label to change.
 */
package cyc.feature.collect.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.collect_action_left
import cyc.core.resources.collect_action_right
import cyc.core.resources.collect_title
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.clickable
import org.jetbrains.compose.resources.stringResource
import unnamed.AppIcon
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.ColorSchemeLocal
import unnamed.HorizontalSpacer
import unnamed.IconResolver
import unnamed.Icons
import unnamed.LocalPaymentNavigator
import unnamed.WeightSpacer

/**
 * 收藏页顶栏。
 */
@Composable
fun CollectTitleBar(
    isOnRight: Boolean,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The navigator is read during composition, so the back tap goes to whichever navigator
        // the surrounding tree provides. goBack is passed as a method reference.
        val navigator = LocalPaymentNavigator.current
        AppIcon(
            imageVector = IconResolver.resolve(Icons.Outlined),
            modifier = Modifier
                .size(18.dp)
                .clickable(onClick = navigator::goBack),
            tint = scheme.iconPrimary
        )
        HorizontalSpacer(8.dp)
        AppText(
            text = stringResource(Res.string.collect_title),
            color = scheme.textPrimary,
            style = AppTextStyles.title
        )

        // Any space between the title and the action label comes from this spacer, because the row
        // itself uses Arrangement.Start.
        WeightSpacer()

        // Only one of the two strings is resolved in each composition. For example, isOnRight =
        // true shows collect_action_right.
        val actionText = if (isOnRight) {
            stringResource(Res.string.collect_action_right)
        } else {
            stringResource(Res.string.collect_action_left)
        }

        AppText(
            text = actionText,
            modifier = Modifier
                .clickable(onClick = onActionClick),
            color = scheme.textAccent,
            style = AppTextStyles.action
        )
    }
}
