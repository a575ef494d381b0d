/*
 * Holds one theme's colours in a single class, plus many getters and functions that return a
 * constructor colour, the dark flag or its negation, or a SolidColor of primary. @Immutable lets
 * Compose treat an instance as unchanging when deciding what to recompose, so swapping the scheme
 * the theme provides changes every alias together. Being a plain class rather than a data class,
 * two schemes are equal only when they are the same instance; the two companion schemes are each
 * built once.
 */
package cyc.core.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/**
 * The app's colour scheme: the colours every screen draws with. The constructor holds the colours
 * themselves; the other members are the names the screens read them under, each pointing at one
 * of them. [light] and [dark] are the two schemes; CycTheme provides one through [ColorSchemeLocal].
 */
@Immutable
class ColorScheme(
    val isDark: Boolean,
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val surfaceContainer: Color,
    val surfaceElevated: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textHint: Color,
    val disabledContainer: Color,
    val disabledContent: Color,
    val outline: Color,
    val outlineVariant: Color,
    val divider: Color,
    val error: Color,
    val warning: Color,
    val info: Color,
    val link: Color,
    val overlay: Color,
    val blurTint: Color,
) {
    // plain aliases
    val isLight get() = !isDark
    /**
     * True only for the dark scheme, so borders appear only there.
     */
    val hasBorderLeft get() = isDark
    val hasBorderRight get() = isDark
    val accent get() = primary
    val onAccent get() = onPrimary
    val accentBorder get() = primary
    /**
     * A new SolidColor is built on every read; progressBrush does the same.
     */
    val accentBrush: Brush get() = SolidColor(primary)
    val onBackground get() = onSurface
    val foreground get() = onSurface
    val textPrimary get() = onSurface
    val text get() = onSurface
    val textColor get() = onSurface
    val contentText get() = onSurface
    val titleText get() = onSurface
    val titleColor get() = onSurface
    /**
     * The secondary-text aliases all resolve to textSecondary, and the hint aliases to
     * textTertiary.
     */
    val nameText get() = textSecondary
    val secondaryText get() = textSecondary
    val subtitleColor get() = textSecondary
    val unselectedText get() = textSecondary
    val statusText get() = textSecondary
    val hintText get() = textTertiary
    val dateColor get() = textTertiary
    val placeholder get() = textHint
    val textDisabled get() = disabledContent
    val onSurfaceDisabled get() = disabledContent
    val disabled get() = disabledContent
    val textAccent get() = primary
    val selectedText get() = primary
    val danger get() = error
    val border get() = outline
    val separator get() = divider
    /**
     * mutedColor is the divider colour, not a text colour.
     */
    val mutedColor get() = divider
    val icon get() = onSurface
    val iconPrimary get() = onSurface
    val iconTint get() = onSurface
    val iconColor get() = onSurfaceVariant
    /**
     * The button pair is primaryContainer behind primary, not onPrimary.
     */
    val buttonContainer get() = primaryContainer
    val buttonContent get() = primary
    val codeBackground get() = surfaceVariant
    val fieldBackground get() = surfaceVariant
    /**
     * Returns surfaceContainer in both schemes, whatever isDark is.
     */
    val fieldBackgroundDark get() = surfaceContainer
    val itemBackground get() = surfaceVariant
    val selectedBackground get() = primaryContainer
    val headerBackground get() = surface
    val highlightBackground get() = primaryContainer
    val highlightBorder get() = primary
    val avatarBackground get() = surfaceVariant
    val avatarBorder get() = outline
    /**
     * A gradient from primaryContainer to surface.
     */
    val gradientStart get() = primaryContainer
    val gradientEnd get() = surface
    /**
     * The same value as surfaceElevated.
     */
    val surfaceContainerHigh get() = surfaceElevated

    // the same colours under the call forms some screens use
    fun primary() = primary
    fun onPrimary() = onPrimary
    fun accent() = primary
    fun accentColor() = primary
    fun accentText() = primary
    /**
     * accentLightColor is primaryContainer and accentDarkColor is primary itself, in both schemes.
     */
    fun accentLightColor() = primaryContainer
    fun accentDarkColor() = primary
    fun accentContentColor() = onPrimary
    fun onAccentColor() = onPrimary
    fun highlight() = primary
    fun highlightColor() = primary
    fun background() = background
    fun backgroundColor() = background
    fun surface() = surface
    fun surfaceColor() = surface
    fun surfaceVariant() = surfaceVariant
    fun surfaceContainer() = surfaceContainer
    fun surfaceElevated() = surfaceElevated
    /**
     * surfaceTint is the blur tint, not a surface colour.
     */
    fun surfaceTint() = blurTint
    fun container() = surfaceContainer
    fun onContainer() = onSurface
    fun onSurface() = onSurface
    fun onSurfaceColor() = onSurface
    fun onSurfaceVariant() = onSurfaceVariant
    fun textPrimary() = onSurface
    fun textColor() = onSurface
    fun titleColor() = onSurface
    fun labelText() = onSurface
    fun textSecondary() = textSecondary
    fun secondaryText() = textSecondary
    fun secondaryTextColor() = textSecondary
    fun descriptionColor() = textSecondary
    fun messageText() = textSecondary
    /**
     * sectionColor is onSurface, although its neighbours here are textSecondary.
     */
    fun sectionColor() = onSurface
    fun unselectedContentColor() = textSecondary
    fun tabContentColor() = textSecondary
    fun textTertiary() = textTertiary
    fun textHint() = textHint
    fun hintColor() = textHint
    fun placeholder() = textHint
    fun textDisabled() = disabledContent
    fun disabledContainer() = disabledContainer
    fun disabledContent() = disabledContent
    fun disabledContentColor() = disabledContent
    fun textAccent() = primary
    fun selectedTextColor() = primary
    fun selectedIconColor() = primary
    fun outline() = outline
    fun borderColor() = outline
    fun divider() = divider
    /**
     * The only alias that reads outlineVariant.
     */
    fun dragHandleColor() = outlineVariant
    fun error() = error
    fun overlay() = overlay
    fun iconTint() = onSurface
    fun iconColor() = onSurfaceVariant
    fun iconSecondary() = onSurfaceVariant
    fun indicatorColor() = primary
    fun buttonContainer() = primaryContainer
    fun avatarBackground() = surfaceVariant
    fun tagBackground() = surfaceVariant
    fun tagTextColor() = textSecondary
    fun blurTint() = blurTint
    /**
     * blurBackground is surface, while blurTint() is the separate tint colour.
     */
    fun blurBackground() = surface
    fun progressStart() = primary
    fun progressEnd() = primaryContainer
    fun progressBrush(): Brush = SolidColor(primary)
    /**
     * isDarkTheme() is isDark.
     */
    fun isDarkTheme() = isDark

    companion object {
        /**
         * Built once with named arguments, so reordering the constructor parameters does not
         * change which colour lands where; surface and surfaceElevated are both white here.
         */
        val light = ColorScheme(
            isDark = false,
            primary = Color(0xFFED5D64), onPrimary = Color.White, primaryContainer = Color(0xFFFDE3E4),
            secondary = Color(0xFF4A7BE5), onSecondary = Color.White, secondaryContainer = Color(0xFFE1EAFB),
            background = Color(0xFFF6F7F9), surface = Color.White, surfaceVariant = Color(0xFFF0F1F4),
            surfaceContainer = Color(0xFFEBECEF), surfaceElevated = Color.White,
            onSurface = Color(0xFF17191D), onSurfaceVariant = Color(0xFF4E5259),
            textSecondary = Color(0xFF6B6F76), textTertiary = Color(0xFF9A9EA6), textHint = Color(0xFFB4B7BD),
            disabledContainer = Color(0xFFE3E4E8), disabledContent = Color(0xFFA9ACB2),
            outline = Color(0xFFDADCE0), outlineVariant = Color(0xFFC9CCD2), divider = Color(0xFFEDEEF1),
            error = Color(0xFFE5484D), warning = Color(0xFFF5A524), info = Color(0xFF3E8EF7), link = Color(0xFF25A3E1),
            overlay = Color(0x66000000), blurTint = Color(0xCCFFFFFF),
        )
        /**
         * Same fields with isDark true, so only this scheme gets hasBorderLeft and hasBorderRight;
         * unlike light, surface and surfaceElevated differ here.
         */
        val dark = ColorScheme(
            isDark = true,
            primary = Color(0xFFF0727A), onPrimary = Color.White, primaryContainer = Color(0xFF4A2426),
            secondary = Color(0xFF7DA2F0), onSecondary = Color(0xFF10141C), secondaryContainer = Color(0xFF1F2B45),
            background = Color(0xFF101114), surface = Color(0xFF18191D), surfaceVariant = Color(0xFF222429),
            surfaceContainer = Color(0xFF2A2C32), surfaceElevated = Color(0xFF202226),
            onSurface = Color(0xFFEDEEF0), onSurfaceVariant = Color(0xFFBFC2C8),
            textSecondary = Color(0xFF9DA1A8), textTertiary = Color(0xFF74787F), textHint = Color(0xFF5E6168),
            disabledContainer = Color(0xFF2C2E33), disabledContent = Color(0xFF64676D),
            outline = Color(0xFF34363C), outlineVariant = Color(0xFF44474D), divider = Color(0xFF26282D),
            error = Color(0xFFF26A6E), warning = Color(0xFFF7B955), info = Color(0xFF6AA8F8), link = Color(0xFF4DB6EA),
            overlay = Color(0x99000000), blurTint = Color(0xCC18191D),
        )
    }
}
