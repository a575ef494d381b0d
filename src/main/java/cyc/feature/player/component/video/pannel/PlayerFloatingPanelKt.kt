/*
 * Shows a floating side panel for the video player, with a small dismiss button beside it, both
 * animating in from the right. A full-size Row fills the screen and, while the panel is
 * dismissible, calls onDismiss on a tap. The panel and the button each have their own
 * AnimatedVisibility, driven by the isVisible and isDismissible lambdas as read during
 * composition. isDismissible defaults to isVisible, so by default the button shows and hides with
 * the panel.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import cyc.core.ui.LocalContentColor

import unnamed.AppButton
import unnamed.AppShapes
import unnamed.ButtonColors
import unnamed.ButtonDefaults
import unnamed.ColorSchemeLocal
import unnamed.MIcon
import unnamed.PanelDefaults
import unnamed.angledLinearGradient
import unnamed.iconPainter

@Composable
fun PlayerFloatingPanel(
    isVisible: () -> Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    isDismissible: () -> Boolean = isVisible,
    content: @Composable BoxScope.() -> Unit,
) {
    // When the panel is not dismissible no tap detector is attached, so a tap on the layer does
    // nothing.
    val interactionModifier =
        if (isDismissible()) {
            Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTapGestures(onTap = { onDismiss() }) }
        } else {
            Modifier.fillMaxSize()
        }

    // Arrangement.End packs the children against the right edge. The panel comes first, so the
    // button sits to its right, nearest the screen edge.
    Row(
        modifier = interactionModifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
    ) {
        AnimatedVisibility(
            visible = isVisible(),
            enter = enterTransition,
            exit = exitTransition,
        ) {
            panelContent(modifier, content)
        }
        AnimatedVisibility(
            visible = isDismissible(),
            enter = secondaryEnterTransition,
            exit = secondaryExitTransition,
        ) {
            panelActionButton(onDismiss)
        }
    }
}

/**
 * The panel grows from 0.9 scale around its right-middle point and fades in over 280ms. It also
 * slides in from 40% of its width to the right on an underdamped spring, so a 300px-wide panel
 * starts 120px to the right.
 */
private val enterTransition =
    scaleIn(
        tween(260),
        initialScale = 0.9f,
        transformOrigin = TransformOrigin(1f, .5f),
    ) +
            fadeIn(animationSpec = tween(280)) +
            slideInHorizontally(animationSpec = spring(dampingRatio = 0.7f, stiffness = 550f)) { (it * .4f).toInt() }

/**
 * The exit is quicker and smaller than the entry: it shrinks only to 0.92, fades over 200ms and
 * slides out 30% of its width.
 */
private val exitTransition =
    scaleOut(
        animationSpec = tween(180),
        targetScale = 0.92f,
        transformOrigin = TransformOrigin(1f, .5f),
    ) +
            fadeOut(animationSpec = tween(200)) +
            slideOutHorizontally(animationSpec = tween(200)) { (it * .3f).toInt() }

/**
 * The button starts a full width to the right. Its slide spring is stiffer than the panel's (1000
 * against 550) and more damped, so it settles with less overshoot.
 */
private val secondaryEnterTransition =
    scaleIn(
        animationSpec = spring(dampingRatio = 0.7f, stiffness = 500f),
        initialScale = 0.85f,
        transformOrigin = TransformOrigin(1f, .5f),
    ) +
            fadeIn(animationSpec = tween(250)) +
            slideInHorizontally(animationSpec = spring(dampingRatio = 0.88f, stiffness = 1000f)) { it }

/**
 * The button's exit has no scale step, only a fade and a full-width slide.
 */
private val secondaryExitTransition =
    fadeOut(animationSpec = tween(180)) +
            slideOutHorizontally(animationSpec = tween(200)) { it }

@Composable
private fun AnimatedVisibilityScope.panelContent(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The border runs from about 20% white (alpha 0x33) to about 4% white (alpha 0x0A), drawn at
    // 145 degrees.
    val borderColors =
        arrayOf(
            0f to Color(0x33FFFFFF),
            1f to Color(0x0AFFFFFF),
        )
    val borderBrush =
        Brush.angledLinearGradient(
            *borderColors,
            angle = 145f,
        )
    // heightIn comes before the caller's modifier, so any height the caller asks for is still held
    // to 440dp. The border is drawn before the clip, while the background is drawn after it and so
    // is clipped to the large shape.
    Box(
        modifier =
            Modifier
                .heightIn(max = 440.dp)
                .then(modifier)
                .border(
                    width = 1.7.dp,
                    brush = borderBrush,
                    shape = AppShapes.large,
                )
                .clip(AppShapes.large)
                .background(color = PanelDefaults.containerColor()),
        contentAlignment = Alignment.TopStart,
    ) {
        content()
    }
}

@Composable
private fun AnimatedVisibilityScope.panelActionButton(onDismiss: () -> Unit) {
    val containerColor = PanelDefaults.containerColor()
    val contentColor = Color.Unspecified
    val disabledContainerColor = ColorSchemeLocal.current.surfaceContainer()
    val disabledContentColor = ColorSchemeLocal.current.onSurfaceVariant()
    // An unspecified content color falls back to the one matching the container color
    val resolvedContentColor =
        contentColor.takeOrElse {
            val scheme = ColorSchemeLocal.current
            // contentColor is always Unspecified here, so this branch always runs. For example, a
            // container equal to scheme.surface gets onSurface, and an unmatched container falls
            // back to LocalContentColor.
            when (containerColor) {
                scheme.primary() -> scheme.onPrimary()
                scheme.surface() -> scheme.onSurface()
                scheme.surfaceVariant() -> scheme.onSurface()
                scheme.surfaceContainer() -> scheme.onSurface()
                scheme.background() -> scheme.onSurface()
                else -> LocalContentColor.current
            }
        }
    // The ButtonColors object is cached while these four inputs stay equal.
    val colors =
        remember(containerColor, contentColor, disabledContainerColor, disabledContentColor) {
            ButtonColors(containerColor, resolvedContentColor, disabledContainerColor, disabledContentColor)
        }
    // The 38x56dp button keeps a 22dp gap from the panel and 28dp from the right edge, and tapping
    // it dismisses just as a tap on the layer does.
    AppButton(
        onClick = onDismiss,
        modifier = Modifier
            .padding(start = 22.dp, end = 28.dp)
            .size(width = 38.dp, height = 56.dp),
        shape = AppShapes.small,
        colors = colors,
        border = panelBorder,
        indication = ButtonDefaults.indication,
    ) { content() }
}

/**
 * A 1dp stroke at about 10% white (alpha 0x1A) outlines the dismiss button.
 */
private val panelBorder = BorderStroke(1.dp, Color(0x1AFFFFFF))

/**
 * The button's icon is the app logo at 28dp, tinted onSurface, with no content description.
 */
@Composable private fun content() {
    Icon(
        iconPainter(MIcon.AppLogo),
        null,
        tint = ColorSchemeLocal.current.onSurface(),
        modifier = Modifier.size(28.dp),
    )
}
