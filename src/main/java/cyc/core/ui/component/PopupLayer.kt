package cyc.core.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.PopupPositionProvider
import unnamed.PopupLayoutState

/**
 * A popup drawn in the theme's popup host, above all content, placed by [positionProvider] over a
 * scrim of [containerColor]; a tap on the scrim calls [onDismissRequest].
 */
@Composable
fun PopupLayer(
    positionProvider: PopupPositionProvider?,
    onDismissRequest: (() -> Unit)? = null,
    containerColor: Color = Color.Transparent,
    content: @Composable () -> Unit,
) = Popup(positionProvider = positionProvider, onDismissRequest = onDismissRequest, scrimColor = containerColor, content = content)

/** One open popup as the host draws it. */
@Composable
internal fun PopupContentEntry(popup: PopupLayoutState) = PopupContent(popup)
