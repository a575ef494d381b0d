/*
 * Shows a centred, animated dialog card over a popup layer and passes the popup's visibility
 * transition down to the caller's content. The card scales, fades and slides in with
 * DefaultEnterTransition, and scales and fades out with DefaultExitTransition. Its size is bounded
 * by margins taken from the available space and by fixed maximums.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseOutCirc
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.takeOrElse
import cyc.core.ui.ColorScheme
import cyc.core.ui.component.Popup
import cyc.core.ui.modifier.preventTapThrough
import cyc.core.ui.util.enter
import cyc.core.ui.util.exit

/** Minimum horizontal margin between the dialog and the edges of the available space. */
private val MinWidth: Dp = 34.dp

/** Minimum vertical margin between the dialog and the edges of the available space. */
private val MinHeight: Dp = 60.dp

/** Maximum width to prevent dialogs from being too wide. */
private val MaxWidth: Dp = 378.dp

/** Maximum height to prevent dialogs from being too tall. */
private val MaxHeight: Dp = 800.dp

// =============================================================================
// Animation Transitions
// =============================================================================

private val DefaultEnterTransition: EnterTransition = enter {
    // The slide offset is 1% of the card's full height, so an 800px card starts only 8px lower.
    slideInVertically(tween(320)) { (it * 0.01f).toInt() }
    // The transform origin sits on the horizontal centre, 70% of the way down, so the growth from
    // the 0.92 scale is weighted toward the top edge.
    scaleIn(springSpec(0.4f, 365f), 0.92f, TransformOrigin(0.5f, 0.7f))
    fadeIn(tween(280))
}

/**
 * Both exit animations end within 160ms, well before the 320ms entry slide, so dismissal feels
 * quicker than appearance.
 */
private val DefaultExitTransition: ExitTransition = exit {
    scaleOut(tween(130, easing = EaseOutCirc), 0.88f, TransformOrigin(0.5f, 0.78f))
    fadeOut(tween(160, easing = EaseOutCirc))
}

// =============================================================================
// Constants
// =============================================================================

/** Ambient and spot color of the dialog shadow. */
private val ShadowColor = Color(0x42000000)

/**
 * The topMargin value supplies all four corner arguments of the shadow shape and the container
 * shape, so the shadow outline matches the card's outline.
 */
@Composable
fun Dialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = true,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    topMargin: Dp = 20.dp,
    scrimColor: Color = Color.Unspecified,
    enter: EnterTransition = DefaultEnterTransition,
    exit: ExitTransition = DefaultExitTransition,
    content: @Composable ColumnScope.(transition: Transition<Boolean>) -> Unit
) {
    // The colour scheme is read once. It supplies the fallback container colour, and its isLight
    // flag removes the border for light schemes and draws a 1dp outline border for dark ones.
    val colorScheme: ColorScheme = LocalColorScheme.current

    // When isLoading is true, the popup gets a black scrim at 30% alpha; otherwise it gets
    // Color.Unspecified.
    Popup(
        expanded = visible,
        scrimColor = if (isLoading) Color.Black.copy(alpha = 0.3f) else Color.Unspecified,
        onDismissRequest = onDismissRequest
    ) { transition ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Visibility follows the popup transition's target state, so the card's enter and exit
            // animations run on the same timeline as the popup.
            transition.AnimatedVisibility(
                visible = { it },
                enter = enter,
                exit = exit
            ) {
                // systemBarsPadding comes before the shadow and the size limits, so the insets are
                // removed before those limits subtract their margins.
                ColumnContainer(
                    modifier = modifier
                        .systemBarsPadding()
                        .shadow(
                            elevation = 40.dp,
                            shape = roundedShape(topMargin, topMargin, topMargin, topMargin, 60),
                            ambientColor = ShadowColor,
                            spotColor = ShadowColor
                        )
                        .transformConstraints { constraints ->
                            // Keep at least the minimum margins around the dialog and cap its size.
                            val horizontalMargin = width.takeOrElse { MinWidth }.coerceAtLeast(MinWidth)
                            // Values below the minimum are raised to it: a height of 40.dp becomes
                            // a 60.dp margin, and Unspecified also falls back to 60.dp.
                            val verticalMargin = height.takeOrElse { MinHeight }.coerceAtLeast(MinHeight)

                            // Each margin is subtracted twice, once per side, and the result is
                            // capped by the maximum. At density 1, a maxWidth of 400px gives
                            // min(378, 400 - 68) = 332. A maxWidth of 50px gives 50 - 68, which is
                            // clamped to 0.
                            constraints.copy(
                                maxWidth = minOf(
                                    MaxWidth.roundToPx(),
                                    (constraints.maxWidth - (horizontalMargin * 2f).roundToPx()).coerceAtLeast(
                                        0
                                    )
                                ),
                                maxHeight = minOf(
                                    MaxHeight.roundToPx(),
                                    (constraints.maxHeight - (verticalMargin * 2f).roundToPx()).coerceAtLeast(
                                        0
                                    )
                                )
                            )
                        }
                        .preventTapThrough(),
                    shape = roundedShape(topMargin, topMargin, topMargin, topMargin, 60),
                    containerColor = scrimColor.takeOrElse { colorScheme.surface },
                    border = if (colorScheme.isLight) null else BorderStroke(1.dp, colorScheme.outline)
                ) {
                    // The content receives the popup's transition, so child animations can stay in
                    // step with the dialog's visibility.
                    content(transition)
                }
            }
        }
    }
}
