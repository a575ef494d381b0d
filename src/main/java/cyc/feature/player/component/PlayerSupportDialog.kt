/*
 * Builds three Compose dialog pieces: a support prompt that cannot be closed until a countdown
 * ends, a spinner dialog that cannot be dismissed at all, and a shared icon-and-text row used
 * inside the prompt. In the prompt, a LaunchedEffect counts `remainingSeconds` down and then sets
 * `canDismiss`. Both the Dialog's dismiss callback and the close button read these two state
 * values, so dismissal is gated in two places. Both values and the effect are keyed on `visible`
 * and `forceDisplaySeconds`, so each opening, or a new duration, starts a fresh countdown.
 */
package cyc.feature.player.component

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cyc.core.resources.Res
import cyc.core.resources.player_reward_ad_loading_message
import cyc.core.resources.player_reward_ad_loading_title
import cyc.core.resources.player_support_action
import cyc.core.resources.player_support_close
import cyc.core.resources.player_support_close_countdown
import cyc.core.resources.player_support_description
import cyc.core.resources.player_support_highlight_benefit
import cyc.core.resources.player_support_highlight_count
import cyc.core.resources.player_support_title
import cyc.core.ui.ColorScheme
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import unnamed.AppShapes
import unnamed.Button
import unnamed.ButtonDefaults
import unnamed.CircularProgressIndicator
import unnamed.ColorSchemeLocal
import unnamed.CrownIcons
import unnamed.Dialog
import unnamed.Icon
import unnamed.Icons
import unnamed.LightningIcon2
import unnamed.StarIcon
import unnamed.Text
import unnamed.TextStyles
import unnamed.VerticalSpacer

/**
 * The caller owns visibility and must hide the dialog in `onDismissRequest`, which only runs once
 * the countdown has finished. `onAction` can fire at any time. `count` is only formatted into the
 * first highlight row. With the default of 5, closing is blocked for about five seconds after each
 * opening.
 */
@Composable
fun PlayerSupportDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onAction: () -> Unit,
    count: Int,
    modifier: Modifier = Modifier,
    forceDisplaySeconds: Int = 5,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    // This holds the value shown before the effect's first run, so the first frame already shows
    // the full count rather than zero.
    var remainingSeconds by rememberSaveable(visible, forceDisplaySeconds) { mutableIntStateOf(forceDisplaySeconds) }
    // This starts false, so dismissal is blocked even in the frame before the effect runs.
    var canDismiss by rememberSaveable(visible, forceDisplaySeconds) { mutableStateOf(false) }

    // Dismissal stays blocked until the countdown reaches zero.
    LaunchedEffect(visible, forceDisplaySeconds) {
        // A hidden dialog runs no countdown. Because `visible` is an effect key, showing the
        // dialog again restarts the effect from the top.
        if (!visible) return@LaunchedEffect
        // Zero or negative durations unlock at once, so the button shows the plain close label and
        // is never disabled.
        if (forceDisplaySeconds <= 0) {
            remainingSeconds = 0
            canDismiss = true
            return@LaunchedEffect
        }

        // The countdown is reset every time the effect starts, including after recreation, so a
        // restored partial value is replaced by the full duration.
        remainingSeconds = forceDisplaySeconds
        canDismiss = false

        // Each pass waits one second and then decrements. With 5, the label shows 5, 4, 3, 2, 1
        // and unlocks after about five seconds. Changing either key or leaving composition cancels
        // the effect during `delay`, so `canDismiss` is not set by a stale run.
        while (remainingSeconds > 0) {
            delay(1.seconds)
            remainingSeconds -= 1
        }
        canDismiss = true
    }

    // Dismiss requests raised by the Dialog itself are dropped while `canDismiss` is false, rather
    // than queued for later.
    Dialog(
        visible = visible,
        onDismissRequest = {
            if (canDismiss) {
                onDismissRequest()
            }
        },
        modifier = modifier,
        width = 44.dp,
    ) { _ ->
        val shapes = AppShapes.CornerShapeDefaults
        // Width is bounded to 300–360 dp. The clip comes before the background so the surface fill
        // follows the card corners, and the border is drawn on the same shape.
        Column(
            modifier = Modifier
                .widthIn(min = 300.dp, max = 360.dp)
                .clip(shapes.card)
                .background(scheme.surface)
                .border(1.dp, scheme.outline, shapes.card)
                .padding(horizontal = 20.dp, vertical = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 72 dp badge keeps the 32 dp crown icon centred on a container-coloured shape.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(shapes.badge)
                    .background(scheme.primaryContainer),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = CrownIcons.crownIcon(Icons.iconography.defaultSet),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = scheme.primary,
                )
            }
            VerticalSpacer(12.dp)
            Text(
                text = stringResource(Res.string.player_support_title),
                color = scheme.onSurface,
                textAlign = TextAlign.Center,
                style = TextStyles.headline,
            )
            VerticalSpacer(6.dp)
            Text(
                text = stringResource(Res.string.player_support_description),
                color = scheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = TextStyles.body,
            )
            VerticalSpacer(18.dp)
            // The rows are spaced 10 dp apart. Only the first row's string takes an argument,
            // which is `count`.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                SupportHighlightRow(
                    text = stringResource(Res.string.player_support_highlight_count, count),
                    scheme = scheme,
                    icon = LightningIcon2.getLightningIcon(Icons.iconography.defaultSet),
                )
                SupportHighlightRow(
                    text = stringResource(Res.string.player_support_highlight_benefit),
                    scheme = scheme,
                    icon = StarIcon.getStarIcon(Icons.iconography.defaultSet),
                )
            }
            VerticalSpacer(18.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // This button calls `onDismissRequest` directly, with no check of its own. The
                // gate is the `enabled` flag, so while the countdown runs the button is shown in
                // its disabled colours.
                Button(
                    onClick = onDismissRequest,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    enabled = canDismiss,
                    shape = shapes.control,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = scheme.outlineVariant,
                        contentColor = scheme.onSurface,
                        disabledContainerColor = ColorSchemeLocal.current.surfaceContainer,
                        disabledContentColor = ColorSchemeLocal.current.onSurfaceDisabled,
                    ),
                ) {
                    // While locked, the label is the countdown string formatted with
                    // `remainingSeconds`, so it updates on every tick. After unlocking, it
                    // switches to the plain close text.
                    Text(
                        text = if (canDismiss) {
                            stringResource(Res.string.player_support_close)
                        } else {
                            stringResource(Res.string.player_support_close_countdown, remainingSeconds)
                        },
                        style = TextStyles.label,
                    )
                }
                // No `enabled` flag is set here, so the action stays available during the whole
                // countdown. Both buttons use weight 1f, so they split the row width equally.
                Button(
                    onClick = onAction,
                    modifier = Modifier
                        .weight(1f)
                        .height(44.dp),
                    shape = shapes.control,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = scheme.primary,
                        contentColor = scheme.onPrimary,
                        disabledContainerColor = ColorSchemeLocal.current.surfaceContainer,
                        disabledContentColor = ColorSchemeLocal.current.onSurfaceDisabled,
                    ),
                ) {
                    Text(
                        text = stringResource(Res.string.player_support_action),
                        style = TextStyles.label,
                    )
                }
            }
        }
    }
}

/**
 * The caller alone controls this dialog through `visible`. The no-op `onDismissRequest` means any
 * dismiss the Dialog reports is ignored. With no enter or exit transition, it appears and
 * disappears in the same frame that `visible` changes.
 */
@Composable
fun PlayerRewardAdLoadingDialog(
    visible: Boolean,
    modifier: Modifier = Modifier,
    scheme: ColorScheme = ColorSchemeLocal.current,
) {
    Dialog(
        visible = visible,
        onDismissRequest = {},
        modifier = modifier,
        width = 44.dp,
        enter = EnterTransition.None,
        exit = ExitTransition.None,
    ) { _ ->
        val shapes = AppShapes.CornerShapeDefaults
        // This column is narrower than the support prompt (240–320 dp) and uses equal 24 dp
        // padding on all sides.
        Column(
            modifier = Modifier
                .widthIn(min = 240.dp, max = 320.dp)
                .clip(shapes.card)
                .background(scheme.surface)
                .border(1.dp, scheme.outline, shapes.card)
                .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // No progress value is tracked. The lambda always returns 0f, and `indeterminate` is
            // set.
            CircularProgressIndicator(
                progress = { 0f },
                indeterminate = true,
                modifier = Modifier.size(44.dp),
                color = scheme.primary,
            )
            VerticalSpacer(14.dp)
            Text(
                text = stringResource(Res.string.player_reward_ad_loading_title),
                color = scheme.onSurface,
                textAlign = TextAlign.Center,
                style = TextStyles.title,
            )
            VerticalSpacer(6.dp)
            Text(
                text = stringResource(Res.string.player_reward_ad_loading_message),
                color = scheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = TextStyles.body,
            )
        }
    }
}

/**
 * Lays out a full-width row with a decorative icon, which has no content description, followed by
 * the text. Only the text describes the row to accessibility services.
 */
@Composable
fun SupportHighlightRow(
    text: String,
    scheme: ColorScheme,
    icon: ImageVector,
    modifier: Modifier = Modifier,
) {
    val shapes = AppShapes.CornerShapeDefaults
    // The caller's modifier comes first in the chain, so its sizing and padding apply outside the
    // clip, fill, border and inner padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shapes.control)
            .background(scheme.surfaceVariant)
            .border(1.dp, scheme.outlineVariant, shapes.control)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is drawn at its own default size and tinted with the primary colour, matching
        // the crown badge.
        Icon(
            icon,
            contentDescription = null,
            tint = scheme.primary,
        )
        Text(
            text = text,
            color = scheme.onSurface,
            style = TextStyles.body,
        )
    }
}
