/*
 * Shows an error state: a looping Lottie animation over an optional message and an optional action
 * button, stacked in one Column. The animation JSON is read from bundled resources and turned into
 * a composition, and a looping progress state drives a painter drawn by an Image. The button's
 * colors come from the current color scheme, and the content color is inferred from the container
 * when none is given. No state is shared outside the composition.
 */
package cyc.core.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import cyc.core.resources.Res
import cyc.core.ui.LocalContentColor

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import unnamed.ButtonColors
import unnamed.CornerShapeDefaults
import unnamed.Icon
import unnamed.Icons
import unnamed.PaddingHelper
import unnamed.Spacer
import unnamed.Text
import unnamed.Typography
import unnamed.ByteStrings
import unnamed.ColorSchemeLocal
import unnamed.Button
import unnamed.IconPainters

/**
 * The caller's modifier, alignment and arrangement go only to the outer Column. Children laid out
 * inside it use their own fixed modifiers.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    text: String? = null,
    buttonText: String? = null,
    onClick: (() -> Unit)? = null,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment
    ) {

        val colorScheme = ColorSchemeLocal.current

        // The resource read happens inside the spec lambda, so the composition value can be null
        // until loading finishes. The painter and the animation both take that possibly null
        // value.
        val lottieComposition = rememberLottieComposition {
            LottieCompositionSpec.JsonString(ByteStrings.decodeToString(Res.readBytes("files/error_animation.json")))
        }

        // Int.MAX_VALUE iterations make the animation loop for as long as it stays in composition.
        // A speed of 1.25f plays it a quarter faster than authored.
        val lottieAnimationState = animateLottieCompositionAsState(
            composition = lottieComposition.value,
            iterations = Int.MAX_VALUE,
            speed = 1.25f
        )

        // Passing progress as a lambda means the animated value is read when the painter draws,
        // not when this function runs.
        val progress = {
            lottieAnimationState.value
        }

        val painter = rememberLottiePainter(lottieComposition.value, progress)

        // offset moves only the drawing, 10dp down, without changing the measured 166dp size. The
        // text below therefore keeps its position.
        Image(
            painter = painter,
            contentDescription = "Empty animation",
            modifier = Modifier
                .size(166.dp)
                .alpha(0.8f)
                .offset(0.dp, 10.dp)
        )

        // A null text leaves out the message entirely rather than drawing an empty line.
        if (text != null) {
            unnamed.Text(
                text = text,
                color = colorScheme.textSecondary,
                textAlign = TextAlign.Center,
                style = Typography.bodyStyle
            )
        }

        // The button and its 18dp spacer appear only when both a label and a handler are given. A
        // label without onClick shows nothing.
        if (buttonText != null && onClick != null) {
            Spacer(18.dp)
            unnamed.Button(
                onClick = onClick,
                shape = CornerShapeDefaults.buttonShape,
                colors = run {

                    val containerColor = colorScheme.buttonContainer
                    val contentColor = colorScheme.buttonContent
                    val disabledContainerColor = colorScheme.surfaceContainer
                    val disabledContentColor = colorScheme.disabledContent

                    // Without an explicit content color, use the one that matches the container
                    val resolvedContentColor = if (contentColor != Color.Unspecified) {
                        contentColor
                    } else {
                        val scheme = ColorSchemeLocal.current
                        // The first matching scheme color wins. For example, a container equal to
                        // primary gets onPrimary. An unmatched container falls back to the ambient
                        // content color.
                        when (containerColor) {
                            scheme.primary -> scheme.onPrimary
                            scheme.surface -> scheme.onSurface
                            scheme.surfaceVariant -> scheme.onSurface
                            scheme.surfaceContainer -> scheme.onSurface
                            scheme.background -> scheme.onSurface
                            else -> LocalContentColor.current
                        }
                    }

                    // Rebuilt only when a color, the resolved content color among them, changes.
                    remember(containerColor, resolvedContentColor, disabledContainerColor, disabledContentColor) {
                        unnamed.ButtonColors(
                            containerColor = containerColor,
                            contentColor = resolvedContentColor,
                            disabledContainerColor = disabledContainerColor,
                            disabledContentColor = disabledContentColor
                        )
                    }
                },
                contentPadding = PaddingHelper.paddingValues(
                    vertical = 6.dp,
                    start = 13.dp,
                    end = 16.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally)
            ) {
                // The 13dp icon sits 6dp from the label because of the row's spacedBy arrangement.
                unnamed.Icon(
                    painter = IconPainters.of(Icons.actionIcon),
                    modifier = Modifier
                        .size(13.dp)
                )
                Text(
                    text = buttonText,
                    style = Typography.labelStyle
                )
            }
        }
    }
}
