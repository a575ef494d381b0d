/*
 * Shows a looping Lottie loading animation, read from a bundled JSON resource and drawn as an
 * image two thirds the width of its box. The composition result feeds both the progress animation
 * and the painter, and the painter reads the animated progress through a lambda. The image is
 * tinted with the caller's color, or with the theme's primary color when none is given.
 */
package cyc.core.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import cyc.core.resources.Res
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import unnamed.ColorSchemeLocal

@Composable
fun ListLoadingView(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    color: Color = Color.Unspecified,
) {
    Box(modifier = modifier, contentAlignment = alignment) {
        // The resource bytes are decoded as text and handed to Lottie as a JSON string, and both
        // calls below read composition.value as it stands at each recomposition.
        val composition = rememberLottieComposition {
            LottieCompositionSpec.JsonString(
                Res.readBytes("files/list_loading_animation.json").decodeToString()
            )
        }
        // The speed factor 1.12 plays each cycle a little faster than its authored length.
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            speed = 1.12f,
            // loops indefinitely
            iterations = Int.MAX_VALUE,
        )
        Image(
            painter = rememberLottiePainter(
                composition = composition.value,
                progress = { progress }
            ),
            contentDescription = "List Loading animation",
            modifier = Modifier.fillMaxWidth(0.66f),
            colorFilter = ColorFilter.tint(
                color = if (color != Color.Unspecified) {
                    // Color.Unspecified is the default and means the caller chose no tint.
                    color
                } else {
                    // The fallback reads the primary color from ColorSchemeLocal, so the tint
                    // follows the current scheme.
                    ColorSchemeLocal.current.primary
                }
            ),
        )
    }
}
