/*
 * Color and alpha overrides for ripples; the defaults leave both unset.
 */
package unnamed

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color

data class RippleConfiguration(
    val color: Color = Color.Unspecified,
    val rippleAlpha: RippleAlpha? = null
)
