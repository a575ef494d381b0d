/*
 * Shows a looping Lottie animation with an optional caption beneath it, stacked in a Column whose
 * alignment the caller can set. The animation JSON is read from bundled resources and decoded to a
 * UTF-8 string. It then becomes a composition, whose animated progress drives the painter drawn by
 * Image.
 */
package cyc.core.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.ByteStrings
import unnamed.ColorSchemeLocal

/**
 * The caller's modifier applies to the Column only, so the image keeps its 224.dp width whatever
 * size the Column gets.
 */
@Composable
fun EmptyView(
    modifier: Modifier = Modifier,
    text: String? = null,
    horizontal: Alignment.Horizontal = Alignment.CenterHorizontally,
    vertical: Arrangement.Vertical = Arrangement.Center,
) {
    // 图标和文字
    Column(
        modifier = modifier,
        verticalArrangement = vertical,
        horizontalAlignment = horizontal,
    ) {
        val colors = ColorSchemeLocal.current
        val composition = rememberLottieComposition {
            // The spec lambda calls Res.readBytes, a suspending resource read, and the decoded
            // text is parsed as Lottie JSON.
            LottieCompositionSpec.JsonString(
                ByteStrings.decodeUtf8(
                    Res.readBytes("files/empty_animation.json"),
                ),
            )
        }
        // Loop the animation indefinitely
        val animationState = animateLottieCompositionAsState(composition.value, iterations = Int.MAX_VALUE)
        // Progress is given as a lambda, so the current animation value is read when the painter
        // draws.
        val painter = rememberLottiePainter(composition.value, progress = { animationState.value })

        val imageModifier = Modifier.width(224.dp)
        // In dark theme the image is drawn at 0.8 alpha.
        Image(
            painter = painter,
            contentDescription = "Empty animation",
            modifier = if (colors.isDarkTheme()) imageModifier.alpha(0.8f) else imageModifier,
        )
        // A null text leaves only the animation.
        if (text != null) {
            AppText(
                text,
                modifier = Modifier.padding(top = 10.dp),
                color = colors.secondaryTextColor(),
                textAlign = TextAlign.Center,
                style = AppTextStyles.body(),
            )
        }
    }
}
