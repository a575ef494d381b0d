/*
 * Draws one full-width bar that shows download usage and free space on the left. On the right sits
 * a tappable control that shows the concurrent cache count beside a down chevron. Colours come
 * from the colorScheme argument, and taps go to onClick.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme

@Composable
fun DownloadInfoBar(
    modifier: Modifier = Modifier,
    usedSize: String,
    freeSpace: String,
    cacheCount: Int,
    onClick: () -> Unit,
    colorScheme: ColorScheme,
) {
    // Only the start side gets 20 dp of padding. The gap at the end comes from the button's 20 dp
    // horizontal content padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorScheme.backgroundColor())
            .edgeBorder(
                color = colorScheme.borderColor(),
                width = 1.dp,
            )
            .padding(
                start = 20.dp,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label reads "download usage used / remaining free". weight(1f) gives the text
        // whatever width the button does not take, so a long size string is cut at one line
        // instead of pushing the button out.
        Text(
            text = "下载占用 $usedSize / 剩余 $freeSpace",
            color = colorScheme.textColor(),
            modifier = Modifier.weight(1f),
            maxLines = 1,
            style = Typography.bodyText(),
        )
        // Transparent button colours let the bar's background show behind the count and the
        // chevron.
        Button(
            onClick = onClick,
            colors = buttonColors(Color.Transparent),
            modifier = Modifier.height(34.dp),
            indication = rememberRipple(),
            contentPadding = PaddingValues(horizontal = 20.0.dp),
            horizontalArrangement = Arrangement.spacedBy(4.0.dp),
        ) {
            Text(
                text = "同时缓存：$cacheCount",
                color = colorScheme.textColor(),
                maxLines = 1,
                style = Typography.labelText(),
            )
            VectorIcon(
                imageVector = AppIcons.Arrow.ChevronDown,
                modifier = Modifier
                    .size(14.0.dp),
                tint = colorScheme.iconTint(),
            )
        }
    }
}
