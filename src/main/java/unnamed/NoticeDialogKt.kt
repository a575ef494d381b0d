/*
 * Shows a notice as a dialog: a titled header, a scrollable Markdown body and a footer with a
 * close button, over a blurred background. NoticeDialog fades the content in and out from the
 * SearchState and hands the layout to NoticeDialogContent. Links tapped in the body go to
 * handleLinkClick, which handles two app-internal schemes. A copy link puts its "text" query value
 * on the clipboard. A bangumi link pushes a player route onto the back stack and then closes the
 * dialog.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.eygraber.uri.Uri
import cyc.core.resources.Res
import cyc.core.resources.close
import cyc.core.ui.ColorScheme
import cyc.core.ui.LocalContentColor
import cyc.core.ui.component.markdown.MarkdownWebContent
import cyc.data.domain.VideoId
import cyc.data.navigation.Route
import dev.chrisbanes.haze.HazeInputScale
import dev.chrisbanes.haze.HazeTint
import org.jetbrains.compose.resources.stringResource

private val bangumiUrlRegex = Regex("^cyc://bangumi/(\\d+)$", RegexOption.IGNORE_CASE)

/**
 * Full-width close button separated from the body by a 1dp top border. The enabled colors come
 * from the scheme's primary background, and the disabled colors come from the ambient
 * surfaceVariant pair.
 */
@Composable
private fun DialogFooter(
    onDismiss: () -> Unit,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    val bg = scheme.primary
    val contentColor = Color.White
    val disabledBg = LocalColorScheme.current.surfaceVariant
    val disabledFg = LocalColorScheme.current.onSurfaceVariant
    // 콘텐츠 색이 지정되지 않은 경우 배경색에 맞는 색으로 대체
    val fg = if (contentColor.isUnspecified) {
        val current = LocalColorScheme.current
        when (bg) {
            current.primary -> current.onPrimary
            current.background, current.surface, current.surfaceVariant, current.surfaceContainer -> current.onSurface
            else -> {
                LocalContentColor.current
            }
        }
    } else {
        contentColor
    }

    // The colors are cached per background and disabled pair, so recomposition reuses the same
    // AppButtonColors instance while those values stay the same.
    val btnColors = remember(bg, disabledBg, disabledFg) {
        AppButtonColors(
            containerColor = bg,
            contentColor = fg,
            disabledContainerColor = disabledBg,
            disabledContentColor = disabledFg,
        )
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .topBorder(scheme.outlineVariant, 1.dp)
            .padding(12.dp)

    ) {

        Button(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape = AppShapes.CornerShapeDefaults.button,
            colors = btnColors
        ) {
            Text(text = stringResource(Res.string.close))
        }
    }
}

/**
 * Centered title on a surfaceVariant band. The bottom inset (14dp) is smaller than the top inset
 * (16dp).
 */
@Composable
private fun DialogHeader(
    title: String,
    scheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.surfaceVariant)
            .insetPadding(
                horizontal = 16.dp,
                top = 16.dp,
                bottom = 14.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = scheme.onSurface,
            style = AppTypography.title
        )
    }
}

@Composable
fun NoticeDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    state: SearchState,
    title: String,
    hazeState: HazeState,
    backStack: BackStackController,
    modifier: Modifier = Modifier,
    colorscheme: ColorScheme = LocalColorScheme.current
) {
    // 상태에 따라 120ms 알파 전환
    val contentAlpha by animateFloatAsState(
        if (state.isContentShown()) 1f else 0f,
        animationSpec = tween(120)
    )

    Dialog(
        visible = visible,
        onDismissRequest = onDismiss,
        modifier = Modifier.alpha(contentAlpha),
        isLoading = true,
        width = 44.dp,
        content = {
            NoticeDialogContent(
                title,
                onDismiss,
                hazeState,
                backStack,
                colorscheme,
                state,
                modifier
            )

        }
    )
}

@Composable
fun NoticeDialogContent(
    title: String,
    onDismiss: () -> Unit,
    hazeState: HazeState,
    backStack: BackStackController,
    colorscheme: ColorScheme,
    state: SearchState,
    modifier: Modifier = Modifier
) {
    // The dialog width is held between 320dp and 500dp. The clip and the border use the same
    // dialog shape, so the blurred haze background and the outline share the same rounded corners.
    Column(
        modifier = modifier
            .clip(AppShapes.CornerShapeDefaults.dialog)
            .widthIn(min = 320.dp, max = 500.dp)
            .border(1.dp, colorscheme.outline, AppShapes.CornerShapeDefaults.dialog)
            .hazeBackground(
                state = hazeState,
                tints = listOf(
                    HazeTint(
                        color = colorscheme.overlay,
                    )
                ),
                backgroundColor = colorscheme.overlay,
                blurRadius = 70.dp,
                inputScale = HazeInputScale.None
            ),
    )

    {
        val clipBoard = LocalClipboardManager.current

        DialogHeader(
            title = title, scheme = colorscheme, modifier = Modifier.bottomBorder(colorscheme.outlineVariant, 1.dp)
        )

        // 2) Body
        MarkdownWebContent(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 400.dp)
                .weight(1f, fill = false),
            onLinkClick = { url -> handleLinkClick(clipBoard, backStack, onDismiss, url) }
        )

        // 3) Footer (고정)
        DialogFooter(onDismiss = onDismiss, scheme = colorscheme)
    }
}

/**
 * Returns true when the URL was handled here and false for any other link. Returning false leaves
 * the link to MarkdownWebContent's own handling.
 */
private fun handleLinkClick(
    clipBoard: ClipboardManager,
    backStack: BackStackController,
    onDismiss: () -> Unit,
    url: String
): Boolean {
    val bangumi = bangumiUrlRegex.matchEntire(url)
    return when {
        url.startsWith("cyc://copy_to_clipboard", ignoreCase = true) -> {
            // A missing, unparsable or blank "text" value becomes "", so the clipboard is
            // overwritten with an empty string rather than left unchanged.
            val copyText = extractCopyText(url)?.takeIf { it.isNotBlank() }.orEmpty()
            clipBoard.setText(AnnotatedString(copyText))
            true
        }

        bangumi != null -> {
            val bangumiId = bangumi.groupValues[1].toInt()
            backStack.push(
                Route.Player.Online(videoId = VideoId(bangumiId))
            )
            // The dialog is dismissed only after the player route is pushed, so navigation happens
            // before the dialog closes.
            onDismiss()
            true
        }

        else -> false
    }
}

/**
 * Returns null when parsing throws or when the URL has no "text" query parameter.
 */
private fun extractCopyText(url: String): String? =
    runCatching { Uri.parse(url) }
        .getOrNull()
        ?.getQueryParameter("text")
