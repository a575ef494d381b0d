/*
 * Draws a controlled on/off switch: a click only reports the requested value through
 * onCheckedChange, and the thumb and track change only after the caller passes that value back as
 * checked. The track color and the thumb offset animate toward targets chosen from checked, and
 * the layout direction sets which way the thumb travels.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import cyc.core.ui.util.clickable

@Composable
public fun Toggle(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    hapticFeedback: HapticFeedback? = LocalHapticFeedback.current
) {
    // The caller's modifier is applied first, then the 34 by 20 dp track size.
    val sizedTrackModifier =
        modifier.size(Dp(34.0f), Dp(20.0f))
    val color =
        if (checked) {
            ColorSchemeLocal.current.primary
        } else {
            ColorSchemeLocal.current.outline
        }
    // Fades between the two scheme colors, starting 10 ms after checked changes.
    val trackColor =
        animateColorAsState(
            color,
            tween(delayMillis = 10)
        ).value
    val coloredTrackModifier =
        sizedTrackModifier.background(
            trackColor,
            CornerShapeDefaults.shape
        )
    // When disabled, the track gets 0.4 alpha, the thumb loses its shadow and the click handler
    // receives enabled as false.
    val dimmedTrackModifier =
        if (!enabled) {
            coloredTrackModifier.alpha(0.4f)
        } else {
            coloredTrackModifier
        }
    val trackModifier =
        dimmedTrackModifier.clickable(enabled) {
            // The haptic type follows the new state, so turning an unchecked switch on plays
            // ToggleOn; a null hapticFeedback skips this.
            hapticFeedback?.performHapticFeedback(
                if (!checked) {
                    HapticFeedbackType.ToggleOn
                } else {
                    HapticFeedbackType.ToggleOff
                }
            )
            onCheckedChange.invoke(!checked)
        }
    BoxWithConstraints(trackModifier) {
        val padding = Dp(3.04f)
        val thumbSize = Dp(13.93f)
        val rtl: Boolean =
            LocalLayoutDirection.current === LayoutDirection.Rtl
        // With a 34 dp track this is 34 − 13.93 − 3.04 = 17.03 dp, which leaves the same 3.04 dp
        // gap at the far end as at the start.
        val checkedOffset = maxWidth - thumbSize - padding
        // The thumb moves to the far end when checked; the direction is mirrored for RTL.
        val targetValue =
            (if (checked) checkedOffset else padding) * (if (rtl) -1 else 1)

        val thumbOffset by animateDpAsState(
            targetValue,
            springSpec(0.3f, 260.0f)
        )
        // Aligned CenterStart, the 13.93 dp thumb sits in the 20 dp track with (20 − 13.93) / 2 ≈
        // 3.04 dp above and below, matching the side padding.
        val thumbModifier =
            Modifier.size(thumbSize)
                .graphicsLayer {
                    // translationX is not mirrored by layout direction, and CenterStart is the
                    // right edge in RTL, so a negative target moves the thumb left. Reading the
                    // thumbOffset inside this block updates the layer without recomposing.
                    translationX = thumbOffset.toPx()
                }
                .shadow(
                    if (enabled) {
                        Dp(4.0f)
                    } else {
                        Dp(0.0f)
                    },
                    CircleShape
                )
                .background(Color.White, CircleShape)
                .align(Alignment.CenterStart)
        Box(thumbModifier)
    }
}
