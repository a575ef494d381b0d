/*
 * Draws a clipped avatar image and shows a placeholder icon until loading succeeds. The modifier
 * chain clips to the shared avatar shape, then adds a background and a border only when they are
 * given. The image fills the box and writes each painter state into remembered state, and that
 * state decides whether the icon is drawn over the image.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import cyc.core.ui.ColorScheme

@Composable
fun Avatar(
    model: String?,
    scheme: ColorScheme,
    modifier: Modifier = Modifier,
    backgroundColor: Color? = null,
    borderWidth: Dp = Dp.Unspecified,
    borderColor: Color = Color.Unspecified,
    contentDescription: String? = null,
) {
    val shape = AppShapes.CornerShapeDefaults.avatarShape()
    // Clipping comes first so the background and border follow the avatar shape. The border is
    // only added when a width is set, so setting borderColor alone draws nothing.
    val clippedModifier = modifier
        .clip(shape)
        .let { if (backgroundColor != null) it.background(backgroundColor) else it }
        .let { if (borderWidth.isSpecified) it.border(borderWidth, borderColor, shape) else it }
    Box(
        modifier = clippedModifier,
        contentAlignment = Alignment.Center,
    ) {
        // This starts as Empty and is replaced by every onState callback, so the placeholder shows
        // for every state except Success, including while loading and after an error.
        var state by remember { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }
        AsyncImage(
            model = model,
            contentDescription = contentDescription,
            imageLoader = ImageLoaderProvider.imageLoader(),
            modifier = Modifier.matchParentSize(),
            onState = { state = it },
            contentScale = ContentScale.Crop,
        )
        if (state !is AsyncImagePainter.State.Success) {
            // The icon fills 53% of the box and takes its tint from the scheme.
            Icon(
                avatarPlaceholderIcon(AppIcons.avatarIcons()),
                Modifier.fillMaxSize(0.53f),
                tint = scheme.iconTint(),
            )
        }
    }
}
