/*
 * Draws a header row with a back control, a title, an optional animated bulk pause-or-resume
 * button and an optional trailing icon button. The caller owns all state: the row only reads
 * action, hideAction, isEditing and showIconButton, and passes each click on to the matching
 * callback. The bulk button takes its colors from scheme's accent colors. When scheme leaves the
 * content color unspecified, that color is derived from ColorSchemeLocal. A click on it dispatches
 * on action to onPauseAll or onResumeAll.
 */
package cyc.feature.download.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.unit.dp

import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalContentColor
import cyc.core.ui.util.appClickable

import unnamed.AppIcon
import unnamed.AppText
import unnamed.AppTextStyles
import unnamed.Back
import unnamed.Button
import unnamed.ButtonColors
import unnamed.ColorSchemeLocal
import unnamed.ContentIcon
import unnamed.CornerShapeDefaults
import unnamed.FlexibleSpacer
import unnamed.HorizontalSpacer
import unnamed.IconButton
import unnamed.Icons
import unnamed.Pause
import unnamed.PauseActions
import unnamed.Play
import unnamed.PlayActions
import unnamed.appPadding

/**
 * @param showIconButton 表示是否显示图标按钮
 *
 *  这里的图标按钮根据 isEditing 显示对应的暂停/播放图标，点击时调用 onMoreClick。
 */
@Composable
fun DownloadTitleBar(
    modifier: Modifier = Modifier,
    scheme: ColorScheme,
    title: String,
    action: DownloadBulkAction?,
    isEditing: Boolean,
    showIconButton: Boolean,
    onBack: () -> Unit,
    onPauseAll: () -> Unit,
    onResumeAll: () -> Unit,
    onMoreClick: () -> Unit,
    hideAction: Boolean,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .appPadding(start = 12.dp, top = 20.dp, end = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The click target is a 30dp box with the 18dp icon centered inside it, so onBack fires
        // from the whole box and not just the glyph.
        Box(
            modifier = Modifier
                .size(30.dp)
                .appClickable(onClick = onBack),
            contentAlignment = Alignment.Center
        ) {
            AppIcon(
                imageVector = Icons.navigation.Back,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = scheme.iconColor()
            )
        }
        HorizontalSpacer(2.dp)

        AppText(
            text = title,
            color = scheme.titleColor(),
            style = AppTextStyles.titleMedium()
        )

        FlexibleSpacer()

        // The button shows only when hideAction is false and action is non-null. It enters with a
        // 200ms fade plus a 250ms scale-up from 0.82, and exits with a 170ms fade plus a 180ms
        // scale-down to 0.9. Because the content stays composed while exiting, it can still run
        // with a null action.
        AnimatedVisibility(
            visible = !hideAction && action != null,
            modifier = Modifier.padding(start = 18.dp),
            enter = fadeIn(animationSpec = tween(200)) + scaleIn(
                initialScale = 0.82f,
                animationSpec = tween(250, easing = EaseOutCubic)
            ),
            exit = fadeOut(animationSpec = tween(170)) + scaleOut(
                targetScale = 0.9f,
                animationSpec = tween(180)
            )
        ) {
            val containerColor = scheme.accentColor()
            val rawContentColor = scheme.accentContentColor()
            // The disabled colors come from ColorSchemeLocal rather than from the scheme
            // parameter, so they follow the ambient scheme.
            val disabledContainerColor = ColorSchemeLocal.current.accentColor()
            val disabledContentColor = ColorSchemeLocal.current.disabledContentColor()
            // 未指定内容色时，按容器色推导
            val resolvedContentColor = if (rawContentColor.isSpecified) {
                rawContentColor
            } else {
                val currentColorSchemeLocal = ColorSchemeLocal.current
                // Colors are compared by equality and the first matching branch wins. For example,
                // a container equal to surfaceColor gets onSurfaceColor even if it also equals an
                // accent color. A container matching none of the listed colors falls back to the
                // ambient LocalContentColor.
                when (containerColor) {
                    currentColorSchemeLocal.surfaceColor() -> currentColorSchemeLocal.onSurfaceColor()

                    currentColorSchemeLocal.accentDarkColor(),
                    currentColorSchemeLocal.accentLightColor(),
                    currentColorSchemeLocal.accentColor(),
                    currentColorSchemeLocal.highlightColor(),
                        -> currentColorSchemeLocal.onAccentColor()

                    else -> LocalContentColor.current
                }
            }
            // The ButtonColors object is rebuilt only when one of these four colors changes, not
            // on every recomposition.
            val buttonColors = remember(
                containerColor,
                resolvedContentColor,
                disabledContainerColor,
                disabledContentColor
            ) {
                ButtonColors(
                    containerColor = containerColor,
                    contentColor = resolvedContentColor,
                    disabledContainerColor = disabledContainerColor,
                    disabledContentColor = disabledContentColor
                )
            }
            val contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp)
            val horizontalArrangement = Arrangement.spacedBy(4.dp)
            val shape = CornerShapeDefaults.medium()
            // The lambda is keyed on action and both callbacks so that it reads the current
            // action. If it were not re-remembered, it would keep dispatching the action from the
            // first composition.
            val onClick: () -> Unit = remember(action, onPauseAll, onResumeAll) {
                {
                    when (action) {
                        DownloadBulkAction.PauseAll -> onPauseAll()
                        DownloadBulkAction.ResumeAll -> onResumeAll()
                        // A null action reaches here only while the button is animating out, and
                        // there a click does nothing.
                        null -> Unit
                    }
                }
            }

            Button(
                onClick = onClick,
                shape = shape,
                colors = buttonColors,
                contentPadding = contentPadding,
                horizontalArrangement = horizontalArrangement
            ) {
                // Any action other than ResumeAll, including null during the exit animation, shows
                // the pause icon and the pause label.
                ContentIcon(
                    imageVector = if (action == DownloadBulkAction.ResumeAll) {
                        Icons.media.Play
                    } else {
                        Icons.media.Pause
                    },
                    modifier = Modifier.size(16.dp)
                )
                AppText(
                    if (action == DownloadBulkAction.ResumeAll) {
                        "全部继续"
                    } else {
                        "全部暂停"
                    },
                    style = AppTextStyles.labelLarge()
                )
            }
        }
        // This 10dp gap is added even when both the bulk button and the icon button are absent, so
        // the title row always keeps this trailing space.
        HorizontalSpacer(10.dp)
        // Clicking always calls onMoreClick; isEditing only picks the icon.
        if (showIconButton) {
            IconButton(
                size = 30.dp,
                onClick = onMoreClick,
            ) {
                val actions = Icons.actions
                // The editing icon is drawn at 15dp and the other one at 18dp, so switching
                // isEditing changes both the glyph and its size.
                AppIcon(
                    imageVector = if (isEditing) actions.PauseActions else actions.PlayActions,
                    modifier = Modifier.size(if (isEditing) 15.dp else 18.dp),
                    tint = scheme.iconColor()
                )
            }
        }
    }
}
