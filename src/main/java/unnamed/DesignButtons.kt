/*
 * Defines the app's button colours and the buttons drawn with them. ButtonColors holds enabled and
 * disabled container and content colours, and resolves a disabled colour it lacks to the enabled
 * one. buttonColors builds an instance from the current ColorSchemeLocal, and the defaults objects
 * forward to it. Button and IconButton pick their colours by enabled state and provide the content
 * colour through LocalContentColor, so icons and text inside take it by default. They then clip,
 * fill and make the shape clickable. PrimaryButton turns itself off while loading and shows a
 * spinner in place of its label.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cyc.core.ui.ColorScheme
import cyc.core.ui.ColorSchemeLocal
import cyc.core.ui.LocalContentColor
import cyc.core.ui.contentColorFor

/**
 * The colours of a button or other pressable surface, enabled and disabled. Unspecified disabled
 * colours mean the enabled ones. AppButtonColors and SurfaceColors are this class too.
 */
@Immutable
class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val disabledContainerColor: Color = Color.Unspecified,
    val disabledContentColor: Color = Color.Unspecified,
) {
    /**
     * takeOrElse returns the enabled colour when the disabled one is Color.Unspecified, so an
     * instance built from only two colours looks the same when disabled.
     */
    fun containerColor(enabled: Boolean) = if (enabled) containerColor else disabledContainerColor.takeOrElse { containerColor }
    fun contentColor(enabled: Boolean) = if (enabled) contentColor else disabledContentColor.takeOrElse { contentColor }

    /**
     * Read through PanelDefaults.containerColor.
     */
    companion object {
        /** The translucent dark fill of the player's panels. */
        val panelBackground = Color(0xE617191D)
    }
}

/**
 * Other names for ButtonColors itself; values typed with them are interchangeable with it.
 */
typealias AppButtonColors = ButtonColors
typealias SurfaceColors = ButtonColors

/**
 * Button colours on [containerColor]; an unspecified content colour becomes the one that goes
 * with the container.
 */
@Composable
fun buttonColors(
    containerColor: Color = ColorSchemeLocal.current.primary,
    contentColor: Color = Color.Unspecified,
    disabledContainerColor: Color = ColorSchemeLocal.current.disabledContainer,
    disabledContentColor: Color = ColorSchemeLocal.current.disabledContent,
): ButtonColors {
    // An explicitly given content colour wins; otherwise contentColorFor picks the colour that
    // goes on this container.
    val content = contentColor.takeOrElse { contentColorFor(containerColor) }
    // The key is the resolved content colour, not the argument, so a new instance is made only
    // when one of the four colours that are actually used changes.
    return remember(containerColor, content, disabledContainerColor, disabledContentColor) {
        ButtonColors(containerColor, content, disabledContainerColor, disabledContentColor)
    }
}

/** Icon button colours: transparent unless a container colour is given. */
@Composable
fun iconButtonColors(containerColor: Color = Color.Transparent, contentColor: Color = LocalContentColor.current) =
    buttonColors(containerColor, contentColor, containerColor, contentColor.copy(alpha = 0.38f))

/** Defaults of the app's buttons. ButtonStyles and ButtonTheme are this object too. */
object ButtonDefaults {
    /** The translucent fill of the buttons drawn over the video. */
    val containerColor = Color(0x33000000)
    // Created once, when the object is first used, and shared by every reader.
    val indication: Indication = ripple()

    // The call is package-qualified because an unqualified buttonColors inside this object
    // resolves to this member and would call itself.
    @Composable
    fun buttonColors(containerColor: Color = ColorSchemeLocal.current.primary, contentColor: Color = Color.Unspecified, disabledContainerColor: Color = ColorSchemeLocal.current.disabledContainer, disabledContentColor: Color = ColorSchemeLocal.current.disabledContent) =
        unnamed.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor)

    // Only the two enabled colours can be set; the disabled ones take buttonColors' scheme
    // defaults.
    @Composable
    fun colors(containerColor: Color = ColorSchemeLocal.current.primary, contentColor: Color = Color.Unspecified) =
        unnamed.buttonColors(containerColor, contentColor)

    // By default the disabled brush is the same as the normal one, so the button looks unchanged
    // when disabled. Passing null as the disabled brush makes Button use the disabled container
    // colour instead.
    fun brushes(background: Brush, disabledBackground: Brush? = background) = ButtonBrushes(background, disabledBackground)
}

/**
 * More names for ButtonDefaults, each reaching the same object.
 */
typealias ButtonStyles = ButtonDefaults
typealias ButtonTheme = ButtonDefaults

/**
 * Forwards to the top-level iconButtonColors, qualified with the package so the call does not
 * resolve to this member.
 */
object IconButtonDefaults {
    @Composable
    fun iconButtonColors(containerColor: Color = Color.Transparent, contentColor: Color = LocalContentColor.current) =
        unnamed.iconButtonColors(containerColor, contentColor)
}

/** Panel colours. */
object PanelDefaults {
    /**
     * A fixed colour taken from ButtonColors' companion, not from the current scheme.
     */
    fun containerColor() = ButtonColors.panelBackground
}

/**
 * The app's button: a row of [content] on a filled, clipped [shape]. [brushes], when given, paint
 * the fill instead of the container colour.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AppShapes.full,
    colors: ButtonColors = buttonColors(),
    brushes: ButtonBrushes? = null,
    border: BorderStroke? = null,
    indication: Indication? = ripple(),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    content: @Composable RowScope.() -> Unit,
) {
    // A null brush for the current state, whether there are no brushes or no disabled brush,
    // leaves the fill to the container colour below.
    val brush = if (enabled) brushes?.backgroundBrush else brushes?.disabledBackgroundBrush
    val fill = if (brush != null) Modifier.background(brush, shape) else Modifier.background(colors.containerColor(enabled), shape)
    // Provided around the Row so that Text and Icon defaults inside read this content colour,
    // which is the disabled one when enabled is false.
    CompositionLocalProvider(LocalContentColor provides colors.contentColor(enabled)) {
        // Modifier order matters. The border is drawn with its own shape. The clip comes before
        // the fill and clickable, so both follow the shape. The padding comes last, so the whole
        // padded area responds to taps. A null interaction source lets clickable create its own.
        Row(
            modifier
                .defaultMinSize(minHeight = 32.dp)
                .then(if (border != null) Modifier.border(border, shape) else Modifier)
                .clip(shape)
                .then(fill)
                .clickable(null, indication, enabled, role = Role.Button, onClick = onClick)
                .padding(contentPadding),
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

/**
 * The same as Button without brushes, so the fill always comes from the container colour.
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AppShapes.full,
    colors: ButtonColors = buttonColors(),
    border: BorderStroke? = null,
    indication: Indication? = ripple(),
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Center,
    content: @Composable RowScope.() -> Unit,
) = Button(onClick, modifier, enabled, shape, colors, null, border, indication, contentPadding, horizontalArrangement, content)

/** The full-width submit button of the account forms; shows a spinner while [loading]. */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    isLoading: Boolean = loading,
    scheme: ColorScheme = ColorSchemeLocal.current,
    colorScheme: ColorScheme = scheme,
    text: String = "确定",
    modifier: Modifier = Modifier,
) = Button(
    onClick = onClick,
    modifier = modifier.fillMaxWidth(),
    enabled = enabled && !isLoading,
    shape = AppShapes.large,
    colors = buttonColors(colorScheme.primary, colorScheme.onPrimary, colorScheme.disabledContainer, colorScheme.disabledContent),
    contentPadding = PaddingValues(vertical = 14.dp),
) {
    // The button is already disabled while loading, so LocalContentColor here is the disabled
    // content colour. The spinner is 18 dp with a 2 dp stroke.
    if (isLoading) androidx.compose.material3.CircularProgressIndicator(Modifier.size(18.dp), LocalContentColor.current, 2.dp)
    else Text(text, style = AppTypography.label)
}

/** A square (by default round) button of [size] around an icon. */
@Composable
fun IconButton(
    size: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AppShapes.full,
    colors: ButtonColors = iconButtonColors(),
    alignment: Alignment = Alignment.Center,
    indication: Indication? = ripple(bounded = false),
    content: @Composable () -> Unit,
) {
    // The colours are chosen by enabled state, as in Button. By default the indication is an
    // unbounded ripple, not a bounded one.
    CompositionLocalProvider(LocalContentColor provides colors.contentColor(enabled)) {
        // size sets both sides, so the button is always square and the shape is cut from that
        // square.
        Box(
            modifier.size(size).clip(shape).background(colors.containerColor(enabled), shape)
                .clickable(null, indication, enabled, role = Role.Button, onClick = onClick),
            contentAlignment = alignment,
        ) { content() }
    }
}

/**
 * Keeps IconButton's default centred alignment and unbounded ripple; only the colour and shape
 * arguments can be changed.
 */
@Composable
fun AppIconButton(
    size: Dp,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = AppShapes.full,
    colors: ButtonColors = iconButtonColors(),
    content: @Composable () -> Unit,
) = IconButton(size, onClick, modifier, enabled, shape, colors, content = content)
