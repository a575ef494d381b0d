package cyc.core.ui.animation

import androidx.compose.animation.core.Easing
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Easing that runs past the end by [tension] and settles back (as Android's OvershootInterpolator). */
class OvershootEasing(private val tension: Float = 2f) : Easing {
    override fun transform(fraction: Float): Float {
        val t = fraction - 1f
        return t * t * ((tension + 1) * t + tension) + 1f
    }
}

/** The volume indicator in the gesture overlay: [VolumeIndicator] of [size] in [color]. */
@Composable
fun VolumeIndicatorContent(volume: () -> Float, size: Dp = 32.dp, color: Color = Color.White, modifier: Modifier = Modifier) =
    VolumeIndicator(volume, modifier, size, color)
