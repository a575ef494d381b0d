/*
 * Applies a haze blur effect to the modifier and fills any argument left out with theme-derived or
 * fixed defaults. The default tints are remembered per blur tint so their identities stay stable.
 * The configuration lambda is remembered on every input, so this stability lets it be reused until
 * something changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dev.chrisbanes.haze.HazeEffectScope
import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect

private val DefaultBlurRadius = 45.dp
/**
 * A fixed input scale of 0.12 blurs the content at that fraction of its size.
 */
private val DefaultInputScale = HazeInputScale.Fixed(0.12f)
@Composable
public fun Modifier.hazeBackground(state:HazeState,tints:List<HazeTint>? = null,tint:HazeTint? = null,backgroundColor:Color = Color.Unspecified,blurRadius:Dp = DefaultBlurRadius, noiseFactor:Float = 0f, inputScale:HazeInputScale = DefaultInputScale, areas:List<HazeArea>? = null):Modifier{

    val colorScheme = LocalColorScheme.current
    val defaultTints:List<HazeTint> = remember (colorScheme.blurTint()){
        listOf(
            HazeTint(
                color = colorScheme.blurTint()
            )
        )
    }

    val defaultTint:HazeTint = remember (colorScheme.blurTint()){
        HazeTint(
            color = colorScheme.blurTint().copy(alpha = 0.99f)
        )
    }

    return hazeEffect(
        state = state,
        block = remember<HazeEffectScope.() -> Unit>(noiseFactor, blurRadius, inputScale, tints, defaultTints, tint, defaultTint, backgroundColor, colorScheme, areas) {
            {
                this.noiseFactor = noiseFactor
                this.blurRadius = blurRadius
                this.inputScale = inputScale
                this.tints = tints ?: defaultTints
                fallbackTint = tint ?: defaultTint
                // Color.Unspecified means no colour was passed, so the scheme's blur background is
                // used instead.
                this.backgroundColor = (if (backgroundColor == Color.Unspecified) colorScheme.blurBackground() else backgroundColor)
                // When areas is null, canDrawArea keeps its existing value; otherwise only the
                // listed areas may be drawn.
                areas?.let { drawn -> canDrawArea = { it in drawn } }
            }
        }
    )
}
