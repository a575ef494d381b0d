package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons as MaterialIcons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.ui.Iconography
import cyc.core.ui.util.clickable

/** The banner advert the video page shows: an [Advert] of the video-banner position. */
typealias BannerAdvert = Advert

/** The header of a page the player's info tab opens over itself: a back arrow and the title. */
@Composable
fun SecondaryPageHeader(title: String, onBack: () -> Unit, contentColor: Color) {
    Row(
        Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.back, Modifier.size(24.dp).clickable(onClick = onBack), contentColor, contentDescription = "返回")
        Text(title, color = contentColor, style = Typography.styles.title)
    }
}

/** A small round dot between two items of a line. */
@Composable
fun DotDivider(color: Color, size: Dp) = Box(Modifier.size(size).background(color, CircleShape))

/** Columns for a grid of covers: [defaultColumns] on a phone, more where the screen is wider. */
@Composable
fun spanCount(defaultColumns: Int): Int = maxOf(defaultColumns, LocalConfiguration.current.screenWidthDp / 110)

/** The rating star. */
@Composable
fun Iconography.Status.getStarIcon() = rememberVectorPainter(MaterialIcons.Filled.Star)
