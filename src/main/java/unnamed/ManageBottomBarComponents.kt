/*
 * Draws a bottom bar that has a tappable checkbox and title, then a FillSpacer, then an action
 * button, all over a hazed, top-bordered background. ManageBottomBar builds the bar and passes the
 * same scheme to ManageActionButton, which colors itself from the enabled flag. The caller owns
 * the checked and enabled state and learns of taps only through onCheckClick and onActionClick.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.modifier.preventTapThrough
import cyc.core.ui.util.tappable
import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint

object ManageBottomBarComponents {

    @Composable
    fun ManageBottomBar(
        checked: Boolean,
        enabled: Boolean,
        onCheckClick: () -> Unit,
        onActionClick: () -> Unit,
        title: String,
        actionText: String,
        hazeState: HazeState,
        scheme: ColorScheme,
        modifier: Modifier = Modifier,
    ) {
        // The modifier order sets the layering: the solid fill and the haze blur go first, then
        // the width and top border, and preventTapThrough is applied last so it wraps the whole
        // bar. The solid fill reads LocalColorScheme, while the haze uses the scheme parameter.
        val bottomBarModifier = modifier
            .background(LocalColorScheme.current.background())
            .hazeBackground(
                tints = listOf(HazeTint(scheme.blurTint())),
                blurRadius = 70.dp,
                state = hazeState,
                backgroundColor = scheme.background(),
                inputScale = HazeInputScale.None,
            )
            .fillMaxWidth()
            .topBorder(scheme.divider(), 0.7.dp)
            .preventTapThrough()
        Column(
            modifier = bottomBarModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The click handler sits on this inner Row, so tapping either the checkbox or the
                // title calls onCheckClick.
                Row(
                    modifier = Modifier.tappable(onClick = onCheckClick),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SelectionCheckbox(checked = checked, scheme = scheme, modifier = Modifier.size(20.dp))
                    Spacer(modifier = Modifier.size(12.dp))
                    Text(
                        text = title,
                        color = scheme.textPrimary(),
                        style = Typography.titleText(),
                    )
                }
                FillSpacer()
                ManageActionButton(
                    text = actionText,
                    enabled = enabled,
                    onClick = onActionClick,
                    scheme = scheme,
                )
            }
            // Adds the navigation bar inset plus 8dp below the content so the row clears the
            // system navigation bar.
            Spacer(modifier = Modifier.navigationBarsPadding().height(8.dp))
        }
    }

    /**
     * The button tints itself from color, which defaults to scheme.accent(), and shows disabled
     * colors when enabled is false.
     */
    @Composable
    fun ManageActionButton(
        text: String,
        enabled: Boolean,
        onClick: () -> Unit,
        scheme: ColorScheme,
        color: Color = scheme.accent(),
    ) {
        // The same 10dp radius is passed for all four corners of roundedShape.
        val corner = 10.dp
        // When enabled, the button is filled with color at alpha 0.1; otherwise it uses the scheme
        // background. Because tappable receives enabled, a disabled button ignores taps. The
        // padding comes after clip and tappable, so the padded area is both clipped and tappable.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .clip(roundedShape(corner, corner, corner, corner, 60))
                .background(if (enabled) color.copy(alpha = 0.1f) else scheme.background())
                .tappable(
                    enabled = enabled,
                    onClick = onClick,
                )
                .padding(horizontal = 14.dp, vertical = 9.dp),
        ) {
            // The label uses the full color when enabled and textDisabled otherwise, so it
            // contrasts with the 10% tint.
            Text(
                text = text,
                color = if (enabled) color else scheme.textDisabled(),
                style = Typography.buttonText(),
            )
        }
    }
}
