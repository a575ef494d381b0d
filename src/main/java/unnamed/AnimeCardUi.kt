/*
 * Renders a full-width card that stacks an image over a title and a subtitle, all aligned to the
 * top start. The whole column is the tap target, so onClick fires wherever the card is touched.
 * The scheme supplies the primary text color for the title and the secondary one for the subtitle.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.util.appClickable

@Composable
fun AnimeCard(
    title: String,
    imageUrl: String,
    subtitle: String,
    onClick: () -> Unit,
    scheme: ColorScheme
) {
    Column(
        modifier = Modifier.appClickable(
            onClick = onClick
        ).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title also serves as the image's content description, so the card needs no separate
        // alt-text parameter.
        CardImage(
            url = imageUrl,
            contentDescription = title,
            fixedHeight = 0.7f
        )

        VerticalSpacer(10.dp)

        AppText(
            text = title,
            color = scheme.textPrimary,
            style = AppTextStyles.title,

        )

        VerticalSpacer(2.dp)

        AppText(
            text = subtitle,
            color = scheme.textSecondary,
            style = AppTextStyles.caption,
        )
    }
}
