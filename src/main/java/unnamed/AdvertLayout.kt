package unnamed

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import cyc.core.ui.ColorScheme
import cyc.core.ui.navigation.LocalAppNavigator
import cyc.core.ui.util.appClickable
import cyc.data.domain.AdvertActionType
import cyc.data.domain.VideoId
import cyc.data.navigation.Route

/*
 * The Kotlin source of AdvertLayoutKt (AdvertLayoutKt.java is its decompiled copy, which as Java
 * can't reach the value-class members it calls): an advert's picture, and what tapping it does.
 */

/**
 * Draws [content]'s picture with a border, clipped to [shape]; a null advert draws nothing.
 * Without [onClick], a tap runs the advert's own action.
 */
@Composable
fun AdvertLayoutContent(
    content: Advert?,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Fit,
    shape: Shape = AppShapes.rounded(14.dp),
) {
    if (content == null) return
    val navigator = LocalAppNavigator.current
    val onAdvertClicked = onClick ?: remember(content, navigator) { { performAdvertAction(content, navigator) } }
    AsyncImage(
        model = content.imgUrl,
        contentDescription = null,
        modifier = modifier.appClickable(onClick = onAdvertClicked).clip(shape).border(0.7.dp, scheme.borderColor(), shape),
        contentScale = contentScale,
    )
}

/**
 * Player parses actionValue as a video id. WebView and tool both push the WebView route without
 * using actionValue, and browser opens actionValue as a URL. The none type and unknown types do
 * nothing.
 */
fun performAdvertAction(advert: Advert, backStackController: BackStackController) {
    when (advert.actionType) {
        // Adverts with a non-numeric video id are ignored.
        AdvertActionType.Player -> advert.actionValue.toIntOrNull()?.let {
            backStackController.push(Route.Player.Online(VideoId.of(it)))
        }
        AdvertActionType.WebView, AdvertActionType.Tool -> backStackController.push(Route.Tool.WebView)
        AdvertActionType.Browser -> UrlLauncher.openUrl(advert.actionValue)
        else -> Unit
    }
}
