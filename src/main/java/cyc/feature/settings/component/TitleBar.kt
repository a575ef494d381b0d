/*
 * Draws a full-width header row for settings screens. It shows a back arrow, an 8dp gap, then the
 * title text. Tapping the arrow calls goBack on the navigator from PaymentNavigatorLocal. Colors
 * come from the scheme parameter, which defaults to ColorSchemeLocal.current.
 */
package cyc.feature.settings.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.util.appClickable
import unnamed.ColorSchemeLocal
import unnamed.HorizontalSpacer
import unnamed.PaymentNavigatorLocal
import unnamed.Typography
import unnamed.VectorIcon

@Composable
fun TitleBar(
    title: String,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // The caller's modifier is applied first, then full width and 20dp horizontal and 12dp
    // vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The navigator is read during composition, and the click lambda captures it.
        val navigator = PaymentNavigatorLocal.current
        // The click handler is chained after size(18.dp) on the icon's own modifier.
        VectorIcon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            modifier = Modifier
                .size(18.dp)
                .appClickable(onClick = { navigator.goBack() }),
            tint = scheme.iconTint
        )
        HorizontalSpacer(8.dp)
        Text(
            title,
            color = scheme.textColor,
            style = Typography.titleStyle()
        )
    }
}
