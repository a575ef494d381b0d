/*
 * Fills its whole parent with a layer that can draw a color fill and react to taps. Each behaviour
 * is added as a separate modifier after the caller's modifier.
 */
package cyc.core.ui.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun Scrim(
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.Transparent,
    alpha: () -> Float = { 1f },
    dismissible: Boolean = true
) {
    // When the layer is not dismissible, no pointer handler is attached, so taps are not caught
    // here.
    val dismissModifier = if (dismissible) {
        Modifier.pointerInput(Unit) { detectTapGestures { onTap() } }
    } else {
        Modifier
    }

    // Only Unspecified skips the fill; the Transparent default still draws a rect.
    val colorModifier = if (color != Color.Unspecified) {
        // alpha() scales the color's own alpha, so 0.5 on a color with alpha 0.6 draws at 0.3.
        Modifier.drawBehind { drawRect(color = color.copy(alpha = alpha() * color.alpha)) }
    } else {
        Modifier
    }

    Box(modifier = modifier
        .fillMaxSize()
        .then(colorModifier)
        .then(dismissModifier)
    )
}
