/*
 * Plays a Lottie animation whose frame follows a volume level instead of time. The composable
 * loads the animation JSON from resources and turns the volume lambda into progress through
 * toAlpha. It then draws the result tinted and enlarged inside a square box.
 */
package cyc.core.ui.animation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res

import io.github.alexzhirkevich.compottie.LottieCompositionResult
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

@Composable
fun VolumeIndicator(volume: () -> Float, modifier: Modifier = Modifier, size: Dp = 32.dp, tint: Color = Color.White) {
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        val composition = rememberLottieComposition { LottieCompositionSpec.JsonString(Res.readBytes("files/volume_change_animation.json").decodeToString()) }.toComposition()
        // Keyed on the volume lambda, so progress is rebuilt only when a new lambda arrives;
        // volume is read each time the painter asks for progress.
        val progress = remember(volume) { { volume().toAlpha() } }
        // The 6.6 scale draws the animation well beyond the box bounds.
        Image(painter = rememberLottiePainter(composition, progress), contentDescription = "Volume indicator", modifier = Modifier.matchParentSize().scale(6.6f), colorFilter = ColorFilter.tint(tint))
    }
}

private fun LottieCompositionResult.toComposition() = value

// Maps a volume level to animation progress: squared easing between the thresholds, scaled to 0.64 at most.
private fun Float.toAlpha(): Float {
    val min = 0.03f
    val max = 0.70f
    // Dividing by 0.67 (max minus min) makes eased reach 1 exactly at max; for example volume
    // 0.365 gives 0.5, squared 0.25, times 0.64 is 0.16.
    val alpha = when {
        this <= min -> 0f
        this >= max -> 1f
        else -> ((this - min) / 0.67f).let { eased -> eased * eased }
    }
    // Full volume thus yields 0.64, never 1.
    return alpha * 0.64f
}
