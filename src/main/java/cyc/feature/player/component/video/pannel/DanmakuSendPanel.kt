/*
 * Shows the danmaku send panel over the player and sends what the user types. It stacks a
 * full-screen tap layer, an animated bottom panel with a colour row, a text field and a send
 * button. DanmakuSendPanel reads the panel's visibility from the store and the sending flag from
 * the danmaku player, and passes that flag down as `show` so PanelContent blocks new sends while
 * one is running. PanelContent owns the text and the persisted colour, routes the colour through
 * ColorSelector and ColorItem, and returns trimmed text and the colour through onSend. While the
 * panel is composed, playback is paused, and it is resumed afterwards only if it had been playing.
 */
package cyc.feature.player.component.video.pannel

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import cyc.core.danmaku.DanmakuPlayer
import cyc.core.danmaku.DanmakuSendInProgressException
import cyc.core.foundation.event.EventCenter
import cyc.core.foundation.event.showErrorToast
import cyc.core.foundation.event.showSuccessToast
import cyc.core.ui.LocalContentColor
import cyc.core.ui.component.TextInput
import cyc.core.ui.util.LaunchedOnce
import cyc.core.ui.util.clickableWithLocalStop
import cyc.feature.player.component.video.PlayerControlsStore

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AppShapes
import unnamed.AppTypography
import unnamed.Button
import unnamed.ButtonColors
import unnamed.LocalColorScheme
import unnamed.SurfaceColors
import unnamed.Text
import unnamed.angledLinearGradient
import unnamed.edgePadding
import unnamed.imeSendEnabled
import unnamed.rememberPersisted

/**
 * Pivot at the horizontal centre of the bottom edge, so the enter and exit scale animations grow
 * from and shrink towards the bottom of the panel.
 */
private val bottomCenterOrigin = TransformOrigin(0.5f, 1f)

/**
 * White with alpha 0xEB, used both for the typed text and the cursor handle, and as the enabled
 * label colour of the send button.
 */
private val translucentWhite = Color(0xEBFFFFFF)

/**
 * Shown on the keyboard only when imeSendEnabled() is true; otherwise the default options are used
 * and no keyboard action is wired.
 */
private val sendKeyboardOptions = KeyboardOptions(imeAction = ImeAction.Send)

/**
 * Hosts the panel at the bottom centre of a full-size box and performs the send: the text and
 * colour from PanelContent go to the danmaku player in the store's coroutine scope, and the result
 * decides between closing the panel with a success toast and showing an error toast.
 */
@Composable
fun DanmakuSendPanel(
    store: PlayerControlsStore,
    modifier: Modifier = Modifier,
) {
    val ims = WindowInsets.ime
    val density = LocalDensity.current
    val keyboard = LocalSoftwareKeyboardController.current
    // True while the danmaku player reports a send in progress; PanelContent treats it as a lock
    // that disables sending.
    val show by store.playerStore.danmakuPlayer.isSending().collectAsState()
    var boxModifier: Modifier = Modifier.fillMaxSize()
    // A tap outside the panel first dismisses the keyboard, then closes the panel.
    if (store.isDanmakuSendVisible()) {
        // The tap handler exists only while the panel is meant to be visible, so a hidden panel's
        // box adds no tap detection of its own. The Unit key keeps one gesture coroutine across
        // recompositions.
        boxModifier = boxModifier.pointerInput(Unit) {
            detectTapGestures {
                // A non-zero bottom IME inset means the keyboard is open, so the first outside tap
                // only closes it and a second tap closes the panel.
                if (ims.getBottom(density) > 0) {
                    keyboard?.hide()
                } else {
                    store.hideDanmakuSend()
                }
            }
        }
    }
    Box(
        boxModifier,
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Entering, the panel springs up from 80% of its height below its resting place while
        // fading and scaling from 0.95; leaving, it slides down half its height, fades and shrinks
        // within about 220 ms. Content stays composed until the exit animation ends.
        AnimatedVisibility(
            visible = store.isDanmakuSendVisible(),
            modifier = modifier,
            enter = slideInVertically(
                spring(stiffness = 450f, dampingRatio = 0.74f),
                initialOffsetY = { (it * 0.8f).toInt() },
            )
                + fadeIn(tween(300))
                + scaleIn(
                tween(280),
                initialScale = 0.95f,
                transformOrigin = bottomCenterOrigin,
            )
            ,
            exit = slideOutVertically(
                tween(220),
                targetOffsetY = { it / 2 },
            )
                + fadeOut(tween(200))
                + scaleOut(
                tween(200),
                targetScale = 0.95f,
                transformOrigin = bottomCenterOrigin,
            )
            ,
        ) {
            DisposableEffect(Unit) {
                // The paused state is read once when the panel enters composition, so onDispose
                // restores exactly what was there before: a player that was already paused stays
                // paused.
                val wasPaused = store.playerStore.player.isPaused.value
                if (!wasPaused) {
                    store.playerStore.player.pause()
                }
                // Runs when the content leaves composition, which with AnimatedVisibility is after
                // the exit animation, not at the moment visibility turns false.
                onDispose {
                    if (!wasPaused) {
                        store.playerStore.player.play()
                    }
                }
            }
            PanelContent(
                show, {
                    text,
                    color,
                    ->
                    keyboard?.hide()
                    // The keyboard is hidden before the send starts. On success the panel closes;
                    // on failure it stays open with the text kept so the user can retry.
                    store.scope().launch {
                        store.playerStore.danmakuPlayer.send(text, color)
                            .onSuccess {
                                store.hideDanmakuSend()
                                EventCenter.showSuccessToast("发送成功", 1.8.seconds)
                            }
                            .onFailure {
                                // A send rejected because another is still running shows no toast;
                                // any other failure shows its message, or a fixed fallback when
                                // the message is null.
                                if (it !is DanmakuSendInProgressException) {
                                    EventCenter.showErrorToast(it.message ?: "发送失败")
                                }
                            }
                    }
                }, Modifier
                    .widthIn(max = 538.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 30.dp)
                    .imePadding()
            )
        }
    }
}

/**
 * Lays out the panel body: colour row above, text field and send button below. A send is offered
 * only for non-blank trimmed text while `show` is false; the keyboard action and the button both
 * check this before calling onSend.
 */
@Composable
private fun PanelContent(
    show: Boolean,
    onSend: (
        diff: String,
        color: Color,
    ) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Gradient border running from alpha 0x33 to 0x0A white at a 145° angle, drawn with the same
    // panel shape used to clip the content.
    val brush = Brush.angledLinearGradient(
        0.0000f to Color(0x33FFFFFF), 1.0000f to Color(0x0AFFFFFF),
        angle = 145f,
    )
    val shapes = AppShapes
    Column(
        modifier
            .border(
                1.7.dp,
                brush,
                shapes.panel,
            )
            .clip(shapes.panel)
            // Taps inside the panel are consumed here so the outer box does not treat them as
            // outside taps.
            .pointerInput(Unit) { detectTapGestures { } }
            .background(SurfaceColors.panelBackground)
            .edgePadding(
                horizontal = 24.dp,
                top = 20.dp,
                bottom = 24.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val colorScheme = LocalColorScheme.current
        val text = rememberTextFieldState()
        val focusRequester = remember { FocusRequester() }
        // The chosen colour survives via rememberPersisted and starts as the first preset colour,
        // which also makes it match one swatch in ColorSelector.
        val color = rememberPersisted { mutableStateOf(DanmakuPlayer.presetColors().first()) }
        // Focus, and so the keyboard, is requested 230 ms after the panel first composes, while
        // the enter fade (300 ms) is still running.
        LaunchedOnce {
            delay(230)
            focusRequester.requestFocus()
        }
        ColorSelector(
            color.value, {
                color.value = it
            }, Modifier.fillMaxWidth()
        )
        Row(
            Modifier.height(38.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.Top,
        ) {
            fun onSendAction() {
                val value = text.text.toString().trim()
                // Example: "  hi " is sent as "hi", while "   " or any input during a running send
                // is ignored.
                if (value.isBlank() || show) return
                onSend(value, color.value)
            }
            // The keyboard Send action is wired only when imeSendEnabled() is true; otherwise the
            // field shows the default action and pressing it does not send.
            TextInput(
                text,
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(shapes.control)
                    .background(Color(0x1AFFFFFF))
                    .padding(horizontal = 18.dp)
                    .focusRequester(focusRequester),
                placeholder = "发送一条友好的弹幕吧",
                style = AppTypography.body.copy(color = translucentWhite),
                displayStyle = AppTypography.body.copy(color = Color(0x99FFFFFF)),
                keyboardOptions = if (imeSendEnabled()) sendKeyboardOptions else KeyboardOptions.Default,
                onKeyboardAction = if (imeSendEnabled()) KeyboardActionHandler { onSendAction() } else null,
                lineLimits = TextFieldLineLimits.SingleLine,
                handleColor = translucentWhite,
            )
            // Same rule as onSendAction, but reading the untrimmed text: isNotBlank already
            // ignores surrounding whitespace, so both agree.
            val enabled = text.text.isNotBlank() && !show
            // All button visuals animate over 250 ms between the enabled look (accent container,
            // faint overlay, 1 dp border) and the disabled look (near-transparent container, 1.5
            // dp border, dimmer label).
            val labelColor by animateColorAsState(
                if (!enabled) Color(0x66FFFFFF) else translucentWhite,
                tween(250),
            )
            val containerColor by animateColorAsState(
                if (enabled) colorScheme.accent else Color(0x0AFFFFFF),
                tween(250),
            )
            val overlayColor by animateColorAsState(
                if (enabled) Color(0x1AFFFFFF) else Color.Transparent,
                tween(250),
            )
            val borderColor by animateColorAsState(
                if (enabled) Color(0x1AFFFFFF) else Color(0x14FFFFFF),
                tween(250),
            )
            val borderWidth by animateDpAsState(
                if (enabled) 1.dp else 1.5.dp,
                tween(250),
            )
            // The button's own container and content colours are left unspecified; the visible
            // fill and label colour come from the animated modifiers and the Text colour instead.
            val buttonContainerColor = Color.Unspecified
            val buttonContentColor = Color.Unspecified
            val buttonDisabledContainerColor = Color.Unspecified
            val buttonDisabledContentColor = LocalColorScheme.current.disabledContent
            // An unspecified content colour is derived from the container colour.
            val resolvedContentColor = if (buttonContentColor.isSpecified) {
                buttonContentColor
            } else {
                val scheme = LocalColorScheme.current
                // With an unspecified container colour, the onPrimary or onSecondary branches
                // apply only if the scheme's matching colour is itself unspecified; otherwise
                // LocalContentColor is used.
                when (buttonContainerColor) {
                    scheme.primary -> scheme.onPrimary
                    scheme.secondary, scheme.info, scheme.warning, scheme.danger -> scheme.onSecondary
                    else -> LocalContentColor.current
                }
            }
            val buttonColors = remember(buttonContainerColor, buttonContentColor, buttonDisabledContentColor) {
                ButtonColors(
                    buttonContainerColor,
                    resolvedContentColor,
                    buttonDisabledContainerColor,
                    buttonDisabledContentColor,
                )
            }
            Button(
                {
                    // The click re-checks enabled and trims the text itself, so it sends the same
                    // value that onSendAction would.
                    if (enabled) {
                        onSend(text.text.toString().trim(), color.value)
                    }
                },
                Modifier
                    .fillMaxHeight()
                    .background(containerColor, shapes.control)
                    .background(overlayColor, shapes.control)
                    .border(borderWidth, borderColor, shapes.control)
                    .padding(horizontal = 18.dp),
                enabled = enabled,
                colors = buttonColors,
            ) {
                Text(
                    "发送",
                    color = labelColor,
                    style = AppTypography.label,
                )
            }
        }
    }
}

/**
 * Draws one swatch per preset colour, centred with 14 dp gaps, and marks as selected the swatch
 * equal to the current colour; if no preset matches, none is marked.
 */
@Composable
private fun ColorSelector(
    color: Color,
    onColorSelected: (Color) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top,
    ) {
        DanmakuPlayer.presetColors()
            .forEach { itemColor ->
                ColorItem(
                    color = itemColor,
                    selected = itemColor == color,
                    onClick = { onColorSelected(itemColor) },
                )
            }
    }
}

/**
 * A 28 dp circle on a faint white backdrop, with the colour filled inside a 3 dp inset, giving a
 * 22 dp coloured dot.
 */
@Composable
private fun ColorItem(
    color: Color,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val base = modifier
        .size(28.dp)
        .clip(CircleShape)
        .background(Color(0x1AFFFFFF), CircleShape)
    // The selection ring is added before clickable and the padding, so it traces the outer 28 dp
    // circle rather than the inner dot.
    val outlined = if (selected) base.border(1.2.dp, Color(0x80FFFFFF), CircleShape) else base
    // Padding comes before the colour background, so the tap area is the full 28 dp circle while
    // only the inner dot shows the colour.
    Box(
        modifier = outlined
            .clickableWithLocalStop { onClick() }
            .padding(3.dp)
            .background(color, CircleShape)
    )
}
